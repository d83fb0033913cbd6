/*
 * Covers the quick sign-up form. signUp walks from the start screen to the form, and
 * UploadAvatarTest reuses it. It waits for the suggested nickname, confirms the residence wheel
 * unchanged and picks girl. Only after the birthday is confirmed does it expect the submit button
 * to become clickable, and it then returns the avatar screen. One test checks the account the
 * server created against the user the app stored. The other types a nickname, takes the screen
 * through stop and restart, and checks that the text is still there.
 */
package com.midenix.peanut.jobs;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.Screens;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.FullInfoActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.UploadAvatarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02: quick sign-up with nickname, sex, birthday and residence, on to the avatar screen (J03). */
public class SignUpTest extends WithServer {

    /** From the app's start through "注册": a girl with the suggested nickname and residence (its wheel saved unchanged). */
    static UploadAvatarActivity signUp() {
        SimpleLoginActivity start = Screens.start();
        click(start, R.id.login_with_sigin);
        FullInfoActivity info = next(start, FullInfoActivity.class);
        TextView nick = info.findViewById(R.id.complete_user_info_nickname);
        // The nickname field is filled asynchronously with a suggestion; until then the form is
        // not complete.
        idleUntil(() -> nick.length() > 0);
        click(info, R.id.user_residential_address);
        PopupWindow residence = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the dialog's title view confirms the wheel as it stands, which gives the
        // residence 北京-东城区 checked next.
        assertTrue(residence.getContentView().findViewById(R.id.user_info_dialog_title_tv).performClick());
        assertEquals("北京-东城区", ((TextView) info.findViewById(R.id.user_residential_address_tv)).getText().toString());
        click(info, R.id.complete_user_info_girl_btn);
        // Nickname, residence and sex are set but the birthday is not, so submit must stay
        // disabled here.
        assertFalse(info.findViewById(R.id.common_btn).isClickable());
        click(info, R.id.user_birthday);
        PopupWindow birthday = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(birthday.getContentView().findViewById(R.id.user_info_dialog_title_tv).performClick());
        // Confirming the birthday is the last missing field, so submit becomes clickable.
        assertTrue(info.findViewById(R.id.common_btn).isClickable());
        click(info, R.id.common_btn);
        return next(info, UploadAvatarActivity.class);
    }

    @Test
    public void signUpOpensAvatarScreen() {
        signUp();
        // The newest user saved through the content resolver is the one just signed up. Its id
        // finds the matching server account.
        User stored = PeanutContract.getNewestUser(MyApplication.getInstance().getContentResolver());
        PeanutServer.Account a = server.users.get(stored.getUserId());
        // After the info form, the server records the account's registration step as perfectInfo.
        assertEquals("perfectInfo", a.regStep);
        assertTrue(a.nickName.startsWith("花生"));
        assertEquals(1, a.sex);
        // The app must store the same password and token the server issued, or later logins from
        // the stored user would not match.
        assertEquals(a.password, stored.getPassword());
        assertEquals(a.token, stored.getToken());
    }

    @Test
    public void typedNicknameStaysAfterLeavingTheScreen() {
        // The form is built on its own rather than from the start screen, so its lifecycle can be
        // driven by hand.
        ActivityController<FullInfoActivity> screen = Robolectric.buildActivity(FullInfoActivity.class).setup();
        TextView nick = screen.get().findViewById(R.id.complete_user_info_nickname);
        idleUntil(() -> nick.length() > 0);
        Screens.type(screen.get(), R.id.complete_user_info_nickname, "小红");
        // Stopping and restarting without destroying the screen is the path of leaving it and
        // coming back.
        screen.pause().stop().restart().start().resume();
        Screens.settle();
        assertEquals("小红", nick.getText().toString());
        // The screen is destroyed so it does not stay alive into later tests.
        screen.pause().stop().destroy();
    }
}
