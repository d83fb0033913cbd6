/*
 * Checks that a gallery photo becomes the avatar right after sign-up. setUp installs the test
 * gallery. pick opens the picker from the avatar screen, taps a photo, and hands the picker's
 * result to the avatar screen. One test crops through Gallery.crop and expects the home screen and
 * an http avatar link on the server account. The other rebuilds the screen while the crop is open
 * and writes the crop output itself. It then delivers the crop result to the new screen and
 * expects the same outcome.
 */
package com.midenix.peanut.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.midenix.peanut.Gallery;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.UploadAvatarActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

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

    private static void pick(UploadAvatarActivity avatar) {
        click(avatar, R.id.login_with_sigin);
        SelectPictureActivity picker = next(avatar, SelectPictureActivity.class);
        Gallery.tapPhoto(picker);
        // Tapping a photo must end the picker; only a finished picker has a result to hand back.
        assertTrue(picker.isFinishing());
        // The picker's intent is passed back with its result code, as the system would do when the
        // picker returns.
        shadowOf(avatar).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        UploadAvatarActivity avatar = SignUpTest.signUp();
        pick(avatar);
        Gallery.crop(avatar);

        next(avatar, HomeActivity.class);
        // The first server account is taken as the one the sign-up created.
        PeanutServer.Account me = server.users.values().iterator().next();
        assertTrue(me.userIcon.startsWith("http://"));
    }

    /** The screen is made anew (the phone turned) while the crop is open: the crop still becomes the avatar. */
    @Test
    public void cropSurvivesARotation() throws Exception {
        UploadAvatarActivity signedUp = SignUpTest.signUp();
        ActivityController<UploadAvatarActivity> screen = Robolectric.buildActivity(UploadAvatarActivity.class, signedUp.getIntent()).setup();
        pick(screen.get());
        // The crop runs in another app, so the test reads the request intent and produces the
        // output file itself.
        Intent crop = shadowOf(screen.get()).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copying the source image to EXTRA_OUTPUT puts a finished image at the path the screen
        // asked the crop to write.
        Files.copy(new File(crop.getData().getPath()).toPath(), new File(out.getPath()).toPath());
        // recreate destroys and rebuilds the activity as a rotation does, so the screen must keep
        // what it knows about the pending crop across the rebuild.
        screen.recreate();
        // the result reaches the screen as it is now
        shadowOf(screen.get()).callOnActivityResult(200, Activity.RESULT_OK, null);

        next(screen.get(), HomeActivity.class);
        assertTrue(server.users.values().iterator().next().userIcon.startsWith("http://"));
        // The screen is closed so it does not stay alive into later tests.
        screen.pause().stop().destroy();
    }
}
