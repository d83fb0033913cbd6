package com.midenix.peanut.jobs;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;

/** J40: from the home, a tap on a recommended user's avatar opens her space with her photos, notes and profile. */
public class ViewHerSpaceTest extends WithServer {

    @Test
    public void herSpaceShowsHerProfile() throws Exception {
        user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.nickName = "小红";
        her.sex = 1;
        her.sign = "喜欢旅行";
        server.space.note(her, "海边", Gallery.bytes(), Gallery.bytes());

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        assertEquals("小红   0岁", text(space, R.id.item_space2_nickname));
        assertEquals("女", text(space, R.id.item_space2_sex));
        assertEquals("1/2", text(space, R.id.item_space2_photonum));
        assertEquals("动态 1", text(space, R.id.item_space2_notenum));
        assertEquals("喜欢旅行", text(space, R.id.item_space2_aboutme));
        assertEquals("保密", text(space, R.id.item_space2_distance));
    }
}
