/*
 * Wraps a Fresco drawee in a pan-and-zoom view. Touches feed a scale detector and a gesture
 * detector, and both change one Matrix that onDraw applies before the normal drawing. mScale
 * tracks the zoom separately from the matrix and stays between 1 and 3. After every change the
 * translation is clamped so the scaled area still covers the view. A single tap becomes a click, a
 * double tap toggles between 1x and 2x, and dragging pans only while zoomed.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的Fresco图片: 双指缩放(1~3倍), 双击放大/还原, 放大后可拖动, 单击触发OnClickListener
 */
public class ZoomImageViewFressco extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch buffer that fixTranslation reuses to read and write the matrix entries.
     */
    private final float[] mValues = new float[9];
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageViewFressco(Context context) {
        super(context);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once no second tap follows, so a double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, a double tap returns straight to the identity matrix; otherwise it
                // doubles the scale around the tap point, capped at 3.
                if (mScale > 1f) {
                    mMatrix.reset();
                    mScale = 1f;
                    invalidate();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                invalidate();
                return true;
            }
        });
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Example: at scale 2.5, a factor of 2 gives 5, which is clamped to 3, so the matrix is
        // scaled by 3 / 2.5 = 1.2 to land exactly on the limit.
        float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = scale / mScale;
        mScale = scale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        invalidate();
    }

    /**
     * Keeps the zoomed picture covering the whole view, so no empty edge can be dragged in.
     */
    private void fixTranslation() {
        mMatrix.getValues(mValues);
        // The translation must lie between the view size minus the scaled size and 0; for width
        // 100 at scale 2 that range is -100..0.
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mValues[Matrix.MTRANS_X] = Math.min(0, Math.max(minX, mValues[Matrix.MTRANS_X]));
        mValues[Matrix.MTRANS_Y] = Math.min(0, Math.max(minY, mValues[Matrix.MTRANS_Y]));
        mMatrix.setValues(mValues);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the drag moves the picture, so a pager around it must not take it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the zoom matrix from affecting anything drawn after
        // this view.
        int count = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
