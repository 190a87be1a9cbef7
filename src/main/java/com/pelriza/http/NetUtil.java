/*
 * Uploads a local image as Base64 form data and passes the returned URL to the game's JavaScript,
 * with the game's loading indicator shown around the request. The request runs on the RxJava io
 * scheduler and results arrive on the main thread, while every script call is posted to the
 * Cocos2d-x GL thread.
 */
package com.pelriza.http;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelriza.utils.FileUtil;
import com.module.net.converter.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import retrofit2.Retrofit;

public class NetUtil {
    /**
     * Fetched once when NetUtil is first loaded and reused for every upload.
     */
    private static Retrofit mRetrofit = RetrofitManger.getInstance().createRetrofit();

    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    public static void uploadPhoto(Activity activity, String path) {
        // Shown before the file is read, so encoding and request both happen while loading is
        // visible; either outcome hides it.
        showLoading();
        String imageBase64 = FileUtil.file2Base64(path);
        mRetrofit.create(ResponseInfoAPI.class)
                .uploadImage(imageBase64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        hideLoading();
                        // Escaped because the URL is spliced between double quotes in a JavaScript
                        // string; for example a"b becomes a\"b.
                        final String url = escapeJsString(data.get("Url").getAsString());
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("window.uploadPhoto.updateAccount(\"" + url + "\")");
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                });
    }

    // 转义后再拼入 JS 字符串字面量
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first; otherwise the backslashes added for quotes and newlines
        // would be doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void showLoading() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.Loading.showLoading()");
            }
        });
    }

    public static void hideLoading() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.Loading.hideLoading()");
            }
        });
    }
}
