/*
 * Reports another user's topic twice, first from its row in the theme list and then from the topic
 * screen, and reads each report off the server's list in order. reason takes the latest popup the
 * application recorded and clicks the reason view by id. ShadowToast.reset between the two reports
 * clears the first success toast, so the second check needs a new one.
 */
package com.midenix.peanut.jobs;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: report another user's topic, from its row in the theme list and from the topic screen. */
public class ReportTopicTest extends WithServer {

    /** Picks a reason in the report popup the screen shows. */
    private static void reason(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(id).performClick());
    }

    @Test
    public void fromListAndFromTopic() {
        user("13800000281", "secret1");
        PeanutServer.Account author = user("13800000282", "secret1");
        author.nickName = "喷子";
        BbsRoutes.Topic t = server.bbs.topic(author, server.bbs.themes.get(0), "不堪入目的话");

        TopicThemeDetailActivity topics = theme(logIn("13800000281", "secret1"), 0);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        // The report control sits inside the row itself, so the row's own view is clicked rather
        // than the list item.
        assertTrue(row(list, 0).findViewById(R.id.item_topic_themedetail_report).performClick());
        reason(R.id.p_more_report3);
        assertEquals("举报成功", toast());
        BbsRoutes.Report report = server.bbs.reports.get(0);
        assertEquals(t.topicId, report.contentId);
        assertEquals("不堪入目的话", report.reportContent);
        assertEquals(2, report.contentType);
        // The report type follows the third reason view clicked, and the content fields name the
        // topic, its text and its author.
        assertEquals(3, report.reportType);
        assertEquals(author.userId, report.reportUserId);

        ShadowToast.reset();
        TopicDetailActivity detail = topic(topics, 0);
        click(detail, R.id.a_topic_detail_report);
        reason(R.id.p_more_report5);
        assertEquals("举报成功", toast());
        // The second report lands at index 1 with the fifth reason's type, for the same topic.
        assertEquals(5, server.bbs.reports.get(1).reportType);
        assertEquals(t.topicId, server.bbs.reports.get(1).contentId);
    }
}
