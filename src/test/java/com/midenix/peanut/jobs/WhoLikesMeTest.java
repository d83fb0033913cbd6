/*
 * Stores a like from Amy to the user on the in-process server, then logs in and opens the likes
 * entry of the inbox. Amy's grid cell must carry the "新" mark, and tapping her avatar must start
 * HerSpaceActivity with her user id in the KEY_USERID extra. setUp calls clearMessages before each
 * test.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LikeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.shows;
import static com.midenix.peanut.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J38: the likes folder shows who liked the user, the new ones marked; an avatar opens that user's space. */
public class WhoLikesMeTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void viewWhoLikesMe() {
        Account me = user("13800000041", "secret1");
        Account amy = user("13800000042", "secret2");
        amy.nickName = "Amy";
        // The like is stored before login, so it is already waiting when the inbox is first shown.
        server.msg.like(amy, me);
        HomeActivity home = logIn("13800000041", "secret1");
        // inbox(home, 1) with the like_text label picks the likes entry, and the next activity
        // started from home must then be LikeActivity.
        tap(inbox(home, 1), home.getString(R.string.like_text));
        LikeActivity likes = next(home, LikeActivity.class);
        GridView grid = likes.findViewById(R.id.like_grid);
        // The grid fills only after the server answers, so the lookup of Amy's cell is retried
        // until it finds one.
        idleUntil(() -> row(grid, "Amy") != null);
        assertTrue(shows(row(grid, "Amy"), "新"));

        // performClick returns true only when a click listener was set and called, so this also
        // asserts that the avatar is wired.
        assertTrue(row(grid, "Amy").findViewById(R.id.recent_visitor_user_head).performClick());
        HerSpaceActivity space = next(likes, HerSpaceActivity.class);
        assertEquals(amy.userId, space.getIntent().getStringExtra("KEY_USERID"));
    }
}
