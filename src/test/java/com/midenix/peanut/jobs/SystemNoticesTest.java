/*
 * Checks that a notice the server holds for the user shows up in the notices folder. setUp clears
 * stored messages first. The test creates an account, has the server queue a notice for it, and
 * logs in. It taps the notices entry in the first inbox tab and waits until a row with the notice
 * text appears.
 */
package com.midenix.peanut.jobs;

import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.NotificationActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tap;

/** J39: the notices folder lists the system notices the server has for the user. */
public class SystemNoticesTest extends WithServer {

    @Before
    public void setUp() {
        // This runs before each test so that messages left by earlier tests in the process cannot
        // satisfy the row check.
        clearMessages();
    }

    @Test
    public void viewSystemNotices() {
        Account me = user("13800000043", "secret1");
        server.msg.notice(me, "欢迎来到花生");
        HomeActivity home = logIn("13800000043", "secret1");
        // The entry is matched by the app's own notice_text string, so the tap still finds it if
        // the wording changes.
        tap(inbox(home, 1), home.getString(R.string.notice_text));
        NotificationActivity notices = next(home, NotificationActivity.class);
        ListView list = notices.findViewById(R.id.notification_listview);
        idleUntil(() -> row(list, "欢迎来到花生") != null);
    }
}
