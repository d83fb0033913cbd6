/*
 * Checks reminders on the topics tab. viewOpenClear drops reminders stored by earlier tests, then
 * posts a topic by the user with two comments from another user. It waits for the red dot and
 * opens the reminder list. Tapping a row opens the topic and marks only that reminder read, both
 * on the server and in the list. Clearing after the confirm shows the empty view, disables the
 * clear button, and empties both the server and the local store. dotGoesOnceRemindersAreRead
 * clears the server's reminders behind the app's back and expects the dot to go once the topics
 * tab is shown again.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.dao.TopicAlertsContract;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.RemindMoreActivity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.confirm;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.opened;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tapRow;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.themes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29: the topics tab's remind button lists who answered me; opening one marks it read, and the list can be cleared. */
public class TopicRemindersTest extends WithServer {

    @Test
    public void viewOpenClear() {
        // the app's database outlives a test in this process: drop the reminders earlier tests stored
        TopicAlertsContract.delAllUserReminds(RuntimeEnvironment.getApplication().getContentResolver());
        PeanutServer.Account me = user("13800000291", "secret1");
        PeanutServer.Account other = user("13800000292", "secret1");
        other.nickName = "路人甲";
        BbsRoutes.Topic mine = server.bbs.topic(me, server.bbs.themes.get(1), "失恋第三天");
        // Each comment aimed at me becomes one reminder on the server, so two comments give two
        // rows and two server entries.
        server.bbs.comment(mine, other, me, "抱抱", 1);
        server.bbs.comment(mine, other, me, "会好的", 1);

        HomeActivity home = logIn("13800000291", "secret1");
        themes(home);
        View dot = home.findViewById(R.id.f_topic_remind);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        click(home, R.id.tab_top_bar_second_btn_tv);
        // Opening the list hides the dot at once, before the list has loaded.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        RemindMoreActivity reminds = next(home, RemindMoreActivity.class);
        ListView list = reminds.findViewById(R.id.a_remind_more_listview);
        idleUntil(() -> list.getAdapter() != null);
        // Both rows share the commenter and topic, so these checks hold whichever comment comes
        // first.
        View first = row(list, 0);
        assertEquals("路人甲", text(first, R.id.item_alert_title));
        assertEquals("评论了你的话题", text(first, R.id.item_alert_desc));
        assertEquals("失恋第三天", text(first, R.id.item_alert_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_alert_remind).getVisibility());
        assertTrue(reminds.findViewById(R.id.navi_right_btn).isClickable());

        tapRow(list, 0);
        TopicDetailActivity detail = opened(reminds);
        // Opening one reminder marks it read on the server, taking the count from 2 to 1.
        assertEquals(1, server.bbs.reminds.size());
        click(detail, R.id.navi_left_btn);
        back(reminds, detail);
        // Only the opened row loses its unread mark; the other still shows it.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.item_alert_remind).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_alert_remind).getVisibility());

        click(reminds, R.id.navi_right_btn);
        // confirm answers the clear dialog and returns its message.
        assertEquals("确定清空所有消息吗？", confirm(reminds));
        assertEquals(View.VISIBLE, reminds.findViewById(R.id.a_remind_more_listview_empty).getVisibility());
        // With nothing left to clear, the clear button is disabled.
        assertFalse(reminds.findViewById(R.id.navi_right_btn).isClickable());
        // The list empties locally first and the server removal follows, so it is waited for
        // rather than asserted at once.
        idleUntil(() -> server.bbs.reminds.isEmpty());
        // Nothing should remain in the local store for this user once the list is cleared.
        assertNull(TopicAlertsContract.getTopicAlertsByUserId(RuntimeEnvironment.getApplication().getContentResolver(), me.userId, -1));
    }

    @Test
    public void dotGoesOnceRemindersAreRead() {
        PeanutServer.Account me = user("13800000293", "secret1");
        PeanutServer.Account other = user("13800000294", "secret1");
        server.bbs.comment(server.bbs.topic(me, server.bbs.themes.get(1), "下雨了"), other, me, "带伞", 1);
        HomeActivity home = logIn("13800000293", "secret1");
        themes(home);
        View dot = home.findViewById(R.id.f_topic_remind);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        // read on another phone
        server.bbs.reminds.clear();
        // Switching to tab 1 and back shows the topics tab again, which has to read the now-empty
        // server reminders to hide the dot.
        click(home, R.id.home_tab1);
        themes(home);
        idleUntil(() -> dot.getVisibility() != View.VISIBLE);
    }
}
