package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.midenix.peanut.Screens.accountSecurity;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;

/** J12: log out from account security; the next start no longer logs the stored user in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private PeanutServer server;

    @Before
    public void setUp() throws Exception {
        server = PeanutServer.start();
        PeanutServer.Account a = server.newAccount();
        a.mobileNo = "13800000004";
        a.password = "secret1";
        a.regStep = "perfectInfo";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logout() {
        CountSecurityActivity security = accountSecurity(logIn("13800000004", "secret1"));
        click(security, R.id.navi_right_btn);
        next(security, SimpleLoginActivity.class);
        WelecomActivity start = Robolectric.buildActivity(WelecomActivity.class).setup().get();
        next(start, SimpleLoginActivity.class);
    }
}
