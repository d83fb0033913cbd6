/*
 * Holds app-wide shared values: the age choices, the paths picked on the image selection screen,
 * and the background colors for topic tags.
 */
package com.midenix.peanut.util;

import com.midenix.peanut.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量
 */
public class Constants {

    /**
     * 年龄选择范围："18" to "60"
     */
    public static String[] ages = new String[43];

    static {
        for (int i = 0; i < ages.length; i++) {
            // Each slot holds 18 plus its index, so index 0 gives "18" and index 42 gives "60".
            ages[i] = String.valueOf(18 + i);
        }
    }

    /**
     * 选择图片界面选中的图片路径，最多9张
     */
    public static List<String> mSelectedImage = new ArrayList<String>();

    /**
     * 话题主题标签的背景
     */
    public static int[] mThemeRes = {R.color.color_01c7d4, R.color.color_14c96d, R.color.color_ff695b, R.color.color_e24c45};
}
