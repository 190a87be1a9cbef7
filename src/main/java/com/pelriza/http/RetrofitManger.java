/*
 * Singleton front for RetrofitClient: init configures it with the base URL, and createRetrofit
 * hands back the Retrofit it holds.
 */
package com.pelriza.http;

import com.module.net.converter.RetrofitClient;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class RetrofitManger {
    private static volatile RetrofitManger instance;

    private RetrofitManger() {

    }

    /**
     * Double-checked locking on the volatile instance field, so the lock is taken only while
     * instance is still null.
     */
    public static RetrofitManger getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitManger();
                }
            }
        }
        return instance;
    }

    public void init() {
        RetrofitClient.getInstance().init(ApiUrls.BaseUrl,
                300, 300, 300, null, null, new Interceptor[0]);
    }

    public Retrofit createRetrofit() {
        return RetrofitClient.getInstance().getRetrofit();
    }

}
