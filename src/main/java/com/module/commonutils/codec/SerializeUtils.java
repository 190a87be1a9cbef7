package com.module.commonutils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  <p>
 *  对象序列化工具类
 */
public class SerializeUtils {

	/**
	 * 序列化对象
	 * @param object 被序列化的对象
	 * @return 序列化后的字节数组
	 * @throws IOException i/o异常
	 */
	public static byte[] serialize(Object object) throws IOException {

		ObjectOutputStream oos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			return baos.toByteArray();
		} finally {
			if (oos != null) {
				oos.close();
			}
		}
	}

	/**
	 * 反序列化对象
	 * @param data 被反序列化的字节数组
	 * @return 原对象
	 * @throws IOException i/o异常
	 * @throws ClassNotFoundException 类型找不到异常
	 */
	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {

		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new ByteArrayInputStream(data));
			return ois.readObject();
		} finally {
			if (ois != null) {
				ois.close();
			}
		}
	}
}
