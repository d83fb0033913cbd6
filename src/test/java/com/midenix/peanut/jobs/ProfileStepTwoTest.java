/*
 * Covers the second profile step for an account the server already holds at regStep addUserInfo.
 * stepTwo logs in through the account screen and expects the app to route straight to step two.
 * pick opens one picker row's popup and confirms it by clicking its title view, keeping whatever
 * value the picker starts on. The first test fills all four rows, checks the finish button before
 * and after the last one, and compares the saved fields with the server record. The second makes
 * the chat service unreachable so finishing fails, then restores it and finishes again.
 */
package com.midenix.peanut.jobs;

import android.widget.PopupWindow;

import com.easemob.chat.EMChatManager;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoSecondActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: a user who stopped after step 1 logs in and completes residence, birthday, education and purpose. */
public class ProfileStepTwoTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        // The account is built directly on the server with the same phone and password that
        // stepTwo types in.
        PeanutServer.Account a = server.newAccount();
        a.mobileNo = "13800000008";
        a.password = "secret8";
        a.sex = 1;
        // This is the state of a user who stopped after step one, and it is what sends the login
        // to step two instead of home.
        a.regStep = "addUserInfo";
    }

    /** Opens the picker row and saves the picker's preselected value. */
    private static void pick(CompleteUserInfoSecondActivity two, int row) {
        click(two, row);
        // The popup is the latest one the application shadow recorded, so it must be the one the
        // click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.user_info_dialog_title_tv).performClick());
    }

    /** Logs in as the user who stopped after step 1 and gives back step 2. */
    private static CompleteUserInfoSecondActivity stepTwo() {
        SimpleLoginActivity start = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
        click(start, R.id.login_with_account);
        LogInActivity login = next(start, LogInActivity.class);
        type(login, R.id.log_in_et_phone, "13800000008");
        type(login, R.id.log_in_et_pwd, "secret8");
        click(login, R.id.log_in);
        return next(login, CompleteUserInfoSecondActivity.class);
    }

    @Test
    public void stepTwoOpensHome() {
        CompleteUserInfoSecondActivity two = stepTwo();
        pick(two, R.id.user_residential_address);
        pick(two, R.id.user_birthday);
        pick(two, R.id.user_degree);
        // With three of the four rows filled, the finish button must still refuse clicks.
        assertFalse(two.findViewById(R.id.common_btn).isClickable());
        pick(two, R.id.user_making_friends_purpose);
        assertTrue(two.findViewById(R.id.common_btn).isClickable());
        click(two, R.id.common_btn);
        next(two, HomeActivity.class);

        PeanutServer.Account a = server.byPhone("13800000008");
        assertEquals("perfectInfo", a.regStep);
        assertEquals(1, a.sex);
        // Ids 1 for education and purpose follow from keeping each picker's preselected entry,
        // since no picker is scrolled.
        assertEquals(1, a.eductionId);
        assertEquals(1, a.purposeId);
        // Residence is only checked for positive ids, since its preselected values are not fixed
        // by this test.
        assertTrue(a.provinceId > 0 && a.cityId > 0);
        // The birthday stored on the server must equal, as text, what the screen shows.
        assertEquals(((android.widget.TextView) two.findViewById(R.id.user_birthday_tv)).getText().toString(), a.birthday);
    }

    @Test
    public void chatLoginFailureLetsTheUserFinishAgain() {
        // With the chat service unreachable, finishing must fail with the 登录失败 toast.
        EMChatManager.getInstance().setReachable(false);
        CompleteUserInfoSecondActivity two = stepTwo();
        pick(two, R.id.user_residential_address);
        pick(two, R.id.user_birthday);
        pick(two, R.id.user_degree);
        pick(two, R.id.user_making_friends_purpose);
        click(two, R.id.common_btn);
        assertEquals("登录失败", toast());
        // The button being clickable again is what lets the user retry after the failure.
        assertTrue(two.findViewById(R.id.common_btn).isClickable());
        EMChatManager.getInstance().setReachable(true);
        // The retry reuses the values already picked; with the service reachable again it must
        // reach the home screen.
        click(two, R.id.common_btn);
        next(two, HomeActivity.class);
    }
}
