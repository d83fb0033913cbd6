/*
 * Walks a new phone number from the launch screen through sign-up into the first profile step. It
 * fills in avatar, nickname and sex, then checks both the intent that opens step two and the
 * server's account record. The avatar is supplied without real pickers: the test catches each
 * started intent, writes a small file where the app will read it, and delivers the result by hand.
 * This happens first for the picture selector and then for the crop. The verification code is read
 * from the server's codes map, so the get-code request must finish before that lookup.
 */
package com.midenix.peanut.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoOneActivity;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoSecondActivity;
import com.midenix.peanut.view.activityimpl.LaunchActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07: after signing up with a phone, pick an avatar, a nickname and a sex. */
public class ProfileStepOneTest extends WithServer {
    private static final String PHONE = "13800000007";

    @Test
    public void stepOneOpensStepTwo() throws IOException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.launch_sign_in);
        SignInActivity signIn = next(launch, SignInActivity.class);
        type(signIn, R.id.sign_in_et_phone, PHONE);
        click(signIn, R.id.sign_in_btn_get_code);
        // The second label of the get-code button becoming visible marks the request as done, so
        // the code is in the server map by the next line.
        idleUntil(() -> signIn.findViewById(R.id.sign_in_btn_get_codeF_text2).getVisibility() == View.VISIBLE);
        type(signIn, R.id.sign_in_et_validate_code, server.codes.get(PHONE));
        type(signIn, R.id.sign_in_et_pwd, "secret7");
        click(signIn, R.id.sign_in);
        CompleteUserInfoOneActivity one = next(signIn, CompleteUserInfoOneActivity.class);

        // The picker hands back a photo, then the system crop writes its 400x400 output.
        click(one, R.id.complete_user_info_head_replace);
        Intent pick = shadowOf(one).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(one.getCacheDir(), "photo.jpg");
        write(photo);
        // The picker result below carries a null intent, so the chosen path is placed in the
        // shared mSelectedImage list instead.
        Constants.mSelectedImage.add(photo.getAbsolutePath());
        // Delivering the picker result must start the crop, whose intent is taken on the next
        // line.
        shadowOf(one).receiveResult(pick, 1, null);
        Intent crop = shadowOf(one).getNextStartedActivity();
        // The crop intent names its output through MediaStore.EXTRA_OUTPUT; a file is written at
        // that path so it exists when RESULT_OK arrives.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(one).receiveResult(crop, Activity.RESULT_OK, null);

        type(one, R.id.complete_user_info_nickname, "花生七号");
        click(one, R.id.complete_user_info_girl_btn);
        assertTrue(one.findViewById(R.id.common_btn).isClickable());
        click(one, R.id.common_btn);
        CompleteUserInfoSecondActivity two = next(one, CompleteUserInfoSecondActivity.class);
        // The girl button maps to sex 1, passed forward under USER_SEX; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(1, two.getIntent().getIntExtra(CompleteUserInfoOneActivity.USER_SEX, -1));
        PeanutServer.Account a = server.byPhone(PHONE);
        assertEquals("花生七号", a.nickName);
        assertEquals(1, a.sex);
        // regStep addUserInfo on the server shows step one was saved, and userIcon holding an http
        // address shows the avatar was uploaded.
        assertEquals("addUserInfo", a.regStep);
        assertTrue(a.userIcon.startsWith("http"));
    }

    /**
     * Writes four fixed bytes, replacing any earlier content, so the path exists and is not empty.
     */
    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }
}
