/*
 * Exercises the chat flows through the app's screens and the chat SDK's manager. The first test
 * has the server record a visit from one account to another and reaches the visitor's space
 * through the visitors grid. There it opens the chat box, sends a text, and reads the last message
 * of the conversation keyed by the visitor's userId to confirm what went out. The second test
 * seeds chats from two partners created without a phone number. It opens the conversation list
 * through the same intent extra a chat notification carries. setUp clears messages before each
 * test so chats from an earlier test do not appear in these lists.
 */
package com.midenix.peanut.jobs;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.view.activityimpl.HXChatActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.RecentVisitorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.midenix.peanut.Screens.chat;
import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.shows;
import static com.midenix.peanut.Screens.tap;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J34: in a visitor's space the chat box sends a private message over the chat service. */
public class PrivateMessageTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void sendPrivateMessage() {
        Account me = user("13800000047", "secret1");
        Account amy = user("13800000048", "secret2");
        amy.nickName = "Amy";
        amy.sex = 1;
        // The visit is what puts the visitor into the recent-visitor folder, the only path this
        // test uses to reach her space.
        server.msg.visit(amy, me);
        HomeActivity home = logIn("13800000047", "secret1");
        tap(inbox(home, 1), home.getString(R.string.recentguest_text));
        RecentVisitorActivity visitors = next(home, RecentVisitorActivity.class);
        GridView grid = visitors.findViewById(R.id.recent_visitor_grid);
        idleUntil(() -> row(grid, "Amy") != null);
        assertTrue(row(grid, "Amy").findViewById(R.id.recent_visitor_user_head).performClick());
        HerSpaceActivity space = next(visitors, HerSpaceActivity.class);

        // The chat tip view may not exist the moment the space opens, so the test waits for it
        // before clicking.
        idleUntil(() -> space.findViewById(R.id.send_tips) != null);
        click(space, R.id.send_tips);
        assertTrue(space.findViewById(R.id.chat_input_et).isShown());
        type(space, R.id.chat_input_et, "认识一下");
        // The keyboard button acts as send here; afterwards a success toast must show and the
        // input box must hide.
        click(space, R.id.chat_input_keyboard_btn);
        assertEquals("发送成功", toast());
        assertFalse(space.findViewById(R.id.chat_input_et).isShown());
        // The conversation is looked up by the receiver's userId, and the cast requires its last
        // message to carry a text body.
        TextMessageBody sent = (TextMessageBody) EMChatManager.getInstance().getConversation(amy.userId).getLastMessage().getBody();
        assertEquals("认识一下", sent.getMessage());
    }

    /** Chats with two partners not yet stored: each row and each chat's title show that partner's own name. */
    @Test
    public void chatListNamesEachPartner() {
        Account amy = user("13800000049", "secret1");
        for (String name : new String[]{"Mia", "Bob"}) {
            // A null phone creates an account known only by its userId, which the chat call below
            // uses as the sender.
            Account partner = user(null, "secret2");
            partner.nickName = name;
            partner.userIcon = name + ".png";
            chat(partner.userId, amy.userId, "hi");
        }
        logIn("13800000049", "secret1");
        // the chat notification's intent opens the conversation list
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("KEY_CHAT_LIST", true);
        // Building and setting up HomeActivity with the extra must start the chat list screen,
        // which next picks up.
        HXChatActivity list = next(Robolectric.buildActivity(HomeActivity.class, open).setup().get(), HXChatActivity.class);
        ListView rows = find(list, ListView.class);
        // Waiting on the later-seeded partner's row before tapping the earlier one gives the list
        // time to load.
        idleUntil(() -> row(rows, "Bob") != null);
        tap(rows, "Mia");
        HXChatActivity opened = next(list, HXChatActivity.class);
        // The opened chat's navigation bar must show the partner that was tapped, not the other
        // one.
        assertTrue(shows(opened.findViewById(R.id.navigation), "Mia"));
    }
}
