/*
 * Appends comma-terminated text entries to named files under the external storage path, doing the
 * file work on a background task queue. writeGameLog checks the permission set first and calls
 * writeLog only once the permissions are held, requesting them when they are missing. writeLog
 * makes sure the storage directory exists on the calling thread, then queues the write. The
 * helpers isFileExist, createSDFile and createSDDir build paths by appending the given name
 * straight onto the storage path, with no separator added.
 */
package com.pelriza.logger;

import android.text.TextUtils;
import android.util.Log;

import com.pelriza.task.Task;
import com.pelriza.task.TaskManager;
import com.module.commonutils.AppContext;
import com.module.commonutils.util.FileUtils;
import com.module.commonutils.util.StorageUtils;
import com.module.permission.PermissionAgent;
import com.module.permission.PermissionCallback;
import com.module.permission.PermissionFlags;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GameLogStatistics {

    /**
     * 写入Log
     * @param fileName 文件名称
     * @param content 写入内容
     */
    public static void writeGameLog(final String fileName,final String content){
        // When every permission in the set is already held, the write happens at once; otherwise
        // the request is asynchronous and the write happens, if at all, in its callback.
        if(PermissionAgent.hasAllPermissions(AppContext.getContext(),PermissionFlags.PermissionFlagSet.permissions)){
            writeLog(fileName, content);
        }else {
            PermissionAgent.with(AppContext.getContext())
                    .addPermissions(new String[][]{PermissionFlags.PermissionFlagSet.permissions})
                    .setCallback(new PermissionCallback() {
                        @Override
                        public void onResult(List<String> requested, List<String> granted, List<String> denied) {
                            // The write runs only when exactly two permissions come back granted;
                            // with any other count this entry is dropped.
                            if (granted.size() == 2) {
                                writeLog(fileName, content);
                                Log.e("fileNames", fileName);

                            }
                        }
                    }).request();
        }

    }

    public static void writeLog(final String fileName, final String content){
        try {
            if (!FileUtils.isDir(StorageUtils.getExternalStoragePath())) {
                // An empty name makes createSDDir create the storage path itself, parent
                // directories included.
                createSDDir("");
            }
            TaskManager.reportTaskQueue().add(new Task() {
                @Override
                public Void doInBackground() {
                    try {
                        // An empty file name or empty content means nothing is written.
                        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(content)) {
                            if (!isFileExist(fileName)) {
                                File file = createSDFile(fileName);
                                // Each entry is appended with a trailing comma, so writing "a" and
                                // then "b" leaves the file reading "a,b,".
                                FileUtils.writeString(file, content+",",true);
                            } else {
                                FileUtils.writeString(FileUtils.getFileByPath(StorageUtils.getExternalStoragePath() + fileName), content+",",true);
                            }
                        }
                    } catch (Throwable t) {

                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     * @param fileName fileName
     * @return boolean
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(StorageUtils.getExternalStoragePath()+fileName);
        return file.exists();
    }

    /**
     * 创建文件
     * @param fileName fileName
     * @return file
     * @throws IOException e
     */
    public static File createSDFile(String fileName) throws IOException {
        File file = new File(StorageUtils.getExternalStoragePath() + fileName);
        // createNewFile leaves an existing file as it is and throws IOException if the parent
        // directory is missing.
        file.createNewFile();
        return file;
    }

    public static File createSDDir(String dirName) {
        File dir = new File(StorageUtils.getExternalStoragePath() + dirName);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }



}
