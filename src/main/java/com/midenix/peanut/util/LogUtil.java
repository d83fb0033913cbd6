/*
 * Forwards log calls to android.util.Log.
 */
package com.midenix.peanut.util;

import android.util.Log;

/**
 * 日志工具类，统一输出到android.util.Log
 */
public class LogUtil {
    /**
     * Only e(Throwable) uses this tag; the other methods take the caller's tag.
     */
    private static final String TAG = "peanut";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Logs only the throwable, under the common tag.
     */
    public static void e(Throwable tr) {
        // The message is empty, so the stack trace carries all the detail.
        Log.e(TAG, "", tr);
    }
}
