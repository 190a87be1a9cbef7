/*
 * Reads and writes whole text files. Writing first makes sure the target is a regular file,
 * creating missing parent directories and the file itself, then writes through a FileWriter that
 * either overwrites or appends. Reading joins lines with the platform line separator. Failures are
 * printed and reported as false or null rather than thrown, and streams are closed through
 * IoUtils.close.
 */
package com.module.commonutils.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *  <p>
 *  文件工具类
 */
public final class FileUtils {

    /**
     * 行分隔符
     */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 缓存字节大小
     */
    private static int BUFFER_SIZE = 8 * 1024;


    /**
     * 写字符串至文件(不追加)
     *
     * @param file    The file.
     * @param content The string of content.
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean writeString(final File file, final String content) {
        return writeString(file, content, false);
    }

    /**
     * 写字符串至文件
     *
     * @param file    The file.
     * @param content The string of content.
     * @param append  True to append, false to overwrite.
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean writeString(final File file, final String content, final boolean append) {
        // A null file or null content fails at once. An empty string is allowed: it empties the
        // file on overwrite and leaves it unchanged on append.
        if (file == null || content == null) {
            return false;
        }
        // Fails when the path names an existing directory, or when the parent folders or the file
        // cannot be created.
        if (!ensureFile(file)) {
            return false;
        }
        BufferedWriter bw = null;
        try {
            // FileWriter uses the platform default charset, while readString can take a named one.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(bw);
        }
        return false;
    }

    /**
     * 从文件中读取字符串
     *
     * @param file        The file.
     * @return 字符串
     */
    public static String readString(final File file) {
        return readString(file, null);
    }

    /**
     * 从文件中读取字符串
     *
     * @param file        The file.
     * @param charsetName the name of charset
     * @return 字符串
     */
    public static String readString(final File file, final String charsetName) {
        // A missing file gives null; an existing empty file gives an empty string.
        if (!exists(file)) {
            return null;
        }
        BufferedReader reader = null;
        try {
            final StringBuilder sb = new StringBuilder();
            // A null or whitespace-only charset name selects the platform default charset.
            if (isBlank(charsetName)) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            }
            String line = reader.readLine();
            // Separators go only between lines, so a trailing newline is lost: "a\nb\n" reads back
            // as "a", a separator, then "b".
            if (line != null) {
                sb.append(line);
                while ((line = reader.readLine()) != null) {
                    sb.append(LINE_SEPARATOR).append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
        }
        return null;
    }


    /**
     * 校验文件有效
     */
    private static boolean ensureFile(final File file) {
        if (file == null) return false;
        // An existing path counts only if it is a regular file, and it is never replaced.
        if (file.exists()) return file.isFile();
        // getParentFile is null for a bare relative name such as "x.txt", which makes ensureDir
        // fail and the write report false.
        if (!ensureDir(file.getParentFile())) return false;
        try {
            // createNewFile returns false if the file appeared after the exists check, and that
            // also fails the write.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 校验文件夹有效
     */
    private static boolean ensureDir(final File file) {
        if (file == null) return false;
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * 根据路径得到文件，路径为空白时返回 null
     */
    public static File getFileByPath(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 判断路径是否为已存在的文件夹
     */
    public static boolean isDir(final String dirPath) {
        final File file = getFileByPath(dirPath);
        return exists(file) && file.isDirectory();
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return true存在
     */
    private static boolean exists(final File file) {
        return file != null && file.exists();
    }

    /**
     * 判断字符串是否为null或空白
     */
    private static boolean isBlank(final String str) {
        if (str == null) return true;
        final int length = str.length();
        for (int i = 0; i < length; i++) {
            // Returns false at the first non-whitespace character, so both "" and " \t" count as
            // blank.
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }


}
