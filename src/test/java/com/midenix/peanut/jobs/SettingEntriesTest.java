package com.midenix.peanut.jobs;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.AboutActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.settings;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small settings entries: J67 share the app, J68 rate it in the market, J69 about. */
public class SettingEntriesTest extends WithServer {
    private SettingActivity settings;

    @Before
    public void setUp() {
        user("13800000071", "secret1");
        settings = settings(logIn("13800000071", "secret1"));
    }

    /** J67: the share board offers the platforms; the share service can't be reached, so a share fails. */
    @Test
    public void shareApp() {
        click(settings, R.id.a_setting_share);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        TextView qq = board.getContentView().findViewWithTag(com.share.library.view.Platforms.QQ);
        assertEquals("QQ", qq.getText().toString());
        assertTrue(qq.performClick());
        assertEquals("分享失败", toast());
        assertTrue(ShadowLog.getLogsForTag("CustomShareBoard").get(0).msg.startsWith("share onError")); // the service's answer
        assertFalse(board.isShowing());
    }

    /** J68: the app asks a market app to show its own page. */
    @Test
    public void rateApp() {
        click(settings, R.id.a_setting_score);
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.midenix.peanut", market.getDataString());
    }

    /** J69: the about screen shows the version. */
    @Test
    public void about() {
        click(settings, R.id.a_setting_about);
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
