package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动选择器: 在minValue..maxValue之间选值, 有displayedValues时显示对应的文字
 * (下标为value - minValue). The current value sits in the middle row with two rows above and
 * below; dragging moves one value per row height. getDisplayedValues returns the array itself,
 * so changes made to it show on the next draw.
 */
public class PickerView extends View {

    private static final int SHOW_ROWS = 2;//当前值上下各显示的行数

    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private String[] mDisplayedValues;
    private OnValueChangeListener mListener;

    private Paint mPaint;
    private float mRowHeight;
    private float mLastY;
    private float mOffset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mValue < minValue) {
            mValue = minValue;
        }
        invalidate();
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mValue > maxValue) {
            mValue = maxValue;
        }
        invalidate();
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    /**
     * Sets the value without telling the listener; values outside min..max are clamped.
     */
    public void setValue(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
    }

    /**
     * This picker is only scrolled, it has no text field, so typing a value is never possible and
     * the flag changes nothing.
     */
    public void setEditTextInput(boolean editTextInput) {
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private void changeValue(int newValue) {
        int oldValue = mValue;
        mValue = newValue;
        if (mListener != null) {
            mListener.onValueChange(this, oldValue, newValue);
        }
    }

    private String getText(int value) {
        if (mDisplayedValues != null) {
            return mDisplayedValues[value - mMinValue];
        }
        return String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mRowHeight * (SHOW_ROWS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + mOffset;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = -SHOW_ROWS; i <= SHOW_ROWS; i++) {
            int value = mValue + i;
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            float y = centerY + i * mRowHeight;
            // The row in the middle is dark, rows further away fade out.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (mRowHeight * (SHOW_ROWS + 1)));
            mPaint.setColor(0xff333844);
            mPaint.setAlpha((int) (255 * (1 - distance)));
            canvas.drawText(getText(value), centerX, y - textOffset, mPaint);
        }
        mPaint.setColor(0xffc8cfd6);
        float top = getHeight() / 2f - mRowHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + mRowHeight, getWidth(), top + mRowHeight, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // A picker inside a scrolling parent keeps the drag for itself.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings the smaller values into the middle.
                while (mOffset > mRowHeight / 2 && mValue > mMinValue) {
                    mOffset -= mRowHeight;
                    changeValue(mValue - 1);
                }
                while (mOffset < -mRowHeight / 2 && mValue < mMaxValue) {
                    mOffset += mRowHeight;
                    changeValue(mValue + 1);
                }
                // No row moves past either end.
                if ((mValue == mMinValue && mOffset > 0) || (mValue == mMaxValue && mOffset < 0)) {
                    mOffset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnValueChangeListener {
        void onValueChange(PickerView picker, int oldVal, int newVal);
    }
}
