/*
 * Checks the greeting button on recommended-user rows on the home's first tab. setUp creates the
 * logged-in account and two other users, and hi fetches a row's greeting ImageView. One test taps
 * the first row and waits until the server holds the greeting and the icon switches to the greeted
 * drawable. It then expects that row disabled, the second row still enabled, and her space's
 * say_hi button disabled. The other test plants the greeting on the server first, so the tap fails
 * with a toast but still disables the button.
 */
package com.midenix.peanut.jobs;

import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: say hi to a recommended user from her row on tab 1. */
public class SayHiTest extends WithServer {
    private PeanutServer.Account me, lily;

    @Before
    public void setUp() throws Exception {
        me = user("13800000015", "secret1");
        lily = other("莉莉", 1, 22);
        other("小美", 1, 25);
    }

    private static ImageView hi(ListView list, int row) {
        // getChildAt only returns rows that are laid out. Row 0 is 莉莉, as the greeting key checked
        // below shows.
        return list.getChildAt(row).findViewById(R.id.tab1_item_user_hi);
    }

    @Test
    public void sayHi() {
        HomeActivity home = logIn("13800000015", "secret1");
        ListView list = recommendList(home, 2);
        assertTrue(hi(list, 0).performClick());
        // The server stores greetings as "fromId>toId" strings. Waiting for both the server entry
        // and the drawable means the clickable checks below see the settled row.
        idleUntil(() -> server.recommend.greetings.contains(me.userId + ">" + lily.userId)
                && shadowOf(hi(list, 0).getDrawable()).getCreatedFromResId() == R.drawable.hi_aready);
        assertFalse(hi(list, 0).isClickable());
        assertTrue(hi(list, 1).isClickable());
        // her space, opened afterwards, knows it too
        assertFalse(herSpace(home).findViewById(R.id.say_hi).isClickable());
    }

    @Test
    public void alreadyGreetedElsewhere() {
        HomeActivity home = logIn("13800000015", "secret1");
        ListView list = recommendList(home, 2);
        // Adding the same key the app would send makes the server already hold this greeting, so
        // the app's request is answered as a failure.
        server.recommend.greetings.add(me.userId + ">" + lily.userId);
        assertTrue(hi(list, 0).performClick());
        assertEquals("打招呼失败", toast());
        assertFalse(hi(list, 0).isClickable());
    }
}
