/*
 * Comments on a topic and then replies to a comment, checking the screen, the server's comments
 * and its reminders. The topic starts with one comment from "路人甲" to the author, and reminders are
 * cleared so that only those from this test count. Commenting raises the count to 2 and reminds
 * the author. Replying to 路人甲 adds two more reminders, and going back shows 3 comments on the
 * theme list row.
 */
package com.midenix.peanut.jobs;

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
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.opened;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J26: from a topic's comment icon, comment on the topic, then reply to a comment; the author and the one
 * answered are reminded, and the theme list shows the new count.
 */
public class CommentTopicTest extends WithServer {

    @Test
    public void commentThenReply() {
        PeanutServer.Account me = user("13800000261", "secret1");
        PeanutServer.Account author = user("13800000262", "secret1");
        PeanutServer.Account other = user("13800000263", "secret1");
        other.nickName = "路人甲";
        BbsRoutes.Topic t = server.bbs.topic(author, server.bbs.themes.get(0), "食堂又涨价了");
        // One existing comment from other, so the count starts at 1 and there is a comment to
        // reply to later.
        server.bbs.comment(t, other, author, "离谱", 1);
        // Drops the reminder from the seeded comment, so the sizes below count only this test's
        // comments.
        server.bbs.reminds.clear();

        TopicThemeDetailActivity topics = theme(logIn("13800000261", "secret1"), 0);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        assertTrue(row(list, 0).findViewById(R.id.item_topic_themedetail_comment).performClick());
        TopicDetailActivity detail = opened(topics);
        ListView comments = detail.findViewById(R.id.a_topic_detail_listview);

        type(detail, R.id.chat_input_et, "确实贵😀");
        click(detail, R.id.chat_input_keyboard_btn);
        assertEquals("评论成功", toast());
        assertEquals("评论 2", text(detail, R.id.a_topic_detail_comment_num));
        // The new comment must reach the list, giving three items after the headers.
        idleUntil(() -> comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 3);
        // The typed emoji does not appear in the shown content, and the newest comment sits at row
        // 0.
        assertEquals("确实贵", text(row(comments, 0), R.id.item_topic_reply_content));
        // A comment on the topic reminds only its author.
        assertEquals(1, server.bbs.reminds.size());
        assertEquals(author, server.bbs.reminds.get(0).receiver);

        ShadowToast.reset();
        // Row 1 is other's earlier comment, since mine is now at row 0.
        assertTrue(row(comments, 1).findViewById(R.id.item_topic_reply_reply).performClick());
        type(detail, R.id.chat_input_et, "你说得对");
        click(detail, R.id.chat_input_keyboard_btn);
        assertEquals("评论成功", toast());
        idleUntil(() -> comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 4);
        assertEquals("回复 路人甲:你说得对", text(row(comments, 0), R.id.item_topic_reply_content));
        // Index 2 is the third comment on the topic: the seeded one, then mine, then this reply.
        BbsRoutes.Comment reply = t.comments.get(2);
        assertEquals(me, reply.sender);
        assertEquals(other, reply.to);
        // The reply adds two reminders, one to the author and one to the user answered, so 1 + 2 =
        // 3.
        assertEquals(3, server.bbs.reminds.size());

        click(detail, R.id.navi_left_btn);
        back(topics, detail);
        // The theme row now counts all three comments.
        assertEquals("3", text(row(list, 0), R.id.item_topic_themedetail_comment_num));
    }
}
