/*
 * Posts a note from the 我 tab's trend entry. The first test types text with an emoji, picks a
 * photo from the gallery that setUp installs, and hands the picker's result back to the compose
 * screen by hand. It then posts and checks the note stored on the server and the note count on
 * home. The second test shows that blank or emoji-only text is refused.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.server.SpaceRoutes;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46: from the "我" tab, write a note, add a photo from the gallery and post it; my note count goes up. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostNoteTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Gallery.install();
    }

    @Test
    public void noteWithPhotoIsPosted() {
        PeanutServer.Account me = user("13800000001", "secret1");
        HomeActivity home = logIn("13800000001", "secret1");
        click(home, R.id.home_tab5);
        // The trend entry appears only after the tab's content loads, so wait for it to exist.
        idleUntil(() -> home.findViewById(R.id.item_space2_trend) != null);
        click(home, R.id.item_space2_trend);
        SendTrendActivity trend = next(home, SendTrendActivity.class);

        type(trend, R.id.send_trend_text, "今天天气😀不错");
        GridView photos = trend.findViewById(R.id.send_trend_pic_grid);
        assertTrue(photos.performItemClick(null, 0, 0));
        SelectPictureActivity picker = next(trend, SelectPictureActivity.class);
        Gallery.tapPhoto(picker);
        click(picker, R.id.navi_right_btn);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result by itself; receiveResult hands the
        // picker's intent and result code to the compose screen.
        shadowOf(trend).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the add tile

        click(trend, R.id.navi_right_btn);
        assertEquals("发送成功", toast());
        assertTrue(trend.isFinishing());
        SpaceRoutes.Note note = server.space.notesOf(me).get(0);
        // The server keeps the text without the emoji, so 今天天气😀不错 is stored as 今天天气不错.
        assertEquals("今天天气不错", note.notesContent);
        assertEquals(1, note.photos.size());

        // Passes the finished compose screen's result back to home the same way, after which home
        // must show a note count of 1.
        shadowOf(home).receiveResult(trend.getIntent(), shadowOf(trend).getResultCode(), null);
        idleUntil(() -> text(home, R.id.item_space2_mynotes_num).equals("1"));
    }

    @Test
    public void emptyNoteIsNotSent() {
        user("13800000001", "secret1");
        HomeActivity home = logIn("13800000001", "secret1");
        click(home, R.id.home_tab5);
        idleUntil(() -> home.findViewById(R.id.item_space2_trend) != null);
        click(home, R.id.item_space2_trend);
        SendTrendActivity trend = next(home, SendTrendActivity.class);
        type(trend, R.id.send_trend_text, " 😀 ");
        click(trend, R.id.navi_right_btn);
        assertEquals("请填写动态", toast());
        // The refusal happens before any request, so no note reaches the server.
        assertTrue(server.space.notes.isEmpty());
    }
}
