package com.module.permission.interceptor;

/**
 * The interceptor PermissionAgent uses when none is given; it changes nothing.
 */
public class DefaultInterceptor implements PermissionInterceptor {
}
