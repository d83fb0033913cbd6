/*
 * Checks the photo invitation on her space. Her account has no photos, so the placeholder button
 * offers the invitation. The first tap sends it and shows a toast, and a second tap is refused
 * with another toast.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;

/** J42: her space has no photos; its placeholder button invites her to upload some, once. */
public class InviteUploadPhotosTest extends WithServer {

    @Test
    public void inviteFliesOnceOnly() {
        user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.sex = 1;

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        assertEquals("邀请TA上传相片", text(space, R.id.photo_button));
        click(space, R.id.photo_button);
        assertEquals("邀请飞出去了", toast());
        // Clears the first toast so the check below can pass only on the second tap's toast.
        ShadowToast.reset();
        click(space, R.id.photo_button);
        // The repeat is refused, so the screen remembers the first invitation.
        assertEquals("您已经邀请过了~", toast());
    }
}
