/*
 * Produces one device UUID per process, computed once when the lazily built singleton is first
 * requested. It looks for a stored value in this order: app preferences, an encoded file in the
 * app's external "uuid" folder, then system settings. If none exists, it derives a name-based UUID
 * from the Android ID, else from the device ID digest, else picks a random one. The result is then
 * written back to all three stores, so a later run can recover it from whichever copy survives.
 */
package com.pelriza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelriza.RummyApplication;
import com.module.commonutils.codec.Base64Utils;
import com.module.commonutils.codec.ByteStringEncoder;
import com.module.commonutils.codec.CryptoUtils;
import com.module.commonutils.codec.HexUtils;
import com.module.commonutils.util.DeviceIdUtils;
import com.module.commonutils.util.FileUtils;
import com.module.permission.PermissionAgent;
import com.module.permission.PermissionFlags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.UUID;

/**
 * <p>
 * ID工具类(deviceId,androidId等)
 */
public class UuidHelper {

	private String DEVICE_UUID_FILE_NAME = ".dev_id.txt";

	private  UUID uuid;

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	private UuidHelper() {
		initUUID();
	}

	/**
	 * The holder defers construction until getInstance first runs, and class initialisation
	 * performs it only once, even when the first calls are concurrent.
	 */
	private static final class InstanceHolder {
		private static final UuidHelper INSTANCE = new UuidHelper();
	}

	public static UuidHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

	public String getUUIDValue(){
		return uuid != null ? uuid.toString() : "";
	}

	private void initUUID() {


		final SharedPreferences prefs = RummyApplication.getApp().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		final String id = prefs.getString(PREFS_DEVICE_ID, null);

		try {
			// A stored string that is not a valid UUID makes fromString throw, which sends control
			// to the catch block's derivation.
			if (!TextUtils.isEmpty(id)) {
				// Use the ids previously computed and stored in the prefs file
				uuid = UUID.fromString(id);

			} else {
				String deviceId = recoverDeviceUuidFromSD();
				if(!TextUtils.isEmpty(deviceId)){
					uuid = UUID.fromString(deviceId);
				}else {

					// System settings are device-wide rather than per app, so this lookup can find
					// a value that the app's own prefs no longer hold.
					deviceId = Settings.System.getString(RummyApplication.getApp().getContentResolver(), PREFS_DEVICE_ID);
					if(TextUtils.isEmpty(deviceId)){
						final String androidId = DeviceIdUtils.getAndroidId();
						final String imeiDigest = DeviceIdUtils.getImeiDigest();
						// Android ID is preferred over the device ID digest. nameUUIDFromBytes
						// builds an MD5-based version 3 UUID, so equal bytes from buildString give
						// an equal UUID.
						if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(androidId, "")) {

							try {
								uuid = UUID.nameUUIDFromBytes(buildString(androidId).getBytes("utf8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else if (!TextUtils.isEmpty(imeiDigest)) {

							try {
								uuid = UUID.nameUUIDFromBytes(buildString(imeiDigest).getBytes("utf8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {

							uuid = UUID.randomUUID();
						}

					}else{
						uuid = UUID.fromString(deviceId);
					}

				}
			}
		}catch (Exception e){
			// Reached when any stored value fails to parse; derivation runs without consulting the
			// remaining stored copies.
			final String androidId = DeviceIdUtils.getAndroidId();
			final String imeiDigest = DeviceIdUtils.getImeiDigest();
			if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(androidId, "")) {
				try {
					uuid = UUID.nameUUIDFromBytes(buildString(androidId).getBytes("utf8"));
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
			} else if (!TextUtils.isEmpty(imeiDigest)) {
				try {
					uuid = UUID.nameUUIDFromBytes(buildString(imeiDigest).getBytes("utf8"));
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
			} else {
				uuid = UUID.randomUUID();
			}
		}

		// Runs on every construction, so all stores are refreshed even when the value came from
		// just one of them.
		prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
		saveDeviceUuidToSD(uuid.toString());
		try {
			// Writing system settings needs a separate permission; a refusal is ignored and the
			// other two copies remain.
			Settings.System.putString(RummyApplication.getApp().getContentResolver(),PREFS_DEVICE_ID, uuid.toString());
		}catch (Exception e){
		}
	}

	private String buildString(String source) {
		try {
			// Encrypted bytes are turned into a String with the default charset before hashing; if
			// encryption throws, ByteStringEncoder encodes the raw bytes instead.
			byte[] array = CryptoUtils.encrypt(source.getBytes());
			return new String(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final byte[] bytes = source.getBytes();
		return ByteStringEncoder.encode(bytes);
	}

	/**
	 * 生成一个可变长度的随机数值(长度不能小于0)-数字、字母组成.
	 */
	private String createRandomCharData(int length) {
		// Each position is a digit, an uppercase letter or a lowercase letter with equal chance; a
		// length of 0 or less gives an empty string.
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		Random randdata = new Random();
		for (int i = 0; i < length; i++) {
			int index = random.nextInt(3);
			switch (index) {
				case 0:
					sb.append(randdata.nextInt(10));
					break;
				case 1:
					sb.append((char) (randdata.nextInt(26) + 'A'));
					break;
				case 2:
					sb.append((char) (randdata.nextInt(26) + 'a'));
					break;
			}
		}
		return sb.toString();
	}


	/**
	 * 保存 device_id 至 SD
	 */
	private void saveDeviceUuidToSD(String deviceId) {
		// Without all the listed permissions nothing is written, and recovery from this file is
		// skipped as well.
		if (!PermissionAgent.hasAllPermissions(RummyApplication.getApp(), PermissionFlags.PermissionFlagSet.permissions)) {
			return;
		}
		final File externalFilesDir = RummyApplication.getApp().getExternalFilesDir("uuid");
		if (externalFilesDir == null) {
			return;
		}
		String path = externalFilesDir.getAbsolutePath();
		File file = new File(path, DEVICE_UUID_FILE_NAME);
		final byte[] bytes = deviceId.getBytes();

		final byte[] data = Base64Utils.encode(bytes);
		try {
			// The file holds HexUtils.encode of the Base64 form of the UUID text;
			// recoverDeviceUuidFromSD reverses these steps in the opposite order.
			String cache = HexUtils.encode(data);
			FileUtils.writeString(file, cache);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * recover deviceId from sd card
	 */
	private String recoverDeviceUuidFromSD() {
		if (!PermissionAgent.hasAllPermissions(RummyApplication.getApp(), PermissionFlags.PermissionFlagSet.permissions)) {
			return null;
		}
		try {
			final File externalFilesDir = RummyApplication.getApp().getExternalFilesDir("uuid");
			// A null folder from getExternalFilesDir throws here, and the catch treats that as no
			// stored value.
			File file = new File(externalFilesDir.getAbsolutePath(), DEVICE_UUID_FILE_NAME);
			if (!file.exists()) {
				return null;
			}
			final String dev_id = FileUtils.readString(file);
			if (TextUtils.isEmpty(dev_id)) {
				return null;
			}

			final char[] chars = dev_id.toCharArray();
			final byte[] cache = HexUtils.decode(chars);
			final byte[] deviceId = Base64Utils.decode(cache);
			if (deviceId.length > 0) {
				// Parsing and re-formatting throws on content that is not a UUID, and that case
				// gives null.
				return UUID.fromString(new String(deviceId)).toString();
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
}
