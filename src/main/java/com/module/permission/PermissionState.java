package com.module.permission;

/**
 * Shows the rationale for a permission the user has refused before.
 */
public interface PermissionState {

    void showRationale(Callback callback);

    interface Callback {
    }
}
