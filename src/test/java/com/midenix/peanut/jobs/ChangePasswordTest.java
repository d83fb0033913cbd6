package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.CountModifyActivity;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.accountSecurity;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;

/** J11: change the password from account security; the new one then logs in. */
public class ChangePasswordTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        user("13800000003", "secret1");
    }

    @Test
    public void changePassword() {
        CountSecurityActivity security = accountSecurity(logIn("13800000003", "secret1"));
        click(security, R.id.a_count_modifypsw);
        CountModifyActivity modify = next(security, CountModifyActivity.class);
        type(modify, R.id.a_count_newpassword, "secret2");
        click(modify, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        idleUntil(modify::isFinishing);
        logIn("13800000003", "secret2");
    }
}
