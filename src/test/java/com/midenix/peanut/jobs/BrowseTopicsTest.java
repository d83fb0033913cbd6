/*
 * Checks a theme's topic list against the test server. Twelve topics are posted in theme 1, one of
 * them pinned, plus one in theme 0 that must not appear. The first page must show the pinned topic
 * with its poster's nickname, location and age, then the newest topics down to "心事2". Showing the
 * "more" row must load "心事1".
 */
package com.midenix.peanut.jobs;

import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;

import java.time.LocalDate;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static org.junit.Assert.assertEquals;

/**
 * J23: a theme lists its topics, the pinned one first, then the newest, ten at a time; each row shows the poster's
 * location and age.
 */
public class BrowseTopicsTest extends WithServer {

    @Test
    public void pinnedFirstThenNewestPageByPage() {
        user("13800000231", "secret1");
        PeanutServer.Account other = user("13800000232", "secret1");
        other.nickName = "路人甲";
        other.provinceId = 3;
        other.cityId = 302;
        // Exactly 30 years ago today, so the row shows "30岁".
        other.birthday = LocalDate.now().minusYears(30).toString();
        BbsRoutes.Theme theme = server.bbs.themes.get(1);
        // The pinned topic is the oldest one created, yet top = true must still put it at row 0.
        server.bbs.topic(other, theme, "置顶：树洞守则").top = true;
        // Creates "心事1" (oldest) through "心事11" (newest); the first page runs from row 1 "心事11"
        // down to row 10 "心事2".
        for (int i = 1; i <= 11; i++) server.bbs.topic(other, theme, "心事" + i);
        // This topic is in another theme and must not appear in this list.
        server.bbs.topic(other, server.bbs.themes.get(0), "别的主题");

        TopicThemeDetailActivity topics = theme(logIn("13800000231", "secret1"), 1);
        assertEquals("情感树洞", text(topics, R.id.topic_theme_name));
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        assertEquals("置顶：树洞守则", text(row(list, 0), R.id.item_topiclist_title));
        assertEquals("路人甲", text(row(list, 0), R.id.type_item_common_head_nick));
        assertEquals("广东深圳", text(row(list, 0), R.id.type_item_common_head_location));
        assertEquals("30岁", text(row(list, 0), R.id.type_item_common_head_age));
        assertEquals("心事11", text(row(list, 1), R.id.item_topiclist_title));
        assertEquals("心事2", text(row(list, 10), R.id.item_topiclist_title));
        // showing the more row at the end loads the next page
        row(list, 11);
        // Once the next page arrives, the adapter holds 12 topics plus the "more" row, 13 items
        // after the headers.
        idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 13);
        assertEquals("心事1", text(row(list, 11), R.id.item_topiclist_title));
    }
}
