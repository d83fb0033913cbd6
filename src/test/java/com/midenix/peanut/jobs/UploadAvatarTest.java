package com.midenix.peanut.jobs;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.UploadAvatarActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: right after the quick sign-up, pick a photo from the gallery, crop it and upload it as the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadAvatarTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Gallery.install();
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        UploadAvatarActivity avatar = SignUpTest.signUp();
        click(avatar, R.id.login_with_sigin);
        SelectPictureActivity picker = next(avatar, SelectPictureActivity.class);
        Gallery.tapPhoto(picker);
        assertTrue(picker.isFinishing());
        shadowOf(avatar).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        Gallery.crop(avatar);

        next(avatar, HomeActivity.class);
        PeanutServer.Account me = server.users.values().iterator().next();
        assertTrue(me.userIcon.startsWith("http://"));
    }
}
