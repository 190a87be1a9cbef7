package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnSuccessListener.
 */
public interface e<TResult> {
    void a(TResult result);
}
