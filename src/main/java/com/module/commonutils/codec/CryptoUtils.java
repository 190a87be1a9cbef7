package com.module.commonutils.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *  <p>
 *  加密工具类
 */
public class CryptoUtils {

	/**
	 * 单向加密 (SHA-256)，同一输入总得到同一结果
	 * @param data 加密前数据
	 * @return 加密后的数据
	 */
	public static byte[] encrypt(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}
}
