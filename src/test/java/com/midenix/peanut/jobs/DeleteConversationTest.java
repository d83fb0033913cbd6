/*
 * Deletes a conversation from the inbox by long press and confirmation, and checks the server's
 * inbox map, keyed as "<my id>_<their id>". The first test deletes the only conversation and
 * expects an empty list with the empty page shown. The second test lets a new conversation arrive
 * through the polling service between the long press and the confirmation, and checks that the
 * pressed conversation is the one removed while the new one stays.
 */
package com.midenix.peanut.jobs;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.service.InboxPollingService;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.confirm;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.poll;
import static com.midenix.peanut.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J32: a long press on a conversation asks to confirm, then the conversation leaves the inbox. */
public class DeleteConversationTest extends WithServer {

    @Before
    public void setUp() {
        // Runs before each test so leftover messages do not enter the inbox.
        clearMessages();
    }

    @Test
    public void deleteConversation() {
        Account me = user("13800000033", "secret1");
        Account amy = user("13800000034", "secret2");
        amy.nickName = "Amy";
        server.msg.send(amy, me, "你好");
        HomeActivity home = logIn("13800000033", "secret1");
        ListView list = inbox(home, 1);
        View note = row(list, "Amy");
        // Calls the long-click listener directly on the Amy row at position 0; it must consume the
        // press.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, note, 0, 0));

        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("确认要删除吗？", ((TextView) dialog.findViewById(R.id.mydialog_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.mydialog_confirm_btn).performClick());

        idleUntil(() -> list.getAdapter().getCount() == 0 && home.findViewById(R.id.tab4_empty_page).isShown());
        // The server entry for me and Amy must be gone.
        assertFalse(server.msg.inboxes.containsKey(me.userId + "_" + amy.userId));
    }

    @Test
    public void deletesThePressedOneWhenANewOneArrives() {
        Account me = user("13800000035", "secret1");
        Account amy = user("13800000036", "secret2");
        Account bob = user("13800000037", "secret3");
        amy.nickName = "Amy";
        bob.nickName = "Bob";
        server.msg.send(amy, me, "你好");
        HomeActivity home = logIn("13800000035", "secret1");
        ListView list = inbox(home, 1);
        // Starts the polling service here so a new message can be fetched while the confirmation
        // is pending.
        ServiceController<InboxPollingService> polling = poll(InboxPollingService.class);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, "Amy"), 0, 0));

        server.msg.send(bob, me, "在吗");
        // This poll fetches Bob's message, so the list grows to two and the rows may change
        // position before the confirmation.
        polling.startCommand(0, 2);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Confirms the deletion that was asked for on Amy's row.
        confirm(home);
        idleUntil(() -> !server.msg.inboxes.containsKey(me.userId + "_" + amy.userId));
        // The conversation that arrived later must survive.
        assertTrue(server.msg.inboxes.containsKey(me.userId + "_" + bob.userId));
    }
}
