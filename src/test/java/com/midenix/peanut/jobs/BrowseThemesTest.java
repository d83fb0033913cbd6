package com.midenix.peanut.jobs;

import android.content.ContentResolver;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.dao.TopicAlertsContract;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.themes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22: the topics tab lists the themes, and its remind dot shows when someone has answered me. */
public class BrowseThemesTest extends WithServer {

    /** Waits for the app's background work: once all five long-pool threads run these, none of the earlier tasks is left. */
    private static void backgroundDone() throws InterruptedException {
        CountDownLatch all = new CountDownLatch(5);
        for (int i = 0; i < 5; i++)
            ThreadManager.getLongPool().execute(() -> {
                all.countDown();
                try {
                    all.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        assertTrue(all.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void themesAndRemindDot() throws InterruptedException {
        PeanutServer.Account me = user("13800000221", "secret1");
        PeanutServer.Account other = user("13800000222", "secret1");
        other.nickName = "路人甲";
        BbsRoutes.Topic mine = server.bbs.topic(me, server.bbs.themes.get(0), "今天又加班");
        server.bbs.comment(mine, other, me, "同感", 1);

        HomeActivity home = logIn("13800000221", "secret1");
        ListView themes = themes(home);
        // the themes, then the more row
        assertEquals(server.bbs.themes.size() + 1, themes.getAdapter().getCount());
        assertEquals("吐槽大会", text(row(themes, 0), R.id.item_topic_header_tag_name));
        assertEquals("说说你的感情故事", text(row(themes, 1), R.id.item_topic_header_tag_desc));
        View dot = home.findViewById(R.id.f_topic_remind);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);

        // the reminder is kept on the phone; dropped again after, as the app's database outlives the test
        backgroundDone();
        ContentResolver phone = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("路人甲", TopicAlertsContract.getTopicAlertsByUserId(phone, me.userId, 1).get(0).getSendNickName());
        TopicAlertsContract.delAllUserReminds(phone);
    }
}
