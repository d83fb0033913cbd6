package com.midenix.peanut;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's photo apps for the tests that pick a photo: a media store holding the photos on the
 * device, and the system crop app.
 */
public class Gallery extends ContentProvider {
    private static final List<File> photos = new ArrayList<>();

    /** Puts one photo on the device and brings up the media store. */
    public static void install() throws Exception {
        install(1);
    }

    /** Puts count photos on the device and brings up the media store. */
    public static void install(int count) throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        photos.clear();
        for (int i = 0; i < count; i++) {
            File photo = new File(dcim, "p" + i + ".png");
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.boy)) {
                Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            photos.add(photo);
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** A photo's bytes, for the photos a test puts on the server. */
    public static byte[] bytes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.boy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Taps the photo in the picker (the grid's cell 0 is the camera). */
    public static void tapPhoto(Activity picker) {
        GridView grid = picker.findViewById(R.id.select_picture_grid);
        assertEquals(photos.size() + 1, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick());
    }

    /** The system crop app: writes the square to the output the app asks for and answers OK. */
    public static void crop(Activity from) throws Exception {
        Intent crop = shadowOf(from).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(crop.getData().getPath()).toPath(), new File(out.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(from).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (File photo : photos) cursor.addRow(new Object[]{photo.getPath()});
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
