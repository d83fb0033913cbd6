/*
 * Checks the settings blacklist screen against the test server. One test puts her on my blacklist,
 * reads her row (nickname, location from her province and city ids, and age), taps the row's
 * action and expects the empty view and an empty server list. The other test opens the screen with
 * nobody blocked and expects the same empty view. openBlackList and assertEmpty are shared by both
 * tests.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.BlackListActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.settings;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J64: settings → blacklist shows the blocked user with her location and age; removing the row unblocks her on the
 * server.
 */
public class BlackListTest extends WithServer {
    /**
     * me is the user who logs in; her is the one who gets blocked.
     */
    private PeanutServer.Account me, her;

    @Before
    public void setUp() {
        me = user("13800000067", "secret1");
        her = user("13800000068", "secret2");
        her.nickName = "小红";
        her.provinceId = 1;
        her.cityId = 104;
        // A birthday 25 years ago plus one day means her 25th birthday is tomorrow, so she is
        // still 24 and the row shows "24岁".
        her.birthday = LocalDate.now().minusYears(25).plusDays(1).toString();
    }

    /**
     * Logs in as me and goes from settings to the blacklist; it relies on me having been created
     * with "secret1" in setUp.
     */
    private BlackListActivity openBlackList() {
        SettingActivity settings = settings(logIn("13800000067", "secret1"));
        click(settings, R.id.a_setting_blacklist);
        return next(settings, BlackListActivity.class);
    }

    private static void assertEmpty(ListView list) {
        // The list loads asynchronously, so this waits until an empty view is set and visible
        // before reading its text.
        idleUntil(() -> list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("无黑名单", ((TextView) list.getEmptyView()).getText().toString());
    }

    @Test
    public void blackList() {
        me.blackList.add(her.userId);
        ListView list = openBlackList().findViewById(R.id.a_blacklist_listview);
        // Waits for an adapter and at least one laid-out row, since getChildAt(0) is null before
        // layout.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("小红", text(list.getChildAt(0), R.id.item_space_like_nickname));
        assertEquals("北京海淀区", text(list.getChildAt(0), R.id.item_space_like_location));
        assertEquals("24岁", text(list.getChildAt(0), R.id.item_space_like_old));
        // performClick returns true only if a click listener is set, so this also checks that the
        // action is wired.
        assertTrue(list.getChildAt(0).findViewById(R.id.item_space_like_action).performClick());
        assertEmpty(list);
        // Removing the row must have unblocked her on the server too.
        assertTrue(me.blackList.isEmpty());
    }

    /** The server answers -45 when nobody is blocked. */
    @Test
    public void emptyBlackList() {
        // With me.blackList left empty, the screen must fall back to the same empty view.
        assertEmpty(openBlackList().findViewById(R.id.a_blacklist_listview));
    }
}
