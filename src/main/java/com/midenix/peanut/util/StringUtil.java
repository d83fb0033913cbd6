package com.midenix.peanut.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.URLUtil;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null and "" are empty; a string of spaces is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal.
     */
    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * null becomes "", anything else its toString().
     */
    public static String defaultString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 是否是网络地址：only http:// and https:// addresses pass.
     */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * 过滤掉emoji表情：characters outside the basic plane (surrogate pairs) are dropped, so the
     * text can be stored by the server.
     */
    public static String emojiFilte(String str) {
        if (isEmpty(str)) {
            return str;
        }
        return str.replaceAll("[^\\u0000-\\uffff]", "");
    }

    /**
     * 将text中start到end的文字设置为colorId对应的颜色
     */
    public static CharSequence getFontText(String text, int start, int end, int colorId) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
