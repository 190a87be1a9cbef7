package com.module.permission;

import android.Manifest;

/**
 * Permission groups asked for together.
 */
public final class PermissionFlags {

    public static final class PermissionFlagSet {

        /**
         * 存储读写权限
         */
        public static final String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
