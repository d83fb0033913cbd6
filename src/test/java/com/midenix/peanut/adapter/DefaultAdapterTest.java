package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.view.holder.BaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The "more" row under the paged lists: showing it loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class DefaultAdapterTest {
    private int loads;

    private DefaultAdapter<String> adapter(int firstPage) {
        return new DefaultAdapter<String>(null, new ArrayList<>(Collections.nCopies(firstPage, "row"))) {
            @Override
            protected BaseHolder getHolder() {
                return null;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        };
    }

    private static int shown(View more, int id) {
        return more.findViewById(id).getVisibility();
    }

    @Test
    public void moreRowLoadsOncePerPageRetriesOnErrorAndStopsAfterLastPage() {
        DefaultAdapter<String> adapter = adapter(10);
        assertEquals(11, adapter.getCount());
        View more = adapter.getView(10, null, null);
        adapter.getView(10, more, null);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, shown(more, R.id.holder_more_loading));

        adapter.onLoadMoreFinish(null, 10);
        assertEquals(View.VISIBLE, shown(more, R.id.holder_more_error));
        more.findViewById(R.id.holder_more_error).performClick();
        assertEquals(2, loads);

        adapter.onLoadMoreFinish(Arrays.asList("a", "b"), 10);
        assertEquals(13, adapter.getCount());
        adapter.getView(12, more, null);
        assertEquals(2, loads);
        assertEquals(View.GONE, shown(more, R.id.holder_more_loading));
        assertEquals(View.GONE, shown(more, R.id.holder_more_error));

        // a first page of fewer than 10 rows has no next page
        loads = 0;
        adapter(9).getView(9, null, null);
        assertEquals(0, loads);
    }
}
