/*
 * Reports another user through her space. setUp creates two accounts on the server and sets the
 * second one's sex to 1. The test logs in as the first account and opens her space. It taps the
 * top-bar right button, picks the report entry and then the third reason from the popups, and
 * checks both the success toast and the report types the server recorded for her.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: report a user from the "more" menu of that user's space, picking the third reason; the server files it. */
public class ReportUserTest extends WithServer {
    private PeanutServer.Account her;

    @Before
    public void setUp() {
        user("13800000063", "secret1");
        her = user("13800000064", "secret2");
        her.sex = 1;
    }

    @Test
    public void reportUser() {
        HerSpaceActivity space = herSpace(logIn("13800000063", "secret1"));
        click(space, R.id.space_topbar_right);
        // Each menu lives in a popup window, so the test finds the view through the latest popup
        // the application shadow recorded. performClick returns true only when a click listener is
        // attached.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.p_more_report).performClick());
        // The latest popup is looked up again here, because after the report tap it is the one
        // that holds the reason entries.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.p_more_report3).performClick());
        assertEquals("举报成功", toast());
        // The third reason reaches the server as report type 3, and it is the only report filed
        // against her.
        assertEquals(Collections.singletonList(3), her.reportTypes);
    }
}
