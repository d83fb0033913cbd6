package com.midenix.peanut.jobs;

import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;

import static com.midenix.peanut.Screens.art;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J57: the people who like me and those I like; unliking takes one off my list. */
public class LikesTest extends WithServer {

    @Test
    public void likeListsAndUnlike() {
        PeanutServer.Account me = user("13800000057", "secret57");
        PeanutServer.Account hong = user("13800000157", "secret");
        hong.nickName = "小红";
        hong.provinceId = 1;
        hong.cityId = 103;
        hong.likes.add(me.userId);
        PeanutServer.Account ming = user("13800000257", "secret");
        ming.nickName = "小明";
        me.likes.add(ming.userId);

        SpaceLevel2Activity likes = mySpace(logIn("13800000057", "secret57"), R.id.myspace_collect, SpaceLevel2Activity.class);
        idleUntil(() -> find(likes, "小红") != null);
        assertNotNull(find(likes, "朝阳区"));
        View liker = find(likes, "小红");
        while (liker.findViewById(R.id.item_space_like_usericon) == null) liker = (View) liker.getParent();
        assertEquals("res/drawable/default_usericon.png", art(liker.findViewById(R.id.item_space_like_usericon)));
        idleUntil(() -> find(likes, "喜欢我的(1)") != null);

        click(likes, R.id.f_space_like_mecollect);
        idleUntil(() -> find(likes, "小明") != null);
        View row = find(likes, "小明");
        while (row.findViewById(R.id.item_space_like_action) == null) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.item_space_like_action).performClick());
        assertEquals("已取消喜欢", toast());
        idleUntil(() -> find(likes, "还没有人") != null);
        assertTrue(me.likes.isEmpty());
    }
}
