/*
 * Checks deleting my comment and then my topic. One theme is seeded with a topic by another user
 * and one by me, and my topic gets two comments. After logging in, the test opens the theme's
 * first topic and deletes my comment and then the topic, each through a confirmation prompt. The
 * checks cover which delete buttons are visible, the comment count label, the row that remains,
 * and the server's comment and topic collections. Going back to the theme list shows that only the
 * other user's topic is left there.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.confirm;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: delete my comment under a topic, then my topic itself, which leaves the theme's list. */
public class DeleteTopicTest extends WithServer {

    @Test
    public void myCommentThenMyTopic() {
        PeanutServer.Account me = user("13800000271", "secret1");
        PeanutServer.Account other = user("13800000272", "secret1");
        BbsRoutes.Theme theme = server.bbs.themes.get(0);
        server.bbs.topic(other, theme, "别人的话题");
        // Created after the other user's topic, yet topic(topics, 0) opens this one: its delete
        // button is visible, and after deletion row 0 holds the other topic.
        BbsRoutes.Topic mine = server.bbs.topic(me, theme, "我的话题");
        server.bbs.comment(mine, other, me, "路过", 1);
        // My own comment, added after the other one. It shows at row 0 below, so comment rows run
        // newest first.
        server.bbs.comment(mine, me, me, "补充一句", 1);
        // no reminders for me: the app would keep them in its database, which outlives the test
        server.bbs.reminds.clear();

        TopicThemeDetailActivity topics = theme(logIn("13800000271", "secret1"), 0);
        TopicDetailActivity detail = topic(topics, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.a_topic_detail_delete).getVisibility());
        ListView comments = detail.findViewById(R.id.a_topic_detail_listview);
        // The count is the headers plus three rows: the two comments and one more row. The wait is
        // needed because the comments load after the screen opens.
        idleUntil(() -> comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 3);
        // only my own comment can be deleted
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.item_topic_reply_delete).getVisibility());
        View myComment = row(comments, 0).findViewById(R.id.item_topic_reply_delete);
        assertEquals(View.VISIBLE, myComment.getVisibility());
        assertTrue(myComment.performClick());
        assertEquals("确认要删除吗？", confirm(detail));
        assertEquals("删除成功", toast());
        // The label drops from 2 to 1, and the other user's comment moves up to row 0.
        assertEquals("评论 1", text(detail, R.id.a_topic_detail_comment_num));
        assertEquals("路过", text(row(comments, 0), R.id.item_topic_reply_content));
        assertEquals(1, mine.comments.size());

        // Clearing the recorded toasts means the next "删除成功" check cannot pass on the comment
        // deletion's toast.
        ShadowToast.reset();
        click(detail, R.id.a_topic_detail_delete);
        assertEquals("确定要删除这个话题吗？", confirm(detail));
        assertEquals("删除成功", toast());
        back(topics, detail);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        assertEquals("别人的话题", text(row(list, 0), R.id.item_topiclist_title));
        // The headers plus two rows: the other user's topic and one more row. The deleted topic is
        // gone from the list.
        assertEquals(list.getHeaderViewsCount() + 2, list.getAdapter().getCount());
        assertEquals(1, server.bbs.topics.size());
    }
}
