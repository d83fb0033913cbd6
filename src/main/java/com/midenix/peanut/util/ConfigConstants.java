package com.midenix.peanut.util;

/**
 * 图片缓存配置
 */
public class ConfigConstants {
    /**
     * A quarter of the heap the app may use, in bytes.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;
}
