/*
 * Checks liking a recommended user from her row in a home-screen list. Me and one recommended user
 * are seeded. After login the like button is tapped, and the test waits until the server lists her
 * among my likes and the row shows the liked drawable. The button must then no longer be
 * clickable.
 */
package com.midenix.peanut.jobs;

import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.recommendList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: like a recommended user from her row on tab 1. */
public class LikeUserTest extends WithServer {
    private PeanutServer.Account me, lily;

    @Before
    public void setUp() throws Exception {
        me = user("13800000016", "secret1");
        lily = other("莉莉", 1, 22);
    }

    @Test
    public void like() {
        ListView list = recommendList(logIn("13800000016", "secret1"), 1);
        // Row 0 holds the only other seeded user.
        ImageView like = list.getChildAt(0).findViewById(R.id.tab1_item_user_like);
        assertTrue(like.performClick());
        // Both conditions are needed: the server-side like and the drawable change in the row. The
        // row is looked up again on each poll, so a rebuilt row view is seen as well.
        idleUntil(() -> me.likes.contains(lily.userId)
                && shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.tab1_item_user_like)).getDrawable())
                .getCreatedFromResId() == R.drawable.like_aready);
        // Once liked, the button can no longer be tapped to like her twice.
        assertFalse(list.getChildAt(0).findViewById(R.id.tab1_item_user_like).isClickable());
    }
}
