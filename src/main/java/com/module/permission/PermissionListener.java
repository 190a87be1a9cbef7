package com.module.permission;

import android.app.Activity;

/**
 * Told when the transparent PermissionActivity is created.
 */
public interface PermissionListener {

    void onActivityCreated(Activity activity);
}
