/*
 * Wraps one private SharedPreferences file as a key-value cache, reached through a lazily created
 * singleton. Primitive and String values go straight into the file. put(String, Object) serializes
 * the value, Base64-encodes those bytes and stores the result as an upper-case hex string, and
 * get(String) runs that chain backwards. Storing null removes the key, and get returns null both
 * for an absent key and for any failure while decoding.
 */
package com.pelriza.platform.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelriza.platform.BaseApplication;
import com.module.commonutils.codec.SerializeUtils;
import com.module.commonutils.util.StringUtils;

public class SpCache implements ICache {

    private SharedPreferences sp;

    private SpCache(Context context) {
        this(context, CacheConfig.CACHE_SP_NAME);
    }

    private SpCache(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static final class SpCacheSingletonHolder {

        /**
         * Built on the first getInstance call through the holder idiom; BaseApplication.getApp
         * must already return the application, since the constructor calls getSharedPreferences on
         * it.
         */
        private static final SpCache instance = new SpCache(BaseApplication.getApp());

    }

    public static SpCache getInstance() {
        return SpCacheSingletonHolder.instance;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    @Override
    public void put(String key, Object value) {
        try {
            if(null == value){
                sp.edit().remove(key).commit();
            }else{
                // The hex text is a String, so this resolves to put(String, String), which commits
                // synchronously; if serializing throws, the catch leaves the old stored value in
                // place.
                put(key , bytes2HexString(Base64.encode(SerializeUtils.serialize(value), Base64.DEFAULT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object get(String key) {
        try {
            // Casting null picks the String overload; a key holding a non-String type makes
            // getString throw ClassCastException, which the catch turns into null.
            String v = get(key, (String) null);
            if(null == v){
                return null;
            }
            // Reverses put: hex to bytes, Base64-decode, deserialize; a character outside 0-9/A-F
            // makes hex2Dec throw, which also ends in null.
            return SerializeUtils.deserialize(Base64.decode(hexString2Bytes(v), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T get(String key, Class<T> clazz) {
        T result = null;
        try {
            // clazz only fixes T for the caller; the cast itself is unchecked here.
            result = (T) get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public void remove(String key) {
        // apply writes to disk asynchronously, while most put overloads here use commit, which
        // writes synchronously.
        sp.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }


    public void put(String key, String value) {
        if(null == value){
            sp.edit().remove(key).commit();
        }else{
            sp.edit().putString(key, value).commit();
        }
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).commit();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public float get(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Convert byte[] to an upper-case hex string.
     * @param src byte[] data
     * @return hex string, or null for null or empty input
     */
    public static String bytes2HexString(byte[] src) {
        if (src == null) {
            return null;
        } else {
            int length = src.length;
            char[] ret;
            if (length <= 0) {
                return null;
            } else {
                // Each byte becomes two characters, high nibble first: byte 60 (0x3C) gives '3'
                // from 60>>>4=3 and 'C' from 60&15=12; the &15 mask also handles negative bytes,
                // so -1 gives "FF".
                ret = new char[length << 1];
                int i = 0;

                for (int j = 0; i < length; j += 2) {
                    ret[j] = hexDigits[src[i] >>> 4 & 15];
                    ret[j + 1] = hexDigits[src[i] & 15];
                    ++i;
                }

                return new String(ret);
            }
        }
    }

    public static byte[] hexString2Bytes(String src) {
        if (StringUtils.isEmpty(src)) {
            return null;
        } else {
            int len = src.length();
            // Odd-length input is left-padded with '0', so "ABC" is read as "0ABC", giving bytes
            // 0x0A and 0xBC.
            if (len % 2 != 0) {
                src = "0" + src;
                ++len;
            }

            // Upper-casing lets lowercase digits pass hex2Dec.
            char[] srcStr = src.toUpperCase().toCharArray();
            byte[] ret = new byte[len >> 1];

            for (int i = 0; i < len; i += 2) {
                // Even index supplies the high nibble and the next index the low one: "3C" gives
                // 3<<4 | 12 = 60.
                ret[i >> 1] = (byte) (hex2Dec(srcStr[i]) << 4 | hex2Dec(srcStr[i + 1]));
            }

            return ret;
        }
    }

    /**
     * Maps one upper-case hex digit to 0-15; anything else throws IllegalArgumentException.
     */
    private static int hex2Dec(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
