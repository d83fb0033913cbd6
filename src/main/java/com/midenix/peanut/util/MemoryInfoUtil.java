/*
 * Logs a one-off snapshot of memory figures for diagnostics. It covers the app's heap class, the
 * device's total memory, available memory and low-memory threshold, and the Java and native heap
 * sizes. It only reads values and writes info-level log lines; nothing is returned or stored.
 */
package com.midenix.peanut.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.util.Locale;

/**
 *@类描述 内存信息
 */

public class MemoryInfoUtil {
    private static final String TAG = MemoryInfoUtil.class.getSimpleName();

    /**
     * The lint suppression covers totalMem, which exists only from API 16; the version check below
     * keeps older devices off it.
     */
    @SuppressLint("NewApi")
    public static void monitorMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //每个应用程序最高可用内存
        int MAX_MEMORY = mActivityManager.getMemoryClass();
        // getMemoryClass is already in megabytes, so it is logged undivided.
        LogUtil.i(TAG, "the default heap size ::" + MAX_MEMORY);

        // 获取系统可用内存
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        // Bytes are integer-divided by 1024*1024, so each figure is whole megabytes rounded down;
        // below API 16 the total is logged as 0.
        long totalMen = Build.VERSION.SDK_INT >= 16 ? outInfo.totalMem / (1024 * 1024) : 0;
        long availMen = outInfo.availMem / (1024 * 1024);
        long threshold = outInfo.threshold / (1024 * 1024);
        LogUtil.i(TAG, "total memory = " + totalMen + "M :: available memory = "
                + availMen + "M :: threshold = " + threshold + "M");

        //(1)当前的app最大可用内存
        long maxapp = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        //(2)当前分配给app的可用内的内存
        long totalapp = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        //（3)空闲的内存
        long freeapp = Runtime.getRuntime().freeMemory() / (1024 * 1024);

        // (1)>=(2) >= (3) ，已使用内存 = (2)-(3)
        LogUtil.i(TAG, "java heap -- current app >> maxmemory =" + maxapp + "M:: totalMemory = " + totalapp + "M :: freeMemory = " + freeapp + "M");
        // Used equals allocated minus free, e.g. 48 MB allocated with 20 MB free logs 28 MB. Both
        // were rounded down first, so this can be off by one.
        LogUtil.i(TAG, "the current app has used memory ::" + (totalapp - freeapp) + "M");

        // Native figures use float division and two decimals in the default locale, so the decimal
        // mark may be a comma.
        String heapsize = String.format(Locale.getDefault(), "%.2f",
                Debug.getNativeHeapSize() / (1024 * 1024.0f)) + "MB";
        String heapAllocatedsize = String.format(Locale.getDefault(), "%.2f",
                Debug.getNativeHeapAllocatedSize() / (1024 * 1024.0f)) + "MB";
        String heapfreesize = String.format(Locale.getDefault(), "%.2f",
                Debug.getNativeHeapFreeSize() / (1024 * 1024.0f)) + "MB";
        LogUtil.i(TAG, "native heap -- current app >> heapsize = " + heapsize + ":: heapAllocatedsize = "
                + heapAllocatedsize + ":: heapfreesize = " + heapfreesize);
    }

}
