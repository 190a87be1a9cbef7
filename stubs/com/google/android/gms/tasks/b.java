package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCanceledListener.
 */
public interface b {
    void a();
}
