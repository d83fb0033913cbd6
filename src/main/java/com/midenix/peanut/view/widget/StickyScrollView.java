/*
 * Keeps a copy of the view tagged "sticky" pinned below a top bar of height mPaddingSticky. It
 * also fades the bar's drawable in as the content scrolls. isStickyPinned is the common test:
 * dispatchDraw paints the copy over the children when it holds, and dispatchTouchEvent shifts
 * touches on that copy down onto the real view inside the content.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带吸顶效果的ScrollView: 内容里tag为"sticky"的view滚到顶部栏(高度为paddingSticky)下面时,
 * 固定显示在顶部栏下面, 点击也传给它. 滚动时顶部栏背景(init传入的drawable)从透明渐变到不透明:
 * over the header's height when a header is given, else until the sticky view reaches the bar.
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    private View mHeaderView;
    private Drawable mTopbarDrawable;
    private View mStickyView;
    private int mPaddingSticky;
    private boolean mStickyEnable = true;
    private boolean mRedirectTouch;
    private int mTouchOffset;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(View headerView, Drawable topbarDrawable) {
        mHeaderView = headerView;
        mTopbarDrawable = topbarDrawable;
    }

    public void setPaddingSticky(int paddingSticky) {
        mPaddingSticky = paddingSticky;
        invalidate();
    }

    public void setStickyEnable(boolean stickyEnable) {
        mStickyEnable = stickyEnable;
        invalidate();
    }

    private View getStickyView() {
        if (mStickyView == null) {
            // Only a found view is cached; while nothing is found, each call searches the tree
            // again.
            mStickyView = findViewWithTag(STICKY_TAG);
        }
        return mStickyView;
    }

    /**
     * Position of the view inside the scrolled content.
     */
    private int getContentTop(View view) {
        int top = 0;
        // The view must lie inside this ScrollView, since the walk stops only on reaching it.
        while (view != this) {
            top += view.getTop();
            view = (View) view.getParent();
        }
        return top;
    }

    private int getContentLeft(View view) {
        int left = 0;
        while (view != this) {
            left += view.getLeft();
            view = (View) view.getParent();
        }
        return left;
    }

    private boolean isStickyPinned() {
        // Pinned once the view's visible top would pass above the bar. Example: content top 300,
        // scroll 250, padding 100 gives 50 < 100.
        return mStickyEnable && getStickyView() != null && mStickyView.getVisibility() == VISIBLE
                && getContentTop(mStickyView) - getScrollY() < mPaddingSticky;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTopbarDrawable == null) {
            return;
        }
        int distance = 0;
        if (mHeaderView != null) {
            distance = mHeaderView.getHeight() - mPaddingSticky;
        } else if (getStickyView() != null) {
            distance = getContentTop(mStickyView) - mPaddingSticky;
        }
        // Example: header 400, padding 100 gives distance 300, and t = 150 gives alpha 0.5, which
        // is 127. With no positive distance, the bar jumps straight between clear and opaque.
        float alpha = distance > 0 ? Math.min(Math.max(t, 0), distance) / (float) distance : (t > 0 ? 1 : 0);
        mTopbarDrawable.setAlpha((int) (alpha * 255));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the pinned copy lands on top of them.
        super.dispatchDraw(canvas);
        if (isStickyPinned()) {
            // The canvas is in content coordinates, so the visible top is at getScrollY().
            int count = canvas.save();
            canvas.translate(getContentLeft(mStickyView), getScrollY() + mPaddingSticky);
            mStickyView.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The choice is made on the down event and holds for the whole gesture.
            mRedirectTouch = isStickyPinned() && ev.getY() >= mPaddingSticky
                    && ev.getY() <= mPaddingSticky + mStickyView.getHeight();
            if (mRedirectTouch) {
                // Moves a touch on the pinned copy to where the real view lies in the content.
                mTouchOffset = getContentTop(mStickyView) - getScrollY() - mPaddingSticky;
            }
        }
        if (!mRedirectTouch) {
            return super.dispatchTouchEvent(ev);
        }
        // Example: content top 300, scroll 250, padding 100 gives an offset of -50. A tap at 120,
        // which is 20 px into the copy, moves to 70, and that is 20 px into the real view.
        ev.offsetLocation(0, mTouchOffset);
        boolean handled = super.dispatchTouchEvent(ev);
        // Undoing the shift hands the caller back the event unchanged.
        ev.offsetLocation(0, -mTouchOffset);
        return handled;
    }
}
