package com.midenix.peanut.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK16相关的API
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * at a time synchronized with the next frame refresh.
     * If the main loop's thread is not a choreographer,
     * then postOnAnimation is equivalent to post.
     */
    public static void postOnAnimation(View v, Runnable r) {
        // View.postOnAnimation exists only from API 16. TargetApi only silences lint, so callers
        // must check the SDK level first.
        v.postOnAnimation(r);
    }
}
