package com.midenix.peanut.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.UploadAvatarActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: right after the quick sign-up, pick a photo from the gallery, crop it and upload it as the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadAvatarTest extends WithServer {
    private static File photo;

    /** The device's media store, holding the one photo on the device. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        photo = new File(dcim, "me.png");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.boy)) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        UploadAvatarActivity avatar = SignUpTest.signUp();
        click(avatar, R.id.login_with_sigin);
        SelectPictureActivity picker = next(avatar, SelectPictureActivity.class);
        GridView grid = picker.findViewById(R.id.select_picture_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick());
        assertTrue(picker.isFinishing());
        shadowOf(avatar).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);

        // The system crop app writes its 400x400 square to the output the app asks for.
        Intent crop = shadowOf(avatar).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(crop.getData().getPath()).toPath(), new File(out.getPath()).toPath());
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, null);

        next(avatar, HomeActivity.class);
        PeanutServer.Account me = server.users.values().iterator().next();
        assertTrue(me.userIcon.startsWith("http://"));
    }
}
