package com.module.commonutils.codec;

/**
 *  <p>
 *  字节数组转字符串
 */
public class ByteStringEncoder {

	/**
	 * 字节数组编码为十六进制字符串
	 */
	public static String encode(byte[] data) {
		return HexUtils.encode(data);
	}
}
