/*
 * Seeds my account and a note by another user that a third user has already praised. It then logs
 * in and praises the note from the recommend list. The row's count goes from 1 to 2, the icon
 * switches to the pressed drawable and stops taking clicks, and the server records my praise.
 */
package com.midenix.peanut.jobs;

import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.server.SpaceRoutes;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: praise a recommended note on tab 1; its count goes up by one. */
public class PraiseNoteTest extends WithServer {
    private PeanutServer.Account me;
    private SpaceRoutes.Note note;

    @Before
    public void setUp() throws Exception {
        me = user("13800000017", "secret1");
        PeanutServer.Account lily = other("莉莉", 1, 22);
        note = server.space.note(lily, "今天天气真好");
        // One praise before the test makes the starting count 1.
        note.praisedBy.add(other("大壮", 0, 30).userId);
    }

    @Test
    public void praise() {
        ListView list = recommendList(logIn("13800000017", "secret1"), 2);
        assertEquals("1", text(list.getChildAt(1), R.id.tab1_item_note_praise_num));
        assertTrue(list.getChildAt(1).findViewById(R.id.tab1_item_note_praise).performClick());
        idleUntil(() -> text(list.getChildAt(1), R.id.tab1_item_note_praise_num).equals("2"));
        ImageView praise = list.getChildAt(1).findViewById(R.id.tab1_item_note_praise);
        // getCreatedFromResId reports which resource the icon's drawable was loaded from.
        assertEquals(R.drawable.browse_praise_pre, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertFalse(praise.isClickable());
        assertTrue(note.praisedBy.contains(me.userId));
    }
}
