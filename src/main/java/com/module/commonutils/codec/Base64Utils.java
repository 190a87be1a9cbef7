package com.module.commonutils.codec;

import android.util.Base64;

/**
 *  <p>
 *  Base64 编解码工具类
 *
 */
public class Base64Utils {

	/**
	 * Base64 编码
	 * @param data 编码前数据
	 * @return Base64 编码后的数据
	 */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.DEFAULT);
	}

	/**
	 * Base64 解码
	 * @param data 解码前数据
	 * @return Base64 解码后的数据
	 */
	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
