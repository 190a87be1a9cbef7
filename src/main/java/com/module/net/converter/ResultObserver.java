/*
 * Adapts an RxJava observer into a success/failure pair. Each emitted item goes to onSuccess, and
 * any error is printed and reduced to a Throwable for onFailure. HTTP errors, refused connections,
 * timeouts and unknown hosts all become the same network message. ResultException is passed
 * through as-is so subclasses can read its errCode, and anything else becomes "unknown error".
 * Completion does nothing.
 */
package com.module.net.converter;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.module.net.bean.ResultException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class ResultObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Only the type of the error is checked, and its original message is replaced by a fixed
        // one.
        if (e instanceof HttpException) {
            onFailure(new Throwable("Network connection error, please check your network."));
        } else if (e instanceof ConnectException) {
            onFailure(new Throwable("Network connection error, please check your network."));
        } else if (e instanceof SocketTimeoutException) {
            onFailure(new Throwable("Network connection error, please check your network."));
        } else if (e instanceof TimeoutException) {
            onFailure(new Throwable("Network connection error, please check your network."));
        } else if (e instanceof UnknownHostException) {
            onFailure(new Throwable("Network connection error, please check your network."));
        } else if (e instanceof ResultException) {
            // Keeps the server's own code and message, as produced by GsonResponseConverter.
            onFailure(e);
        } else {
            onFailure(new Throwable("unknown error"));
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);
}
