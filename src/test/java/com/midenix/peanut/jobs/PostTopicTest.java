/*
 * Posts topics into the first seeded theme. setUp installs a two-photo gallery and seeds one topic
 * by another user, so the topic each test posts becomes the server's second. compose opens the
 * send screen from the list's send button and checks the theme tag and an empty 0/1000 counter.
 * One test picks both gallery photos and checks that the new topic heads the list with its emoji
 * removed. The other shows that whitespace-and-emoji text is refused and that plain text alone is
 * accepted.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;
import android.widget.ListView;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: post a topic in a theme from its topic list, as text alone or with photos from the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTopicTest extends WithServer {
    private BbsRoutes.Theme theme;

    @Before
    public void setUp() throws Exception {
        // Two photos, matching the two picker cells tapped later.
        Gallery.install(2);
        user("13800000241", "secret1");
        theme = server.bbs.themes.get(0);
        // This topic takes index 0 in the server's topic list, so the topic each test posts is at
        // index 1.
        server.bbs.topic(user("13800000242", "secret1"), theme, "先来一个");
    }

    private static SendTopicActivity compose(TopicThemeDetailActivity topics) {
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        assertTrue(list.findViewById(R.id.send_topic_now).performClick());
        SendTopicActivity send = next(topics, SendTopicActivity.class);
        assertEquals("#吐槽大会#", text(send, R.id.a_newtopic_themename));
        assertEquals("0/1000", text(send, R.id.send_trend_text_num_prompt));
        return send;
    }

    @Test
    public void textWithPhotos() {
        TopicThemeDetailActivity topics = theme(logIn("13800000241", "secret1"), 0);
        SendTopicActivity send = compose(topics);
        type(send, R.id.send_trend_text, "周一😀的地铁");
        GridView grid = send.findViewById(R.id.a_send_topic_gridview);
        // Cell 0 opens the picker; its view is built from the adapter and passed with the click.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SelectPictureActivity picker = next(send, SelectPictureActivity.class);
        GridView pictures = picker.findViewById(R.id.select_picture_grid);
        // Selects cells 1 and 2, giving the two photos the posted topic must carry.
        for (int i = 1; i <= 2; i++)
            assertTrue(pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.id_item_image).performClick());
        click(picker, R.id.navi_right_btn);
        back(send, picker);
        // two photos and the add tile
        assertEquals(3, grid.getAdapter().getCount());

        click(send, R.id.navi_right_btn);
        assertEquals("发表话题成功", toast());
        back(topics, send);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        // The title is trimmed and the emoji dropped, so the typed 周一😀的地铁 shows as 周一的地铁 at the
        // top of the list.
        idleUntil(() -> "周一的地铁".equals(text(row(list, 0), R.id.item_topiclist_title).trim()));
        BbsRoutes.Topic posted = server.bbs.topics.get(1);
        assertEquals(theme, posted.theme);
        assertEquals(2, posted.photos.size());
    }

    @Test
    public void textAloneButNotEmpty() {
        TopicThemeDetailActivity topics = theme(logIn("13800000241", "secret1"), 0);
        SendTopicActivity send = compose(topics);
        type(send, R.id.send_trend_text, " 😀 ");
        click(send, R.id.navi_right_btn);
        assertEquals("写点内容吧...", toast());

        // Clears the refusal toast so the next toast() check sees only the success message.
        ShadowToast.reset();
        type(send, R.id.send_trend_text, "只有文字");
        click(send, R.id.navi_right_btn);
        assertEquals("发表话题成功", toast());
        PeanutServer.Account me = server.byPhone("13800000241");
        // The topic just posted is the server's second, checked for author, text and an empty
        // photo list.
        assertEquals(me, server.bbs.topics.get(1).author);
        assertEquals("只有文字", server.bbs.topics.get(1).content);
        assertTrue(server.bbs.topics.get(1).photos.isEmpty());
    }
}
