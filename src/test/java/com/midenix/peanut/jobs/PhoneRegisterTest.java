/*
 * Covers registration on the sign-up screen. signInScreen reaches that screen through
 * LaunchActivity by logging in a spare account while the chat service is marked unreachable.
 * askCode types the phone, requests a code and reads the code the test server recorded for that
 * phone. The tests check that a good code and password create an account at the first profile
 * step, that a missing password or a wrong code is refused, and that an already registered phone
 * is told to log in.
 */
package com.midenix.peanut.jobs;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoOneActivity;
import com.midenix.peanut.view.activityimpl.LaunchActivity;
import com.midenix.peanut.view.activityimpl.SignInActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;

/** J06: register with phone, SMS code and password, from LaunchActivity's 注册. */
public class PhoneRegisterTest extends WithServer {
    private static final String PHONE = "13800000006";

    /** Opens the sign-up screen and asks for the code; gives back the code the SMS brings. */
    private String askCode(SignInActivity signIn) {
        type(signIn, R.id.sign_in_et_phone, PHONE);
        click(signIn, R.id.sign_in_btn_get_code);
        // The code button's second text becomes visible once the request has gone through, so the
        // server holds the code by then.
        idleUntil(() -> signIn.findViewById(R.id.sign_in_btn_get_codeF_text2).getVisibility() == View.VISIBLE);
        return server.codes.get(PHONE);
    }

    /** The one way to it: a login whose chat login fails (the chat service can't be reached) opens LaunchActivity. */
    private SignInActivity signInScreen() {
        user("13800000106", "secret");
        EMChatManager.getInstance().setReachable(false);
        LaunchActivity launch = logIn("13800000106", "secret", LaunchActivity.class);
        click(launch, R.id.launch_sign_in);
        return next(launch, SignInActivity.class);
    }

    @Test
    public void registerOpensProfileStepOne() {
        SignInActivity signIn = signInScreen();
        String code = askCode(signIn);
        type(signIn, R.id.sign_in_et_validate_code, code);
        type(signIn, R.id.sign_in_et_pwd, "secret6");
        click(signIn, R.id.sign_in);
        next(signIn, CompleteUserInfoOneActivity.class);
        PeanutServer.Account a = server.byPhone(PHONE);
        assertEquals("register", a.regStep);
        assertEquals("secret6", a.password);
    }

    @Test
    public void wrongCodeOrMissingFieldIsRefused() {
        SignInActivity signIn = signInScreen();
        String code = askCode(signIn);
        type(signIn, R.id.sign_in_et_validate_code, code);
        click(signIn, R.id.sign_in);
        assertEquals("请填写相应的内容", toast());
        // Picks a code that differs from the real one, whatever it is, so this attempt fails on
        // the code alone.
        type(signIn, R.id.sign_in_et_validate_code, code.equals("0000") ? "1111" : "0000");
        type(signIn, R.id.sign_in_et_pwd, "secret6");
        click(signIn, R.id.sign_in);
        idleUntil(() -> "手机号验证失败".equals(toast()));
    }

    @Test
    public void registeredPhoneIsSentToLogin() {
        // An account with this phone already past registration; signing up with it must point the
        // user to login.
        PeanutServer.Account a = server.newAccount();
        a.mobileNo = PHONE;
        a.regStep = "perfectInfo";
        SignInActivity signIn = signInScreen();
        String code = askCode(signIn);
        type(signIn, R.id.sign_in_et_validate_code, code);
        type(signIn, R.id.sign_in_et_pwd, "secret6");
        click(signIn, R.id.sign_in);
        assertEquals("该用户已注册,请登录", toast());
    }
}
