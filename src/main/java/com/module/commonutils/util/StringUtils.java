/*
 * Holds small string helpers: a digits-and-hyphens pattern, a map-to-JSON-object builder, and a
 * null-or-empty test.
 */
package com.module.commonutils.util;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 *  字符串工具类
 */
public final class StringUtils {

    /**
     * Matches text made only of digits and hyphens, such as "12-34" or "-"; the empty string does
     * not match.
     */
    public static Pattern NUMERIC_PATTERN = Pattern.compile("^[0-9\\-]+$");

    /**
     * Map to Json string
     */
    public static String mapToJson(Map<String, String> map) {
        //容器
        String json = "{";
        //遍历map
        for (Map.Entry entry : map.entrySet()) {
            // JSONObject.quote adds the quotes and escapes, so a key containing a quote or a
            // backslash still gives valid JSON.
            json = json + JSONObject.quote(String.valueOf(entry.getKey())) + ":";
            json = json + JSONObject.quote(String.valueOf(entry.getValue())) + ",";
        }
        //去掉最后一个逗号
        int lastComma = json.lastIndexOf(",");
        // Drops the comma after the last pair. An empty map has no comma, so it gives "{}" and
        // {a=b} gives {"a":"b"}.
        if (lastComma >= 0) {
            json = json.substring(0, lastComma);
        }
        json = json + "}";

        return json;
    }

    /**
     * Check sequence is empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
