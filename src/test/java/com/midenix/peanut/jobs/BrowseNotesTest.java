/*
 * Checks the notes list opened from her space against the test server. With two notes, the list
 * must hold them newest first plus a "more" row, show the photo container only for the note with a
 * photo, and show the type icons when the item's notesType is switched by reflection. It must also
 * reload after the screen is turned. With no notes, the screen must show "暂无数据" and hold no
 * ListView, which the recursive shows helper finds by walking the view tree.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static com.midenix.peanut.Screens.art;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.turn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J43: her space's "动态" entry lists her notes, newest first, with their photos; without notes, the empty page. */
public class BrowseNotesTest extends WithServer {

    @Test
    public void herNotesAreListed() throws Exception {
        user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.sex = 1;
        server.space.note(her, "第一条");
        // This note carries a photo and is created second, so it is the newest and sits at
        // position 0.
        server.space.note(her, "第二条", Gallery.bytes());

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        click(space, R.id.item_space2_note);
        SpaceLevel2Activity notes = next(space, SpaceLevel2Activity.class);
        // The list appears only after the notes load, so this waits for it; it is looked up again
        // below because the lambda keeps no result.
        idleUntil(() -> find(notes, ListView.class) != null);
        ListView list = find(notes, ListView.class);
        assertEquals(3, list.getAdapter().getCount()); // two notes and the "more" row
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("第二条", ((TextView) newest.findViewById(R.id.item_space_notes_content)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.item_space_notes_photocontainer).getVisibility());
        // The item_space_notes_praise_me_del view must stay hidden on her note.
        assertEquals(View.GONE, newest.findViewById(R.id.item_space_notes_praise_me_del).getVisibility());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("第一条", ((TextView) older.findViewById(R.id.item_space_notes_content)).getText().toString());
        // a system topic (type 2) and a system question (type 3) show their icon
        UserNotesView note = (UserNotesView) list.getAdapter().getItem(0);
        // Changes the type on the adapter's own item, then calls getView again so the row is
        // rebuilt with the new type; art reads the drawable that the icon view shows.
        ReflectionHelpers.setField(note, "notesType", 2);
        assertEquals("res/drawable/notes_topic_icon.png", art(list.getAdapter().getView(0, null, list).findViewById(R.id.item_space_notes_qa_icon)));
        ReflectionHelpers.setField(note, "notesType", 3);
        assertEquals("res/drawable/notes_question_icon.png", art(list.getAdapter().getView(0, null, list).findViewById(R.id.item_space_notes_qa_icon)));
        // turned, the screen lists her notes again
        SpaceLevel2Activity turned = turn(notes);
        // The turned screen is a new activity instance, so this waits until it has its own list
        // with the same three rows.
        idleUntil(() -> find(turned, ListView.class) != null && find(turned, ListView.class).getAdapter().getCount() == 3);
    }

    @Test
    public void noNotesShowTheEmptyPage() {
        user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.sex = 1;

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        click(space, R.id.item_space2_note);
        SpaceLevel2Activity notes = next(space, SpaceLevel2Activity.class);
        // The empty page has no id known here, so this searches the whole decor view for a shown
        // "暂无数据".
        idleUntil(() -> shows(notes.getWindow().getDecorView(), "暂无数据"));
        // The empty page replaces the list instead of sitting beside it.
        assertNull(find(notes, ListView.class));
    }

    /**
     * Depth-first search for a shown TextView whose text equals text exactly. A view that is not
     * shown stops the search of its subtree at once, because isShown is false when the view or any
     * ancestor is hidden.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
