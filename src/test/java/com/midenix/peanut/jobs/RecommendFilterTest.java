/*
 * Checks the age filter from tab 1 against accounts the test server can match. setUp gives the
 * user a stored term of ages 18 to 30 in province 1, city 101, education 3, plus three candidates
 * in that place with that education. The middle candidate's birthday is set exactly 22 years back.
 * The test drags the two age pickers and applies the filter. It hands the filter's result back to
 * the home screen by hand and expects only the ages to change in the saved term.
 */
package com.midenix.peanut.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.FilterActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.custome.PickerView;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14: the filter from tab 1 narrows the age range; the stored residence and education go back unchanged. */
public class RecommendFilterTest extends WithServer {
    private PeanutServer.Account me;

    @Before
    public void setUp() throws Exception {
        me = user("13800000014", "secret1");
        me.userTerm.put("minAge", 18);
        me.userTerm.put("maxAge", 30);
        me.userTerm.put("provinceId", 1);
        me.userTerm.put("cityId", 101);
        me.userTerm.put("educationId", 3);
        PeanutServer.Account lily = other("莉莉", 1, 0);
        // Computing the birthday from today keeps her age at 22 whenever the test runs, inside the
        // new 22 to 25 range.
        lily.birthday = LocalDate.now().minusYears(22).toString();
        for (PeanutServer.Account a : new PeanutServer.Account[]{other("阿花", 1, 20), lily, other("小美", 1, 28)}) {
            a.provinceId = 1;
            a.cityId = 101;
            a.eductionId = 3;
        }
    }

    /** Drags a picker by whole rows; upwards brings the larger values into the middle. */
    private static void drag(PickerView picker, int rows) {
        // One row is taken as 40 dp, turned into pixels by the display density; 300 is the
        // starting touch height.
        float row = 40 * picker.getResources().getDisplayMetrics().density, y = 300;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Moving up by rows times the row height shifts the picker that many rows, and a negative
        // count moves it down.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y - rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y - rows * row, 0));
    }

    @Test
    public void filterByAge() {
        HomeActivity home = logIn("13800000014", "secret1");
        recommendList(home, 3);
        // Waiting until the application's term holds maxAge 30 makes sure the filter screen opens
        // with the stored range.
        idleUntil(() -> MyApplication.getInstance().getmUserTerm().getMaxAge() == 30);
        click(home, R.id.tab1_top_bar_filter);
        FilterActivity filter = next(home, FilterActivity.class);
        assertEquals("18~30", text(filter.findViewById(R.id.tab1_filtrate_age), R.id.right_select_tv));

        click(filter, R.id.drop_down_item_click_layout);
        // Left picker up 7 rows turns 18 into 25; right picker down 8 rows turns 30 into 22.
        drag((PickerView) filter.findViewById(R.id.left_picker), 7);
        drag((PickerView) filter.findViewById(R.id.right_picker), -8);
        // The label shows the pickers as dragged, larger first, while the term checked below still
        // ends with minAge 22 and maxAge 25.
        assertEquals("25~22", text(filter.findViewById(R.id.tab1_filtrate_age), R.id.right_select_tv));
        click(filter, R.id.filter_btn);
        // The filter's result code and intent are delivered to the home screen directly, using the
        // filter's own intent as the request.
        shadowOf(home).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        assertEquals("筛选成功", toast());
        ListView list = recommendList(home, 1);
        assertEquals("莉莉", text(list.getChildAt(0), R.id.tab1_item_user_nickname));
        // Map equality ignores insertion order, so only the keys and values must match the
        // server's term.
        Map<String, Object> term = new LinkedHashMap<>();
        term.put("minAge", 22);
        term.put("maxAge", 25);
        term.put("provinceId", 1);
        term.put("cityId", 101);
        term.put("educationId", 3);
        assertEquals(term, me.userTerm);
    }
}
