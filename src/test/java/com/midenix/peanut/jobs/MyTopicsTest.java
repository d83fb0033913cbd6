/*
 * Seeds two topics by me, one topic by another user, and that user's comment on my second topic.
 * It then logs in and goes from the topics tab's remind page to my topics list. It checks that the
 * list is newest first, with the theme name and comment count on each row. It also checks that
 * tapping a row opens the topic's detail, and that tapping a row's theme tag opens that theme's
 * topic list and finishes the my-topics screen.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.MyTopicActivity;
import com.midenix.peanut.view.activityimpl.RemindMoreActivity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.opened;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tapRow;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.themes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30: the topics tab's remind page leads to my own topics; a row opens the topic, its theme tag the theme. */
public class MyTopicsTest extends WithServer {

    @Test
    public void myTopicsNewestFirst() {
        PeanutServer.Account me = user("13800000301", "secret1");
        server.bbs.topic(me, server.bbs.themes.get(0), "第一个话题");
        // Theme index 2 is the one the newest row must name as 奇葩经历.
        BbsRoutes.Topic second = server.bbs.topic(me, server.bbs.themes.get(2), "第二个话题");
        PeanutServer.Account other = user("13800000302", "secret1");
        server.bbs.comment(second, other, me, "顶", 1);
        // This topic shares theme 0 with my first topic and is later the first row of that theme's
        // list.
        server.bbs.topic(other, server.bbs.themes.get(0), "别人的话题");
        // no reminders for me: the app would keep them in its database, which outlives the test
        server.bbs.reminds.clear();

        HomeActivity home = logIn("13800000301", "secret1");
        themes(home);
        click(home, R.id.tab_top_bar_second_btn_tv);
        RemindMoreActivity reminds = next(home, RemindMoreActivity.class);
        click(reminds, R.id.a_remind_more_mytopic);
        MyTopicActivity mine = next(reminds, MyTopicActivity.class);
        ListView list = mine.findViewById(R.id.a_mytopic_listview);
        // The adapter is set only after the list has loaded, so wait for it before counting rows.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("第二个话题", text(newest, R.id.item_topiclist_title));
        // The second topic's theme name shows here, and the other user's single comment gives the
        // count of 1.
        assertEquals("奇葩经历", text(newest, R.id.item_topic_my_theme));
        assertEquals("1", text(newest, R.id.item_topic_themedetail_comment_num));
        assertEquals("第一个话题", text(row(list, 1), R.id.item_topiclist_title));

        // Row 0 is the newest topic, so the detail must show the second topic's text.
        tapRow(list, 0);
        TopicDetailActivity detail = opened(mine);
        assertEquals("第二个话题", text(detail, R.id.a_topic_detail_content));

        // Row 1 is my first topic, posted in theme 0, so its tag leads to 吐槽大会.
        assertTrue(row(list, 1).findViewById(R.id.item_topic_my_theme).performClick());
        TopicThemeDetailActivity theme = next(mine, TopicThemeDetailActivity.class);
        assertEquals("吐槽大会", text(theme, R.id.topic_theme_name));
        ListView topics = theme.findViewById(R.id.a_topic_tagdetail_listview);
        idleUntil(() -> topics.getAdapter() != null);
        assertEquals("别人的话题", text(row(topics, 0), R.id.item_topiclist_title));
        assertTrue(mine.isFinishing());
    }
}
