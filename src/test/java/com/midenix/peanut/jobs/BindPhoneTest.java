/*
 * Drives the phone-binding flow end to end against the test server. An account with no phone logs
 * in, opens account security, enters a number and requests a code, then submits a wrong code
 * before the one the server recorded. Once the bind screen finishes, its result is passed back by
 * hand to the security screen. The test then checks that the screen shows the number and hides the
 * bind entry, and that the server account holds the number.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.AccountBindleActivity;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.midenix.peanut.Screens.accountSecurity;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10: bind a phone number to an account that has none, from account security. */
public class BindPhoneTest extends WithServer {
    /**
     * A fresh server account for each test; setUp fills in the password that bindPhone logs in
     * with.
     */
    private PeanutServer.Account account;

    @Before
    public void setUp() throws Exception {
        account = server.newAccount();
        // This must match the "secret1" passed to logIn in bindPhone.
        account.password = "secret1";
        account.regStep = "perfectInfo";
    }

    @Test
    public void bindPhone() {
        CountSecurityActivity security = accountSecurity(logIn(account.userId, "secret1"));
        click(security, R.id.mobile_bundle);
        AccountBindleActivity bindle = next(security, AccountBindleActivity.class);
        type(bindle, R.id.sign_in_et_phone, "13900000002");
        click(bindle, R.id.sign_in_btn_get_code);
        // the countdown shows once the code is sent; the user types the code after that
        idleUntil(() -> bindle.findViewById(R.id.sign_in_btn_get_codeF_text2).getVisibility() == View.VISIBLE);

        // Drops toasts raised by earlier steps, so toast() below reads the one from the wrong
        // code.
        ShadowToast.reset();
        // Appending a digit to the code the server issued for this number makes it wrong; a code
        // "1234" would be sent as "12340".
        type(bindle, R.id.sign_in_et_validate_code, server.codes.get("13900000002") + "0");
        click(bindle, R.id.common_btn);
        assertEquals("验证码错误", toast());

        type(bindle, R.id.sign_in_et_validate_code, server.codes.get("13900000002"));
        click(bindle, R.id.common_btn);
        idleUntil(bindle::isFinishing);
        // Robolectric does not deliver activity results by itself, so the bind screen's intent and
        // result code are handed to the security screen here to trigger its refresh.
        shadowOf(security).receiveResult(bindle.getIntent(), shadowOf(bindle).getResultCode(), null);
        assertEquals("13900000002", ((TextView) security.findViewById(R.id.a_count_username)).getText().toString());
        assertEquals(View.GONE, security.findViewById(R.id.mobile_bundle).getVisibility());
        // Confirms the bind reached the server, not only the screen.
        assertEquals("13900000002", account.mobileNo);
    }
}
