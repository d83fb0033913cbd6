/*
 * Seeds my account and another user's note, logs in, and uses that note's send button on the
 * recommend list to open the home's note input box. Sending typed text shows a success toast and
 * hides the box. The last message stored on the server must go to the note's owner and be tied to
 * that note.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.MsgRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.server.SpaceRoutes;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: write a paper note to the owner of a recommended note, in the home's input box. */
public class PaperNoteTest extends WithServer {
    private PeanutServer.Account lily;
    private SpaceRoutes.Note note;

    @Before
    public void setUp() throws Exception {
        user("13800000018", "secret1");
        lily = other("莉莉", 1, 22);
        note = server.space.note(lily, "今天天气真好");
    }

    @Test
    public void sendPaperNote() {
        HomeActivity home = logIn("13800000018", "secret1");
        ListView list = recommendList(home, 2);
        // Child 1 of the list is taken as the row of the seeded note.
        assertTrue(list.getChildAt(1).findViewById(R.id.tab1_item_note_send).performClick());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_note_input_box).getVisibility());
        type(home, R.id.chat_input_et, "你好，一起去爬山吗");
        click(home, R.id.chat_input_keyboard_btn);

        assertEquals("纸条发送成功", toast());
        assertEquals(View.GONE, home.findViewById(R.id.home_note_input_box).getVisibility());
        // The message just sent is the newest, so it is the last element of the server's list.
        MsgRoutes.Msg sent = server.msg.messages.get(server.msg.messages.size() - 1);
        assertEquals(lily.userId, sent.receiveId);
        assertEquals(note.notesId, sent.noteId);
        assertEquals("你好，一起去爬山吗", sent.content);
    }
}
