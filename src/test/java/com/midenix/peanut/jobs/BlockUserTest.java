/*
 * Blocks another user from her space and checks both the toast and the server. The "more" menu
 * opens as a popup window, the block entry opens a confirmation dialog fragment, and confirming it
 * must raise "已拉黑" and add her id to my server blacklist.
 */
package com.midenix.peanut.jobs;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61: block a user from the "more" menu of that user's space, after the confirmation; the server keeps her on my blacklist. */
public class BlockUserTest extends WithServer {
    private PeanutServer.Account me, her;

    @Before
    public void setUp() {
        me = user("13800000061", "secret1");
        her = user("13800000062", "secret2");
        her.sex = 1;
    }

    @Test
    public void blockUser() {
        HerSpaceActivity space = herSpace(logIn("13800000061", "secret1"));
        click(space, R.id.space_topbar_right);
        // The "more" menu is a popup window and not part of the activity's views, so it is reached
        // through the application's latest popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.p_more_black).performClick());
        // A one-element array lets the lambda below store the dialog it finds, because a captured
        // local must be effectively final.
        DialogFragment[] confirm = new DialogFragment[1];
        // Waits until a fragment tagged "dialog" is added, since the confirmation appears only
        // after the main looper runs.
        idleUntil(() -> (confirm[0] = (DialogFragment) space.getSupportFragmentManager().findFragmentByTag("dialog")) != null);
        assertTrue(confirm[0].getView().findViewById(R.id.mydialog_confirm_btn).performClick());
        assertEquals("已拉黑", toast());
        // Checks that the block reached the server.
        assertTrue(me.blackList.contains(her.userId));
    }
}
