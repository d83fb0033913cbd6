/*
 * Item decoration that draws the theme's list divider drawable below each visible RecyclerView
 * child, spanning the list's width inside its left and right padding.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * tab1的首页样式
 * 
 */
public class Tab1LayoutListDivider extends RecyclerView.ItemDecoration {
    private static final int[] dividers = {android.R.attr.listDivider};
    private Drawable mDivider;

    public Tab1LayoutListDivider(Context context) {
        // 获取分割线图片
        TypedArray array = context.obtainStyledAttributes(dividers);
        // Index 0 is the only attribute requested, the listDivider taken from the context's theme.
        mDivider = array.getDrawable(0);
        // 释放
        array.recycle();
    }

    /**
     * 在每个子项下方绘制分割线
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        // Drawing in onDrawOver paints after the children, so the divider lies on top of them; no
        // item offsets are reserved, so it covers whatever sits below each child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            //获得child的布局信息
            RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The divider starts below the child's bottom margin: bottom 200, margin 8 and an
            // intrinsic height of 2 give a band from 208 to 210.
            int top = view.getBottom() + parms.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
