/*
 * Builds text labels with a rounded gray outline and adds each one as a child of the wrapping flow
 * layout this class extends, so a new label follows the previous one and moves to a new row when
 * the current row is full.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.UIUtils;

/**
 * 标签流式布局: addLabel添加一个圆角边框的标签, 放不下时自动换行
 */
public class LabelFlowLayout extends MyLinearLayout {

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param textSize 字号, 单位sp
     * @param left     左边距(px), top/right/bottom同理
     */
    public void addLabel(String text, int textSize, int left, int top, int right, int bottom) {
        TextView label = new TextView(getContext());
        label.setText(text);
        // The size is applied as sp, so it follows the user's font scale; padding and corner
        // radius below are converted from dp instead.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setTextColor(getResources().getColor(R.color.color_5e6773));
        label.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(4), UIUtils.dip2px(10), UIUtils.dip2px(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(UIUtils.dip2px(14));
        // A stroke width of 1 is raw pixels, not dp, so the outline stays one pixel thick at every
        // density.
        background.setStroke(1, getResources().getColor(R.color.color_c8cfd6));
        label.setBackgroundDrawable(background);
        // The parent casts every child's params to MarginLayoutParams; the margins passed in are
        // pixels and are used as given.
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        addView(label, params);
    }
}
