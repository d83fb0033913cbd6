package com.midenix.peanut.jobs;

import android.view.ViewGroup;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.LabelFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: the label filter prototype (nothing in the app opens it): a tapped label shows as a toast and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class LabelFilterTest {

    @Test
    public void tapLabel() {
        LabelFilterActivity filter = Robolectric.buildActivity(LabelFilterActivity.class).setup().get();
        ViewGroup labels = filter.findViewById(R.id.label_filter_classification_labels);
        assertTrue(labels.getChildAt(1).performClick());
        assertEquals("吼吼吼吼", toast());
        assertTrue(filter.isFinishing());
    }
}
