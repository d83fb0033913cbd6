// Stands in for Tencent's analytics SDK (com.tencent.stat.StatService): records nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Empty bodies: nothing is reported, unlike Tencent's SDK.
 */
public class StatService {

    public static void trackCustomEvent(Context context, String event, String... args) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void reportException(Context context, Throwable e) {
    }
}
