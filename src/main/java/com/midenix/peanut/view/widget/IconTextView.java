package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以在文字前加图标的TextView: setTextWithIcon用于带图片的话题, 文字前显示一个图片图标
 */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithIcon(String text) {
        Drawable icon = getResources().getDrawable(android.R.drawable.ic_menu_gallery);
        int size = (int) getTextSize();
        icon.setBounds(0, 0, size, size);
        // The first character is replaced by the icon, the space keeps it apart from the text.
        SpannableString content = new SpannableString("  " + text);
        content.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(content);
    }
}
