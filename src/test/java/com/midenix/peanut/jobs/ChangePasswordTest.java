/*
 * Covers changing the password from account security. In the first test the new password then logs
 * in. In the second, a user without a phone logs in by ID, and the app's stored newest user must
 * hold the new password so that a fresh welcome screen reaches home. In the third, the server
 * password is changed behind the app's back; the request queue is paused so that the progress
 * dialog shows before the "密码不正确" reply, and it must then close. modifyScreen is the shared path
 * to the change screen.
 */
package com.midenix.peanut.jobs;

import android.content.ContentResolver;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.net.NetworkRequestManager;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.CountModifyActivity;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.midenix.peanut.Screens.accountSecurity;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J11: change the password from account security; the new one then logs in. */
public class ChangePasswordTest extends WithServer {
    private PeanutServer.Account account;

    @Before
    public void setUp() throws Exception {
        account = user("13800000003", "secret1");
    }

    /**
     * Logs in with the given login and always "secret1", so any account passed here must have that
     * password.
     */
    private CountModifyActivity modifyScreen(String login) {
        CountSecurityActivity security = accountSecurity(logIn(login, "secret1"));
        click(security, R.id.a_count_modifypsw);
        return next(security, CountModifyActivity.class);
    }

    @Test
    public void changePassword() {
        CountModifyActivity modify = modifyScreen("13800000003");
        type(modify, R.id.a_count_newpassword, "secret2");
        click(modify, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        idleUntil(modify::isFinishing);
        // Logging in again with "secret2" must reach home.
        logIn("13800000003", "secret2");
    }

    /** A user with no phone logs in by ID: the new password is stored, so the next start logs in with it. */
    @Test
    public void changePasswordWithoutPhone() {
        // With no phone, the account's userId is the login.
        PeanutServer.Account idUser = user(null, "secret1");
        CountModifyActivity modify = modifyScreen(idUser.userId);
        type(modify, R.id.a_count_newpassword, "secret2");
        click(modify, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        // Polls the app's stored newest user until its password reads "secret2", since the store
        // is updated after the reply.
        idleUntil(() -> "secret2".equals(PeanutContract.getNewestUser(resolver).getPassword()));
        // A freshly started welcome screen must go on to home using only what is stored.
        next(Robolectric.buildActivity(WelecomActivity.class).setup().get(), HomeActivity.class);
    }

    /** The stored old password is no longer the account's (changed on another device): the progress closes. */
    @Test
    public void wrongOldPasswordClosesProgress() {
        CountModifyActivity modify = modifyScreen("13800000003");
        // Changed on the server after the screen opened, so the old password the app sends no
        // longer matches.
        account.password = "changed elsewhere";
        type(modify, R.id.a_count_newpassword, "secret2");
        // the reply comes once the progress shows, as over a real network
        RequestQueue queue = ReflectionHelpers.getStaticField(NetworkRequestManager.class, "mRequestQueue");
        // Stopping the queue holds the request while the main looper runs for 100 ms and shows the
        // progress; starting it again lets the reply through.
        queue.stop();
        click(modify, R.id.navi_right_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        queue.start();
        assertEquals("密码不正确", toast());
        // The progress fragment must be gone after the error reply.
        idleUntil(() -> modify.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null);
    }
}
