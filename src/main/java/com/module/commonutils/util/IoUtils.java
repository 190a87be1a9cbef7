package com.module.commonutils.util;

import java.io.Closeable;
import java.io.IOException;

/**
 *  <p>
 *  IO 工具类
 */
public final class IoUtils {

    /**
     * 安静关闭，忽略 null 与关闭异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
