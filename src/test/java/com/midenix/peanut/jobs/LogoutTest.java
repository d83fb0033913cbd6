/*
 * Checks logout end to end against the test server. setUp creates an account; the test logs in
 * with it through the app's screens, opens account security and taps the right navigation button.
 * It then expects the login entry screen to open and the chat client to report no logged-in
 * session.
 */
package com.midenix.peanut.jobs;

import com.easemob.chat.EMChat;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.accountSecurity;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static org.junit.Assert.assertFalse;

/** J12: log out from account security: the chat session ends and the login entry screen shows. */
public class LogoutTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        // This phone and password must match the ones the test logs in with.
        user("13800000004", "secret1");
    }

    @Test
    public void logout() {
        CountSecurityActivity security = accountSecurity(logIn("13800000004", "secret1"));
        click(security, R.id.navi_right_btn);
        next(security, SimpleLoginActivity.class);
        assertFalse(EMChat.getInstance().isLoggedIn());
    }
}
