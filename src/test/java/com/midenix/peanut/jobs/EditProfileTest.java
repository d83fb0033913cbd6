/*
 * Checks editing the profile. The account is seeded with a nickname and province, city and
 * education ids, and the profile screen must show their names. The test edits the nickname in the
 * text editor and picks an education from a popup, then saves. The home screen and the server
 * account must then hold the new nickname and education, while the province and city ids the user
 * left alone come back unchanged.
 */
package com.midenix.peanut.jobs;

import android.widget.PopupWindow;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SpaceEditTextActivity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J50: from my space, edit the nickname and the education in the profile editor and save; my space shows the new
 * name, and the details left alone (shown by name, sent by id) stay as they were.
 */
public class EditProfileTest extends WithServer {

    @Test
    public void editProfile() {
        PeanutServer.Account me = user("13800000050", "secret50");
        me.nickName = "花生";
        me.provinceId = 1;
        me.cityId = 103;
        me.eductionId = 4;
        HomeActivity home = logIn("13800000050", "secret50");
        ZiLiaoActivity ziliao = mySpace(home, R.id.myspace_ziliao, ZiLiaoActivity.class);
        assertEquals("花生", text(ziliao, R.id.a_ziliao_nickname_tv));
        // Province 1 and city 103 appear only as names here. The last assertions check that saving
        // still sends the same ids.
        assertEquals("北京 朝阳区", text(ziliao, R.id.a_ziliao_area_tv));
        assertEquals("本科", text(ziliao, R.id.a_ziliao_education_tv));

        click(ziliao, R.id.a_ziliao_nickname);
        SpaceEditTextActivity nickname = next(ziliao, SpaceEditTextActivity.class);
        // Eight characters are typed, but the profile below shows the first seven, so the nickname
        // is cut to seven characters.
        type(nickname, R.id.f_space_ziliao_sign_edittext, "小花生爱吃花生米");
        click(nickname, R.id.navi_right_btn);
        back(ziliao, nickname);
        assertEquals("小花生爱吃花生", text(ziliao, R.id.a_ziliao_nickname_tv));

        click(ziliao, R.id.a_ziliao_education);
        // The education picker is a PopupWindow and not part of the activity's views, so it is
        // fetched as the application's latest popup.
        PopupWindow degrees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the popup's title view selects "高中及以下". The server later stores education id 1
        // for that choice.
        assertTrue(degrees.getContentView().findViewById(R.id.user_info_dialog_title_tv).performClick());
        assertEquals("高中及以下", text(ziliao, R.id.a_ziliao_education_tv));

        // Saving here sends the nickname and education edits together, and the toast confirms the
        // server's answer.
        click(ziliao, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        back(home, ziliao);
        // The home screen refreshes its nickname asynchronously after the return, hence the wait.
        idleUntil(() -> "小花生爱吃花生".equals(text(home, R.id.item_space2_nickname)));
        assertEquals("小花生爱吃花生", me.nickName);
        // Education moves from 4 to 1, while province 1 and city 103 survive even though the
        // screen held only their names.
        assertEquals(1, me.eductionId);
        assertEquals(1, me.provinceId);
        assertEquals(103, me.cityId);
    }
}
