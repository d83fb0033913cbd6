/*
 * Checks recovering a forgotten password by SMS code. The account is seeded before each test. The
 * helpers reach the recovery screen the way a user does: the simple login screen, then account
 * login, then the find-password button. One test enters the phone, reads the SMS code from the
 * server's code map, sets a new password and goes through welcome to home, then checks the stored
 * password. The other test checks the messages for a malformed number and an unregistered one.
 */
package com.midenix.peanut.jobs;

import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.Screens;
import com.midenix.peanut.view.activityimpl.FindPasswordActivity;
import com.midenix.peanut.view.activityimpl.FindPasswordSecondActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;

/** J09: recover a forgotten password by SMS code; the app then logs in again with the new one. */
public class FindPasswordTest extends WithServer {
    /**
     * The same number is seeded in setUp and typed into the form, so the two must match.
     */
    private static final String PHONE = "13800000009";

    @Before
    public void setUp() throws Exception {
        user(PHONE, "secret9");
    }

    private LogInActivity loginScreen() {
        // Builds the entry screen directly; setup() runs create, start and resume so its views are
        // ready to click.
        SimpleLoginActivity start = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
        click(start, R.id.login_with_account);
        return next(start, LogInActivity.class);
    }

    private FindPasswordActivity findScreen() {
        LogInActivity login = loginScreen();
        click(login, R.id.log_in_btn_find);
        return next(login, FindPasswordActivity.class);
    }

    @Test
    public void newPasswordLogsIn() {
        Screens.start(); // a new install: the device stores no user
        FindPasswordActivity find = findScreen();
        type(find, R.id.sign_in_et_phone, PHONE);
        click(find, R.id.log_in);
        FindPasswordSecondActivity second = next(find, FindPasswordSecondActivity.class);
        // The two spaces after "账号" are part of the expected text.
        assertEquals("您要找回账号  " + PHONE + " 的密码",
                ((TextView) second.findViewById(R.id.find_pwd_code_tv)).getText().toString());
        // The code is read from server.codes for this phone, so the server must record each code
        // it sends.
        type(second, R.id.sign_in_et_validate_code, server.codes.get(PHONE));
        type(second, R.id.sign_in_et_pwd, "newpass9");
        click(second, R.id.log_in);
        // With a valid code and new password, the app logs in by itself and passes through the
        // welcome screen to home.
        WelecomActivity welecom = next(second, WelecomActivity.class);
        next(welecom, HomeActivity.class);
        assertEquals("newpass9", server.byPhone(PHONE).password);
    }

    @Test
    public void malformedOrUnknownPhoneIsRefused() {
        FindPasswordActivity find = findScreen();
        // Ten digits fail the format check, which is answered at once with a toast.
        type(find, R.id.sign_in_et_phone, "1380000000");
        click(find, R.id.log_in);
        assertEquals("电话号码格式不正确", toast());
        // A well-formed number with no account. The refusal arrives after a server round trip, so
        // the check waits instead of asserting at once.
        type(find, R.id.sign_in_et_phone, "13900000000");
        click(find, R.id.log_in);
        idleUntil(() -> "该手机号未注册".equals(toast()));
    }
}
