/*
 * Draws a switch as a rounded track whose color shows the checked state, with a white round thumb
 * at the left when off and at the right when on. Clicking toggles the CompoundButton state, which
 * triggers a redraw.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.midenix.peanut.R;

/**
 * 开关按钮: 点击切换选中状态, 选中时滑块在右侧
 */
public class UISwitchButton extends CompoundButton {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton toggles its checked state on click, so making it clickable is what lets
        // taps switch it.
        setClickable(true);
    }

    /**
     * Converts dp to pixels and drops any fraction.
     */
    private int dip(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Drawing depends only on isChecked, so every change must trigger a redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dip(50), widthMeasureSpec), resolveSize(dip(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives fully rounded ends; at the default 30dp height the radius is 15dp
        // and the thumb radius is 13dp, leaving a 2dp rim.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getResources().getColor(isChecked() ? R.color.color_14c96d : R.color.color_c8cfd6));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(0xffffffff);
        float thumbX = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(thumbX, radius, radius - dip(2), mPaint);
    }
}
