/*
 * Starts TestApiActivity through its lifecycle with Robolectric and counts the children of the
 * regist button's parent that have a click listener; exactly fourteen must.
 */
package com.midenix.peanut.view.activityimpl;

import android.view.ViewGroup;

import com.midenix.peanut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The API test screen: only the fourteen buttons it wires take taps. */
@RunWith(RobolectricTestRunner.class)
public class TestApiActivityTest {

    @Test
    public void onlyWiredButtonsTakeTaps() {
        TestApiActivity screen = Robolectric.setupActivity(TestApiActivity.class);
        // Only direct children of this one layout are counted; buttons anywhere else on the screen
        // are not.
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.regist).getParent();
        int wired = 0;
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (buttons.getChildAt(i).hasOnClickListeners()) wired++;
        assertEquals(14, wired);
    }
}
