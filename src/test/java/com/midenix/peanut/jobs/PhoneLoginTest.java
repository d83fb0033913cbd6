/*
 * Drives the phone-and-password login screen against a server account created in setUp.
 * loginScreen starts from the simple login entry and taps through to the login screen. Each test
 * fills the phone and password fields, taps log in and checks the outcome: the home screen, a
 * wrong-password toast, or an empty-field toast.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;

/** J05: phone + password login from the login screen. */
public class PhoneLoginTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        user("13800000001", "secret1");
    }

    /**
     * Each call builds a new entry screen and returns the login screen it opens.
     */
    private LogInActivity loginScreen() {
        SimpleLoginActivity start = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
        click(start, R.id.login_with_account);
        return next(start, LogInActivity.class);
    }

    @Test
    public void phoneLoginOpensHome() {
        LogInActivity login = loginScreen();
        type(login, R.id.log_in_et_phone, "13800000001");
        type(login, R.id.log_in_et_pwd, "secret1");
        click(login, R.id.log_in);
        next(login, HomeActivity.class);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LogInActivity login = loginScreen();
        type(login, R.id.log_in_et_phone, "13800000001");
        type(login, R.id.log_in_et_pwd, "wrong12");
        click(login, R.id.log_in);
        assertEquals("密码错误", toast());
    }

    @Test
    public void emptyPasswordStopsLogin() {
        LogInActivity login = loginScreen();
        type(login, R.id.log_in_et_phone, "13800000001");
        type(login, R.id.log_in_et_pwd, "");
        click(login, R.id.log_in);
        assertEquals("电话或密码不能为空", toast());
        // With an empty password the app also returns to the entry screen, which this check
        // expects.
        next(login, SimpleLoginActivity.class);
    }
}
