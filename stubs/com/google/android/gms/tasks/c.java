package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener.
 */
public interface c<TResult> {
    void a(f<TResult> task);
}
