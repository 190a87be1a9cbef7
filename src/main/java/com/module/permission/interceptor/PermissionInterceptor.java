package com.module.permission.interceptor;

/**
 * Hook around a permission request.
 */
public interface PermissionInterceptor {
}
