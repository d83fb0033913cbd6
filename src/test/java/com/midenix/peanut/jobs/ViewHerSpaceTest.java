/*
 * Checks the header of another user's space. The test gives her a nickname, sex, sign, birthday,
 * last active time and phone model, and posts one note with two images plus ten topics. It then
 * logs in as a second account, opens her space, and compares each header field with the values
 * set.
 */
package com.midenix.peanut.jobs;

import android.os.Build;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Test;

import java.time.LocalDate;

import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;

/** J40: from the home, a tap on a recommended user's avatar opens her space with her photos, notes and profile. */
public class ViewHerSpaceTest extends WithServer {

    @Test
    public void herSpaceShowsHerProfile() throws Exception {
        PeanutServer.Account me = user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.nickName = "小红";
        her.sex = 1;
        her.sign = "喜欢旅行";
        // Her 27th birthday is tomorrow, so the age must be 26 (completed years only), as the
        // nickname line expects.
        her.birthday = LocalDate.now().minusYears(27).plusDays(1).toString();
        // Last active three hours ago is shown as 3小时前.
        her.activeTime = System.currentTimeMillis() - 3 * 3600_000L;
        her.mobileType = "Xiaomi";
        server.space.note(her, "海边", Gallery.bytes(), Gallery.bytes());
        // 11 things done (a note and ten topics) make a woman Lv2
        for (int i = 0; i < 10; i++) server.bbs.topic(her, server.bbs.themes.get(0), "话题" + i);

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        assertEquals("小红   26岁", text(space, R.id.item_space2_nickname));
        assertEquals("Lv2", text(space, R.id.item_space2_level));
        assertEquals("3小时前", text(space, R.id.item_space2_date));
        assertEquals("Xiaomi", text(space, R.id.item_space2_phone));
        // Logging in sends this device's Build.BRAND to the server as the user's phone model.
        assertEquals(Build.BRAND, me.mobileType);
        assertEquals("女", text(space, R.id.item_space2_sex));
        assertEquals("1/2", text(space, R.id.item_space2_photonum));
        assertEquals("动态 1", text(space, R.id.item_space2_notenum));
        assertEquals("喜欢旅行", text(space, R.id.item_space2_aboutme));
        assertEquals("保密", text(space, R.id.item_space2_distance));
    }
}
