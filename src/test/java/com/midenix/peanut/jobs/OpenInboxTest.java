/*
 * Checks the messages tab. Another user sends me a note and visits me. After login, the inbox
 * shows a recent-guests folder and a conversation row with the note's text and an unread badge of
 * 1, while the tab badge reaches 2. Tapping the row opens the chat, and the row's badge is then
 * hidden.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.view.activityimpl.ChatActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J31: the messages tab lists the user's conversations and folders; a tap opens one and clears its badge. */
public class OpenInboxTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void openInbox() {
        Account me = user("13800000031", "secret1");
        Account amy = user("13800000032", "secret2");
        amy.nickName = "Amy";
        server.msg.send(amy, me, "你好");
        server.msg.visit(amy, me);
        HomeActivity home = logIn("13800000031", "secret1");
        ListView list = inbox(home, 2);
        assertNotNull(row(list, home.getString(R.string.recentguest_text)));
        View note = row(list, "Amy");
        assertEquals("你好", ((TextView) note.findViewById(R.id.msg_list_item_content)).getText().toString());
        TextView badge = note.findViewById(R.id.msg_list_unread_msg_num);
        assertEquals("1", badge.getText().toString());
        // Two events were seeded, a note and a visit; the tab badge is awaited at 2 while the row
        // badge shows 1.
        idleUntil(() -> "2".equals(((TextView) home.findViewById(R.id.home_tab4_unread)).getText().toString()));

        tap(list, "Amy");
        next(home, ChatActivity.class);
        // The badge is hidden only after the chat has opened, so it is polled rather than checked
        // once.
        idleUntil(() -> row(list, "Amy").findViewById(R.id.msg_list_unread_msg_num).getVisibility() == View.GONE);
    }
}
