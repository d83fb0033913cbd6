/*
 * Checks sending feedback from the settings screen. A user is seeded before each test, then the
 * test logs in, opens feedback from settings and submits text. It checks the thank-you toast, that
 * the feedback screen finishes, and that the text is the last message in a chat conversation.
 */
package com.midenix.peanut.jobs;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FeedBackActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.settings;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J66: settings → feedback: the text goes to the administrator's chat account and the screen thanks and closes. */
public class FeedBackTest extends WithServer {

    @Before
    public void setUp() {
        // The account must exist before the test logs in with the same phone and password.
        user("13800000070", "secret1");
    }

    @Test
    public void feedBack() {
        SettingActivity settings = settings(logIn("13800000070", "secret1"));
        click(settings, R.id.a_setting_feedback);
        FeedBackActivity feedBack = next(settings, FeedBackActivity.class);
        type(feedBack, R.id.a_feedback_et, "希望多一些话题");
        click(feedBack, R.id.navi_right_btn);
        assertEquals("O(∩_∩)O谢谢反馈", toast());
        // The screen closes itself once the feedback is sent.
        assertTrue(feedBack.isFinishing());
        // The last message in the chat conversation with id "4119" is cast to a text body, so the
        // feedback must go out as a plain text message.
        assertEquals("希望多一些话题", ((TextMessageBody) EMChatManager.getInstance().getConversation("4119")
                .getLastMessage().getBody()).getMessage());
    }
}
