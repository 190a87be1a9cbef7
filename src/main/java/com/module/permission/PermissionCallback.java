package com.module.permission;

import java.util.List;

/**
 * Receives the outcome of one PermissionAgent request.
 */
public interface PermissionCallback {

    /**
     * @param requested every permission passed to addPermissions, duplicates included
     * @param granted   the permissions that are granted
     * @param denied    the permissions that are denied, those missing from the manifest included
     */
    void onResult(List<String> requested, List<String> granted, List<String> denied);
}
