/*
 * Shared name constants for cache storage; SpCache opens its preferences file under CACHE_SP_NAME.
 */
package com.pelriza.platform.sp;

public class CacheConfig {

    public static final String CACHE_DISK_DIR = "disk_cache";

    public static final String CACHE_SP_NAME = "sp_cache";

}
