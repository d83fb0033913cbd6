package com.midenix.peanut.jobs;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: on the "我" tab, tap my avatar, pick a photo, crop it; it is uploaded as my new avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeAvatarTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        // Gallery setup runs before each test, ahead of the picker screen.
        Gallery.install();
    }

    @Test
    public void croppedPhotoBecomesMyAvatar() throws Exception {
        PeanutServer.Account me = user("13800000001", "secret1");
        HomeActivity home = logIn("13800000001", "secret1");
        click(home, R.id.home_tab5);
        idleUntil(() -> home.findViewById(R.id.space_header_icon) != null);
        click(home, R.id.space_header_icon);
        SelectPictureActivity picker = next(home, SelectPictureActivity.class);
        Gallery.tapPhoto(picker);
        // Tapping a photo must finish the picker with a result.
        assertTrue(picker.isFinishing());
        // Robolectric does not route activity results by itself, so the picker's intent and result
        // code are passed to the home screen here.
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        Gallery.crop(home);

        assertEquals("上传头像成功", toast());
        // The server must now hold an http URL as my icon.
        assertTrue(me.userIcon.startsWith("http://"));
    }
}
