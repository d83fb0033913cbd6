// Stands in for the Easemob chat SDK's log helper (com.easemob.util.EMLog): writes to logcat.
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
