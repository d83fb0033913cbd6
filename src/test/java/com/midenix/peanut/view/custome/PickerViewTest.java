/*
 * Builds a PickerView with five values shown as "01" to "05" and drags it with synthetic touch
 * sequences, recording every value change. It then measures and lays out the picker and draws it
 * onto a Canvas that only collects drawText strings. Max, min, displayed values and value are set
 * in that order before any drag.
 */
package com.midenix.peanut.view.custome;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The pickers of the birthday and degree dialogs: set up as those dialogs do, then dragged. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    /**
     * Each drag is one down, one move and one up at x 50, starting at y 100 and ending dy further;
     * a negative dy drags upward.
     */
    private static void drag(PickerView picker, float dy) {
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
    }

    @Test
    public void dragMovesOneValuePerRowWithinRangeAndShowsDisplayedValues() {
        PickerView picker = new PickerView(RuntimeEnvironment.getApplication());
        picker.setMaxValue(4);
        picker.setMinValue(0);
        picker.setDisplayedValues(new String[]{"01", "02", "03", "04", "05"});
        picker.setValue(1);
        List<Integer> values = new ArrayList<>();
        picker.setOnValueChangedListener((p, oldVal, newVal) -> values.add(newVal));
        // One row is taken as 40 dp, turned into pixels by the screen density, so drags can be
        // written in rows.
        float row = 40 * picker.getResources().getDisplayMetrics().density;

        // Traced from value 1: 1.2 rows up steps once to 2; 5 rows up passes 3 and 4 and stops at
        // the max; 1.2 rows down steps back to 3, giving [2, 3, 4, 3].
        drag(picker, -1.2f * row);
        drag(picker, -5 * row);
        drag(picker, 1.2f * row);
        assertEquals(Arrays.asList(2, 3, 4, 3), values);

        // Width is fixed at 200 px and height is left unspecified, so the picker chooses its own
        // height.
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        List<String> drawn = new ArrayList<>();
        picker.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // With value 3 ("04") selected, "02" to "05" are drawn in order; "01" is absent and
        // nothing follows "05", the end of the range.
        assertEquals(Arrays.asList("02", "03", "04", "05"), drawn);
    }
}
