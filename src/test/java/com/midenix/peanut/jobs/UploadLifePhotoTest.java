/*
 * Uploads a picked photo as a life photo from the 我 tab. setUp installs the test gallery. The test
 * logs in, switches to tab 5, waits for its photo button and opens the picker. It taps a photo and
 * confirms, then expects the success toast, the picker finishing with RESULT_OK, and one photo on
 * the server for the account.
 */
package com.midenix.peanut.jobs;

import android.app.Activity;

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

/** J47: from the "我" tab, pick a photo and upload it as a life photo; it joins my gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadLifePhotoTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Gallery.install();
    }

    @Test
    public void pickedPhotoJoinsMyGallery() {
        PeanutServer.Account me = user("13800000001", "secret1");
        HomeActivity home = logIn("13800000001", "secret1");
        click(home, R.id.home_tab5);
        // Tab 5's content is built after the switch, so the photo button can only be clicked once
        // it exists.
        idleUntil(() -> home.findViewById(R.id.item_space2_trend_photo) != null);
        click(home, R.id.item_space2_trend_photo);
        SelectPictureActivity picker = next(home, SelectPictureActivity.class);
        Gallery.tapPhoto(picker);
        click(picker, R.id.navi_right_btn);

        assertEquals("上传成功", toast());
        assertTrue(picker.isFinishing());
        // RESULT_OK is what tells the screen that opened the picker that the upload went through.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // A single upload must add exactly one photo view for this account.
        assertEquals(1, server.space.photoViews(me).size());
    }
}
