/*
 * Starts the splash screen WelecomActivity with a user stored in the app's database and follows
 * what it opens. With the right password it opens HomeActivity, sets the user view, raises the
 * activation flag and stores the server's token. If the splash is destroyed at once, nothing
 * starts; with a wrong password a toast shows and SimpleLoginActivity opens. A last test checks
 * that the welcome pager keeps turning with a single picture. Each test first deletes the
 * database, because earlier tests' users would otherwise still be stored.
 */
package com.midenix.peanut.jobs;

import android.content.ContentResolver;
import android.support.v4.view.ViewPager;

import com.midenix.peanut.R;
import com.midenix.peanut.Screens;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the splash screen logs the stored user in. */
public class AutoLoginTest extends WithServer {
    private PeanutServer.Account account;

    @Before
    public void setUp() throws Exception {
        account = user("13800000002", "secret2");
        // The nickname lives only on the server account, so seeing it on the user view proves the
        // login reached the server.
        account.nickName = "小花";
        // No users from earlier tests: the app's DB helper is process-wide.
        PeanutOpenHelper.getInstance(MyApplication.getInstance()).deleteDatabase();
    }

    /** Stores the user as the app does after a sign-up (FullInfoPresenter). */
    private void storeUser(String password) {
        // Only the phone number and password are stored, and the splash logs in with these.
        User user = new User();
        user.setMobileNo(account.mobileNo);
        user.setPassword(password);
        PeanutContract.UserEntry.insertUser(MyApplication.getInstance().getContentResolver(), user);
    }

    @Test
    public void storedUserIsLoggedInAndOpensHome() {
        storeUser("secret2");
        WelecomActivity splash = Robolectric.buildActivity(WelecomActivity.class).setup().get();
        next(splash, HomeActivity.class);
        // The user view is set asynchronously, after HomeActivity has already started.
        idleUntil(() -> MyApplication.getInstance().getUserView() != null);
        assertEquals("小花", MyApplication.getInstance().getUserView().getNickName());
        assertTrue(PreferenceUtil.getInstance().getUpLoadActivateTAG());
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        // The newest stored user must carry the token the server issued, which shows the login
        // wrote back into the database.
        assertEquals(account.token, PeanutContract.getNewestUser(resolver).getToken());
    }

    @Test
    public void leavingTheSplashLogsNoOneIn() {
        storeUser("secret2");
        ActivityController<WelecomActivity> splash = Robolectric.buildActivity(WelecomActivity.class).setup();
        // The splash is torn down before the looper runs its pending work; settling afterwards
        // must still start no activity.
        splash.pause().stop().destroy();
        Screens.settle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void changedPasswordOpensSimpleLogin() {
        storeUser("old-one");
        WelecomActivity splash = Robolectric.buildActivity(WelecomActivity.class).setup().get();
        assertEquals("密码错误", toast());
        next(splash, SimpleLoginActivity.class);
    }

    @Test
    public void oneWelcomePictureKeepsTurning() {
        // The server reports an image host and one picture path. The pager must still reach item 2
        // or beyond while idleUntil runs the looper.
        server.imserver = "http://images.example";
        server.picUrls = "/welcome.jpg";
        SimpleLoginActivity start = Screens.start();
        ViewPager pager = start.findViewById(R.id.simple_viewpage);
        idleUntil(() -> pager.getCurrentItem() >= 2);
    }
}
