/*
 * Checks deleting a note from my own space against the test server. Two notes are seeded, the user
 * logs in, opens the fifth home tab and its notes entry, and deletes row 0 through the
 * confirmation dialog. The test then checks the toast, the list adapter and the notes the server
 * still stores for the account. A second delete prompt is left open while the activity is
 * recreated, to check that the prompt comes back as the fragment tagged "dialog". The screens load
 * data asynchronously, so each wait goes through idleUntil.
 */
package com.midenix.peanut.jobs;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J44: from the "我" tab's notes, delete my newest note after confirming. */
public class DeleteNoteTest extends WithServer {

    @Test
    public void confirmedDeleteRemovesTheNote() {
        PeanutServer.Account me = user("13800000001", "secret1");
        server.space.note(me, "留着");
        // Created after the kept note. The checks after deleting row 0 show that row 0 holds this
        // note.
        server.space.note(me, "删掉");
        HomeActivity home = logIn("13800000001", "secret1");
        click(home, R.id.home_tab5);
        // The tab's content appears only after loading, so the notes entry cannot be clicked
        // before this wait ends.
        idleUntil(() -> home.findViewById(R.id.myspace_note) != null);
        click(home, R.id.myspace_note);
        SpaceLevel2Activity notes = next(home, SpaceLevel2Activity.class);
        idleUntil(() -> find(notes, ListView.class) != null);
        ListView list = find(notes, ListView.class);

        // getView builds a fresh row for position 0 instead of reading an on-screen child, so the
        // test does not depend on list layout. performClick returns true only when a click
        // listener is attached.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.item_space_notes_praise_me_del).performClick());
        // Waiting for the confirm button as well as the dialog means the content has been inflated
        // before the test reads it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_confirm_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除吗？", ((TextView) dialog.findViewById(R.id.mydialog_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.mydialog_confirm_btn).performClick());

        assertEquals("删除成功", toast());
        // One remaining note plus the trailing "more" row gives 2, so the adapter holds one row
        // more than there are notes.
        assertEquals(2, list.getAdapter().getCount()); // the kept note and the "more" row
        assertEquals(1, server.space.notesOf(me).size());
        assertEquals("留着", server.space.notesOf(me).get(0).notesContent);

        // turned while it asks, the screen asks the same
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.item_space_notes_praise_me_del).performClick());
        // The turn happens only once the prompt exists as a tagged fragment. The recreated
        // activity must then restore it through its fragment manager.
        idleUntil(() -> notes.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        SpaceLevel2Activity turned = turn(notes);
        idleUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The restored fragment's own view is read, which shows that the message text is rebuilt
        // after recreation.
        View asked = ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("确认要删除吗？", text(asked, R.id.mydialog_content));
    }
}
