package com.midenix.peanut.util;

/**
 * 图片工具类
 */
public class PhotoUtils {

    /**
     * 是否是支持的图片文件：judged by the extension, jpg, jpeg or png in any case.
     */
    public static boolean isPhotoPath(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
