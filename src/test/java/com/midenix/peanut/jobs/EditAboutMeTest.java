/*
 * Checks writing "about me" in the profile editor. After logging in, the test opens the profile
 * screen from my space and then the text editor for the sign. Saving an emoji-only text is refused
 * with a toast, and saving real text succeeds. After going back, both the profile screen and the
 * server-side account hold the saved text.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.SpaceEditTextActivity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;

/** J51: from the profile editor, write "about me"; the editor shows the saved text. */
public class EditAboutMeTest extends WithServer {

    @Test
    public void aboutMe() {
        PeanutServer.Account me = user("13800000051", "secret51");
        ZiLiaoActivity ziliao = mySpace(logIn("13800000051", "secret51"), R.id.myspace_ziliao, ZiLiaoActivity.class);
        click(ziliao, R.id.a_ziliao_sign);
        SpaceEditTextActivity edit = next(ziliao, SpaceEditTextActivity.class);
        // An entry made only of an emoji is refused with "写的什么吧", so the editor does not count it
        // as content.
        type(edit, R.id.f_space_ziliao_sign_edittext, "😀");
        click(edit, R.id.navi_right_btn);
        assertEquals("写的什么吧", toast());
        // Clears the refusal toast so the next check sees only the save result.
        ShadowToast.reset();
        type(edit, R.id.f_space_ziliao_sign_edittext, "爱旅行，也爱宅在家");
        // The counter reads 9 of 140 because the typed text has nine characters, the comma
        // included.
        assertEquals("9/140", text(edit, R.id.f_space_ziliao_sign_progress));
        click(edit, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        back(ziliao, edit);
        assertEquals("爱旅行，也爱宅在家", text(ziliao, R.id.a_ziliao_sign_tv));
        // me is the server's account object, so this shows the save reached the server and not
        // just the screen.
        assertEquals("爱旅行，也爱宅在家", me.sign);
    }
}
