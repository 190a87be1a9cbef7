package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task, always already completed with a result: b() is success,
 * d() the result, and each a(listener) calls the listener at once.
 */
public class f<TResult> {

    private final TResult result;

    public f(TResult result) {
        this.result = result;
    }

    public boolean b() {
        return true;
    }

    public TResult d() {
        return result;
    }

    public f<TResult> a(c<TResult> listener) {
        listener.a(this);
        return this;
    }

    public f<TResult> a(e<? super TResult> listener) {
        listener.a(result);
        return this;
    }

    /**
     * The task never fails, so a failure listener is not called.
     */
    public f<TResult> a(d listener) {
        return this;
    }

    /**
     * The task is never cancelled, so a cancel listener is not called.
     */
    public f<TResult> a(b listener) {
        return this;
    }
}
