/*
 * Drives the app against the test server: it seeds two accounts and a two-photo note in the second
 * account's space, then opens that space as the first user. It opens the first gallery photo
 * full-screen and presses its praise button. It then waits until the server's record for that
 * photo lists the first user and the button stops taking clicks. Finally it logs in as the photo's
 * owner and looks for the first user's nickname in her praise grid. That nickname is the text the
 * grid row is matched on, so the value set on the account and the value searched for must agree.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.server.SpaceRoutes;
import com.midenix.peanut.view.activityimpl.BrowsePictureActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.PraiseActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tap;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J45: a photo in her space's gallery opens full-screen; its praise button praises it once, and her 赞 folder lists me. */
public class PraisePhotoTest extends WithServer {

    @Test
    public void photoOpensFullScreenAndIsPraised() throws Exception {
        PeanutServer.Account me = user("13800000001", "secret1");
        me.nickName = "阿明";
        PeanutServer.Account her = user("13800000002", "secret2");
        her.sex = 1;
        // Two image byte arrays give the note two photos, which is why the counter on the
        // full-screen view must read 1/2.
        SpaceRoutes.Note note = server.space.note(her, "海边", Gallery.bytes(), Gallery.bytes());

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        android.widget.Gallery gallery = space.findViewById(R.id.item_space2_top_viewpager1);
        // Position 0 is the first photo, the same one whose praisedBy set is read below.
        assertTrue(gallery.performItemClick(null, 0, 0));
        BrowsePictureActivity browse = next(space, BrowsePictureActivity.class);
        assertEquals("1/2", text(browse, R.id.browsepic_picnum));

        click(browse, R.id.browse_pic_btn);
        SpaceRoutes.Photo first = note.photos.get(0);
        idleUntil(() -> first.praisedBy.contains(me.userId));
        View button = browse.findViewById(R.id.browse_pic_btn);
        // The button losing clickability is the on-screen sign that the praise has been sent, so
        // the view is checked only after the server already holds the praise.
        idleUntil(() -> !button.isClickable());

        // her praise folder (J37) lists me
        clearMessages();
        HomeActivity hers = logIn("13800000002", "secret2");
        // Inbox tab index 2 holds the praise entry, found by its localized label rather than by
        // its position.
        tap(inbox(hers, 2), hers.getString(R.string.praise_text));
        GridView grid = next(hers, PraiseActivity.class).findViewById(R.id.praise_grid);
        idleUntil(() -> row(grid, "阿明") != null);
    }
}
