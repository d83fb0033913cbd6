/*
 * Does for praise what WhoLikesMeTest does for likes. Amy's praise is stored on the in-process
 * server before login, and the praise entry of the inbox is opened. Her cell must show the "新"
 * mark, and her avatar must open HerSpaceActivity for her user id. setUp calls clearMessages
 * before each test.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.PraiseActivity;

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

/** J37: the praise folder shows who praised the user, the new ones marked; an avatar opens that user's space. */
public class WhoPraisedMeTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void viewWhoPraisedMe() {
        Account me = user("13800000039", "secret1");
        Account amy = user("13800000040", "secret2");
        amy.nickName = "Amy";
        // The praise carries the text "赞了你的照片", but the test checks only the sender's cell and its
        // mark, not that text.
        server.msg.praise(amy, me, "赞了你的照片");
        HomeActivity home = logIn("13800000039", "secret1");
        // The praise_text label picks this entry from the same inbox list the likes test uses, and
        // PraiseActivity must be what home starts next.
        tap(inbox(home, 1), home.getString(R.string.praise_text));
        PraiseActivity praises = next(home, PraiseActivity.class);
        GridView grid = praises.findViewById(R.id.praise_grid);
        // Cells appear only once the server has answered, so the lookup is retried until Amy's row
        // exists.
        idleUntil(() -> row(grid, "Amy") != null);
        assertTrue(shows(row(grid, "Amy"), "新"));

        // A true result from performClick shows the avatar has a listener; the started activity is
        // then checked for her id.
        assertTrue(row(grid, "Amy").findViewById(R.id.recent_visitor_user_head).performClick());
        HerSpaceActivity space = next(praises, HerSpaceActivity.class);
        assertEquals(amy.userId, space.getIntent().getStringExtra("KEY_USERID"));
    }
}
