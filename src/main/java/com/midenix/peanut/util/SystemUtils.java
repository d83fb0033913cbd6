/*
 * Reports the heap limit for this app, in bytes.
 */
package com.midenix.peanut.util;

/**
 * 系统信息工具类
 */
public class SystemUtils {

    /**
     * 获取单个应用可用的最大内存(字节)
     */
    public static int getOneAppMaxMemory() {
        return (int) Runtime.getRuntime().maxMemory();
    }
}
