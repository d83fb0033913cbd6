/*
 * Checks ID verification from my medals list. The "实名认证" action opens the verification screen,
 * where submitting without a name is refused with a toast. Entering a name and ID number then
 * yields a success toast, and the screen finishes with result code 1. The server account is then
 * marked verified.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J58: from my medals, "实名认证" opens the real-name verification; an empty name is refused, then name and ID number
 * verify me.
 */
public class IdVerifyTest extends WithServer {

    @Test
    public void verifyId() {
        PeanutServer.Account me = user("13800000058", "secret58");
        SpaceLevel2Activity medals = mySpace(logIn("13800000058", "secret58"), R.id.myspace_medal, SpaceLevel2Activity.class);
        // Reuses MedalsTest's helper to find the action view in the medal list by its label.
        assertTrue(MedalsTest.action(medals, "实名认证").performClick());
        IdentityVerificationActivity verify = next(medals, IdentityVerificationActivity.class);
        // Submitting with both fields empty is refused with the name check first.
        click(verify, R.id.a_identity_action);
        assertEquals("名字不能为空", toast());
        // Clears the refusal toast so the next check sees only the verification result.
        ShadowToast.reset();
        type(verify, R.id.a_identity_realname, "张小花");
        type(verify, R.id.a_identity_identity, "11010519900307002X");
        click(verify, R.id.a_identity_action);
        assertEquals("认证成功", toast());
        // The screen finishes after the success toast, so the test waits before reading its
        // result.
        idleUntil(verify::isFinishing);
        // Result code 1 is what the screen hands back to the medals list.
        assertEquals(1, shadowOf(verify).getResultCode());
        // The flag is set on the server's account, so the verification went through the server.
        assertTrue(me.idVerified);
    }
}
