/*
 * Exercises a paper-note conversation opened from the inbox. Two seeded notes show as bubbles.
 * Emoji-only input is not sent, while plain text is sent and marked delivered. A reply added on
 * the server appears once the polling service runs. The chat's add menu then opens the gift
 * screen, where giving the first gift shows a confirmation naming the partner and records a gift
 * on her account. Each wait uses idleUntil because the screen changes after background requests.
 */
package com.midenix.peanut.jobs;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.MsgRoutes.Msg;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.service.MsgPollingService;
import com.midenix.peanut.view.activityimpl.ChatActivity;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.giveFirstGift;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.inbox;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.poll;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.shows;
import static com.midenix.peanut.Screens.tap;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J33: a conversation opened from the inbox shows its history from the server, sends a paper note, and shows
 * the partner's new note when the polling service fires; its gift button (J59) gives the partner a gift.
 */
public class PaperNoteChatTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void chatByPaperNotes() {
        Account me = user("13800000035", "secret1");
        Account amy = user("13800000036", "secret2");
        amy.nickName = "Amy";
        server.msg.send(me, amy, "嗨");
        server.msg.send(amy, me, "你好");
        HomeActivity home = logIn("13800000035", "secret1");
        tap(inbox(home, 1), "Amy");
        ChatActivity chat = next(home, ChatActivity.class);
        assertTrue(shows(chat.findViewById(R.id.navigation), "Amy"));
        ListView bubbles = chat.findViewById(R.id.chat_listview);
        // Both seeded notes, one in each direction, must show before anything is typed.
        idleUntil(() -> row(bubbles, "嗨") != null && row(bubbles, "你好") != null);

        type(chat, R.id.chat_input_et, "😀");
        click(chat, R.id.chat_input_keyboard_btn);
        // The list's adapter wraps another with headers, so the bubble count comes from the
        // wrapped adapter; 2 means only the two seeded notes.
        assertEquals("an emoji-only note is not sent", 2, ((HeaderViewListAdapter) bubbles.getAdapter()).getWrappedAdapter().getCount());

        type(chat, R.id.chat_input_et, "在吗");
        click(chat, R.id.chat_input_keyboard_btn);
        idleUntil(() -> row(bubbles, "在吗") != null
                && "已送达".equals(((TextView) row(bubbles, "在吗").findViewById(R.id.chat_item_status)).getText().toString()));
        // Index 2 because the two seeded notes come first in the server's message list; sender,
        // receiver and text are joined into one string for a single check.
        Msg sent = server.msg.messages.get(2);
        assertEquals(me.userId + ">" + amy.userId + " 在吗", sent.sendId + ">" + sent.receiveId + " " + sent.content);

        server.msg.send(amy, me, "在的");
        // Fires the polling service so that the reply stored on the server reaches the open chat.
        poll(MsgPollingService.class);
        idleUntil(() -> row(bubbles, "在的") != null);

        click(chat, R.id.chat_input_add_btn);
        click(chat, R.id.send_add_layout_present);
        assertEquals("确定送给Amy一份鲜花吗？", giveFirstGift(next(chat, GiftAvtivity.class)));
        // The gift is given in the background, so wait until Amy's account holds one.
        idleUntil(() -> !amy.gifts.isEmpty());
    }
}
