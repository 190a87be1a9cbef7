package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnFailureListener.
 */
public interface d {
    void a(Exception e);
}
