/*
 * Tests DefaultAdapter through an anonymous subclass whose rows are plain views with a 20-pixel
 * minimum height. The subclass counts onLoadMore calls in loads and records the positions passed
 * to onItemClickInner in clicks. The first test calls getView on the extra last position directly,
 * with no list, to see when a page is requested, how a failure is retried and when loading stops.
 * The second test lays out a real ListView in an activity and sends it touches. The first test
 * resets loads by hand partway through.
 */
package com.midenix.peanut.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.holder.BaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "more" row under the paged lists: showing it loads the next page; a tap on it is no item click. */
@RunWith(RobolectricTestRunner.class)
public class DefaultAdapterTest {
    private int loads;
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * The page is copied into a new ArrayList because onLoadMoreFinish adds to it: after two more
     * items the count grows from 11 to 13. The list argument is null when getView is called
     * directly.
     */
    private DefaultAdapter<String> adapter(AbsListView list, int firstPage) {
        return new DefaultAdapter<String>(list, new ArrayList<>(Collections.nCopies(firstPage, "row"))) {
            @Override
            protected BaseHolder getHolder() {
                return new BaseHolder<String>() {
                    @Override
                    protected View initView() {
                        View row = new View(RuntimeEnvironment.getApplication());
                        // Without a minimum height the laid-out rows would have no height, and a
                        // tap at a row's middle could not hit it.
                        row.setMinimumHeight(20);
                        return row;
                    }

                    @Override
                    public void refreshView() {
                    }
                };
            }

            @Override
            public void onLoadMore() {
                loads++;
            }

            @Override
            public void onItemClickInner(int position) {
                clicks.add(position);
            }
        };
    }

    private static void tap(ListView list, View row) {
        // The y coordinate is the row's vertical middle in the list's own coordinates, because
        // getTop is relative to the parent list.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The list handles the click after ACTION_UP through posted and delayed callbacks, so a
        // second of looper time lets any click land before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int shown(View more, int id) {
        return more.findViewById(id).getVisibility();
    }

    @Test
    public void moreRowLoadsOncePerPageRetriesOnErrorAndStopsAfterLastPage() {
        DefaultAdapter<String> adapter = adapter(null, 10);
        // Ten items give 11 positions, and position 10 is the more row.
        assertEquals(11, adapter.getCount());
        View more = adapter.getView(10, null, null);
        // Asking for the more row a second time, as when a view is recycled, must not request a
        // second page while the first is pending.
        adapter.getView(10, more, null);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, shown(more, R.id.holder_more_loading));

        // A null result marks the load as failed, so the error view shows; clicking that view asks
        // for the page again.
        adapter.onLoadMoreFinish(null, 10);
        assertEquals(View.VISIBLE, shown(more, R.id.holder_more_error));
        more.findViewById(R.id.holder_more_error).performClick();
        assertEquals(2, loads);

        adapter.onLoadMoreFinish(Arrays.asList("a", "b"), 10);
        // The page of 2 items is shorter than 10, so position 12 is still the more row but
        // requests nothing and hides both its loading and error views.
        assertEquals(13, adapter.getCount());
        adapter.getView(12, more, null);
        assertEquals(2, loads);
        assertEquals(View.GONE, shown(more, R.id.holder_more_loading));
        assertEquals(View.GONE, shown(more, R.id.holder_more_error));

        // a first page of fewer than 10 rows has no next page
        loads = 0;
        // A first page of 9 items has 10 positions, so position 9 is the more row.
        adapter(null, 9).getView(9, null, null);
        assertEquals(0, loads);
    }

    @Test
    public void tapOnTheMoreRowIsNoItemClick() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        list.setAdapter(adapter(list, 10));
        activity.setContentView(list);
        // Idling lets the ListView lay out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, list.getChildAt(1));
        // Child 1 is an item row and child 10 is the more row, so only position 1 may be recorded.
        tap(list, list.getChildAt(10));
        assertEquals(Arrays.asList(1), clicks);
    }
}
