/*
 * Reads bulletin-board topics through the app against the test server. The first test seeds a
 * topic with one photo and two comments, the second replying to the first commenter. It opens the
 * topic from theme 2 as a fourth user and checks the header fields, the photo block, report and
 * delete visibility, the comment rows and the avatar link. The second test removes a topic from
 * the server after the theme list has loaded and opens its row. It expects the not-found toast and
 * checks the list after going back.
 */
package com.midenix.peanut.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tapRow;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: open a topic from its theme and read it with its photo and comments; a commenter's avatar opens his space. */
public class ReadTopicTest extends WithServer {

    @Test
    public void topicWithComments() {
        user("13800000251", "secret1");
        PeanutServer.Account author = user("13800000252", "secret1");
        author.nickName = "楼主";
        PeanutServer.Account first = user("13800000253", "secret1");
        first.nickName = "路人甲";
        PeanutServer.Account second = user("13800000254", "secret1");
        second.nickName = "路人乙";
        // Theme index 2 here matches the index passed to theme when the screen is opened.
        BbsRoutes.Topic t = server.bbs.topic(author, server.bbs.themes.get(2), "电梯里遇到前任");
        t.photos.add(server.saveImage(new byte[]{1}));
        // The first comment answers the author and the second answers the first commenter, which
        // yields the 回复 prefix checked below.
        server.bbs.comment(t, first, author, "然后呢", 1);
        server.bbs.comment(t, second, first, "别问了", 0);

        TopicDetailActivity detail = topic(theme(logIn("13800000251", "secret1"), 2), 0);
        assertEquals("楼主", text(detail, R.id.a_topic_detail_nickname));
        assertEquals("电梯里遇到前任", text(detail, R.id.a_topic_detail_content));
        assertEquals("评论 2", text(detail, R.id.a_topic_detail_comment_num));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.a_topic_detail_photos).getVisibility());
        // not my topic: it can be reported, not deleted
        assertEquals(View.VISIBLE, detail.findViewById(R.id.a_topic_detail_report).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.a_topic_detail_delete).getVisibility());

        ListView comments = detail.findViewById(R.id.a_topic_detail_listview);
        // The adapter count includes header views, so they are added to the expected total of
        // three.
        idleUntil(() -> comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 3);
        // Row 0 holds the later comment, so comments are listed newest first.
        View reply = row(comments, 0);
        assertEquals("路人乙", text(reply, R.id.item_topic_reply_nickname));
        assertEquals("回复 路人甲:别问了", text(reply, R.id.item_topic_reply_content));
        // The viewer did not write this comment, and its delete control stays hidden.
        assertEquals(View.GONE, reply.findViewById(R.id.item_topic_reply_delete).getVisibility());
        assertEquals("然后呢", text(row(comments, 1), R.id.item_topic_reply_content));

        // The avatar of the reply's writer must open that writer's space, not the space of the
        // user replied to.
        assertTrue(reply.findViewById(R.id.item_topic_reply_icon).performClick());
        Intent space = shadowOf(detail).getNextStartedActivity();
        assertEquals(HerSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(second.userId, space.getStringExtra("KEY_USERID"));
    }

    @Test
    public void topicDeletedMeanwhile() {
        user("13800000255", "secret1");
        PeanutServer.Account author = user("13800000256", "secret1");
        BbsRoutes.Topic gone = server.bbs.topic(author, server.bbs.themes.get(2), "马上删");
        server.bbs.topic(author, server.bbs.themes.get(2), "还在");

        TopicThemeDetailActivity topics = theme(logIn("13800000255", "secret1"), 2);
        // The topic is removed only after the list loaded, so the list still shows it when tapped.
        server.bbs.topics.remove(gone);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        // Row 1 is the removed topic, since the later topic 还在 sits at row 0, as the check after
        // going back shows.
        tapRow(list, 1);
        TopicDetailActivity detail = next(topics, TopicDetailActivity.class);
        assertEquals("话题不存在或已被删除", toast());
        back(topics, detail);
        // Back on the list, the adapter count must equal the headers plus two, with the remaining
        // topic first.
        assertEquals(list.getHeaderViewsCount() + 2, list.getAdapter().getCount());
        assertEquals("还在", text(row(list, 0), R.id.item_topiclist_title));
    }
}
