/*
 * Logs in as a user whose account already holds one note with one picture on the in-process
 * server, then opens the fifth home tab and the detail screen it leads to. Both screens are
 * checked for the user's id, nickname and counts. The praise list is checked by building three
 * cells straight from its adapter, not by waiting for the RecyclerView to lay them out.
 */
package com.midenix.peanut.jobs;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.MySpaceDetailActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.art;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;

/** J48: the "我" tab shows my own space; its edit entry opens my detailed page with my gallery. */
public class ViewMySpaceTest extends WithServer {

    @Test
    public void meTabAndDetailShowMySpace() throws Exception {
        PeanutServer.Account me = user("13800000001", "secret1");
        me.nickName = "小明";
        // Both counts asserted below, "1" note and "1/1" photos, rest on this single note with its
        // one picture.
        server.space.note(me, "今天去爬山", Gallery.bytes());
        HomeActivity home = logIn("13800000001", "secret1");

        click(home, R.id.home_tab5);
        // The tab's header fills in later, so the id view is waited for before any text is read
        // from it.
        idleUntil(() -> home.findViewById(R.id.item_space2_id) != null);
        assertEquals("觅恋号：" + me.userId, text(home, R.id.item_space2_id));
        assertEquals("小明", text(home, R.id.item_space2_nickname));
        assertEquals("1", text(home, R.id.item_space2_mynotes_num));

        click(home, R.id.space_edit_go);
        MySpaceDetailActivity detail = next(home, MySpaceDetailActivity.class);
        idleUntil(() -> detail.findViewById(R.id.item_space2_notenum) != null);
        assertEquals("动态 1", text(detail, R.id.item_space2_notenum));
        assertEquals("1/1", text(detail, R.id.item_space2_photonum));
        // the praise section's three cells show default avatars
        RecyclerView praise = detail.findViewById(R.id.space_praise_recycleview);
        for (int i = 0; i < 3; i++) {
            // Cells are made with view type 0 and bound by hand for positions 0 to 2; no praise
            // was set up for this user, so each cell is expected to show the default avatar asset.
            RecyclerView.ViewHolder cell = praise.getAdapter().createViewHolder(praise, 0);
            praise.getAdapter().bindViewHolder(cell, i);
            assertEquals("res/drawable/default_usericon.png", art((SimpleDraweeView) cell.itemView));
        }
    }
}
