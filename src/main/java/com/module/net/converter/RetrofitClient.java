package com.module.net.converter;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the one Retrofit the app's APIs are created from. Every response goes through
 * GsonResponseConverter, and calls are adapted to RxJava 2.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private Retrofit retrofit;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * Timeouts are in seconds. cache and cookieJar are applied only when set. A later call
     * replaces the Retrofit.
     */
    public void init(String baseUrl, long connectTimeout, long readTimeout, long writeTimeout,
                     Cache cache, CookieJar cookieJar, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS);
        if (cache != null) {
            builder.cache(cache);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
