/*
 * Draws a row of page indicators with one Drawable. The setters store the count, spacing, drawable
 * and selected index. onMeasure sizes the view to fit the row, and onDraw paints the same drawable
 * once per slot, switching it to the selected state only for mSelection.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 页面指示器: 横向画count个指示图, 间隔interval, 第selection个处于选中状态(selected)
 */
public class IndicatorView extends View {

    private static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    /**
     * An empty state set clears state_selected, so the slots after the selected one are drawn
     * normal again.
     */
    private static final int[] NORMAL_STATE = {};

    private Drawable mIndicatorDrawable;
    private int mCount;
    private int mInterval;
    private int mSelection;

    public IndicatorView(Context context) {
        super(context);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
        requestLayout();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        requestLayout();
    }

    public void setSelection(int selection) {
        mSelection = selection;
        // Selection does not change the size, so a redraw is enough; the other setters also need a
        // new measure.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mIndicatorDrawable != null && mCount > 0) {
            // Example: count 3, drawable 10 px wide, interval 5 gives 3*10 + 2*5 = 40 px plus
            // padding.
            width += mCount * mIndicatorDrawable.getIntrinsicWidth() + (mCount - 1) * mInterval;
            height += mIndicatorDrawable.getIntrinsicHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorDrawable == null) {
            return;
        }
        int w = mIndicatorDrawable.getIntrinsicWidth();
        int h = mIndicatorDrawable.getIntrinsicHeight();
        int left = getPaddingLeft();
        for (int i = 0; i < mCount; i++) {
            // The drawable is shared, so its state must be set before each draw. A selection
            // outside 0..count-1 leaves every slot unselected.
            mIndicatorDrawable.setState(i == mSelection ? SELECTED_STATE : NORMAL_STATE);
            mIndicatorDrawable.setBounds(left, getPaddingTop(), left + w, getPaddingTop() + h);
            mIndicatorDrawable.draw(canvas);
            left += w + mInterval;
        }
    }
}
