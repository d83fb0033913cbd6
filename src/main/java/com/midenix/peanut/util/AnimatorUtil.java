/*
 * Provides a helper that pulses an image view, used for the praise icon.
 */
package com.midenix.peanut.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.ImageView;

/**
 * 动画工具类
 */
public class AnimatorUtil {

    /**
     * 点赞图标放大再还原：one pulse of 1 to 1.5 to 1 over 500 ms.
     */
    public static void scalePraiseView(ImageView view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);
        // Both holders drive one animator, so width and height grow and shrink together; start()
        // returns at once while the pulse plays.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY).setDuration(500).start();
    }
}
