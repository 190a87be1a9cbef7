/*
 * Helpers for files under the app's external pictures directory. file2Base64 reads a whole file
 * into a Base64 string, and createImageFile builds a timestamped JPEG path in the
 * installRummy/capture subfolder.
 */
package com.pelriza.utils;

import android.os.Environment;
import android.util.Base64;

import com.pelriza.RummyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    /**
     * Evaluated when the class loads, so RummyApplication.getApp must already return the
     * application.
     */
    private static String rootFolderPath = RummyApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "installRummy";

    private FileUtil() {
        // Static-only class; constructing it throws.
        throw new UnsupportedOperationException();
    }

    /**
     * 文件转换为Base64字符串
     *
     * @param filePath 文件路径
     * @return Base64字符串，文件无法打开时返回空字符串
     */
    public static String file2Base64(String filePath) {
        InputStream inputStream = null;
        byte data[] = null;
        try {
            inputStream = new FileInputStream(filePath);
            // Sizes the buffer from available(), then fills it with one read.
            data = new byte[inputStream.available()];
            inputStream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // data is null when opening the file or calling available() throws, so the method returns
        // an empty string.
        if (null == data) {
            return "";
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * 保存拍照的图片文件
     * @param isCropper 裁剪过的图片
     * @return 图片文件，创建失败时返回null
     */
    public static File createImageFile(boolean isCropper) {
        File image = null;
        try {
            File storageDir = new File(RummyApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "installRummy" + File.separator + "capture");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Timestamps have one-second resolution (yyyyMMdd_HHmmss), so two calls in the same
            // second with the same flag return the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName;
            if (isCropper){
                fileName = "IMG_" + timeStamp + "_CROP.jpg" ;
            } else {
                fileName = "IMG_" + timeStamp + ".jpg" ;
            }
            // Only builds the path; no file is created on disk here.
            image = new File(storageDir.getAbsolutePath() + File.separator + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
}
