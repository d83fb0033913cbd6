package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LikeActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.art;
import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tap;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J57: the people who like me and those I like; unliking takes one off my list, and liking again from the
 * other list puts me once in his likes folder (J38).
 */
public class LikesTest extends WithServer {

    /** Taps the like or unlike action of the row that shows the name. */
    private static void action(SpaceLevel2Activity likes, String name) {
        // Waits for the name to load, then climbs from its text view through the parents until
        // reaching the view that contains the action button.
        idleUntil(() -> find(likes, name) != null);
        View row = find(likes, name);
        while (row.findViewById(R.id.item_space_like_action) == null) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.item_space_like_action).performClick());
    }

    @Test
    public void likeListsAndUnlike() {
        PeanutServer.Account me = user("13800000057", "secret57");
        me.nickName = "阿明";
        PeanutServer.Account hong = user("13800000157", "secret");
        hong.nickName = "小红";
        hong.provinceId = 1;
        hong.cityId = 103;
        hong.likes.add(me.userId);
        PeanutServer.Account ming = user("13800000257", "secret");
        ming.nickName = "小明";
        ming.likes.add(me.userId);
        // Makes him the single entry in my likes list, which the unlike below empties.
        server.msg.like(me, ming);

        SpaceLevel2Activity likes = mySpace(logIn("13800000057", "secret57"), R.id.myspace_collect, SpaceLevel2Activity.class);
        idleUntil(() -> find(likes, "小红") != null);
        assertNotNull(find(likes, "朝阳区"));
        View liker = find(likes, "小红");
        while (liker.findViewById(R.id.item_space_like_usericon) == null) liker = (View) liker.getParent();
        // She has no avatar, so the row falls back to the default icon.
        assertEquals("res/drawable/default_usericon.png", art(liker.findViewById(R.id.item_space_like_usericon)));
        // The tab title counts both users who like me.
        idleUntil(() -> find(likes, "喜欢我的(2)") != null);

        click(likes, R.id.f_space_like_mecollect);
        idleUntil(() -> find(likes, "小红") == null);
        action(likes, "小明");
        assertEquals("已取消喜欢", toast());
        // After the only entry is removed, the list shows its empty text.
        idleUntil(() -> find(likes, "还没有人") != null);
        // The unlike reached the server and emptied my likes there too.
        assertTrue(me.likes.isEmpty());

        click(likes, R.id.f_space_like_collectme);
        idleUntil(() -> find(likes, "小红") != null);
        // Liking him again from the other list. The toast is read directly inside the wait because
        // it arrives after a server round trip.
        action(likes, "小明");
        idleUntil(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        clearMessages();
        HomeActivity his = logIn("13800000257", "secret");
        tap(inbox(his, 1), his.getString(R.string.like_text));
        GridView grid = next(his, LikeActivity.class).findViewById(R.id.like_grid);
        idleUntil(() -> row(grid, "阿明") != null);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
