/*
 * Logs a user in while a message already waits for them, then fakes a running task list whose top
 * is the launcher, so the app looks as if it is in the background. The test drives
 * InboxPollingService by hand and reads notification 1 from the shadow NotificationManager. It
 * follows the chat notification's intent into HomeActivity, on to the conversation list, and from
 * a row into the chat. setUp clears stored messages before each run.
 */
package com.midenix.peanut.jobs;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.service.InboxPollingService;
import com.midenix.peanut.view.activityimpl.HXChatActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static com.midenix.peanut.Screens.chat;
import static com.midenix.peanut.Screens.clearMessages;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J35: while the app is in the background, a new paper note found by the inbox poll, and a new chat message,
 * each show the one notification: the paper note's opens the messages tab, the chat's the conversation list.
 */
public class BackgroundNotificationTest extends WithServer {

    @Before
    public void setUp() {
        clearMessages();
    }

    @Test
    public void notifiedInBackground() {
        Account me = user("13800000045", "secret1");
        Account amy = user("13800000046", "secret2");
        // Sending before login gives the first poll exactly one unread message to count.
        server.msg.send(amy, me, "你好");
        HomeActivity home = logIn("13800000045", "secret1");
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // the first poll only counts what is unread
        ServiceController<InboxPollingService> polling = poll(InboxPollingService.class);
        idleUntil(() -> "1".equals(((TextView) home.findViewById(R.id.home_tab4_unread)).getText().toString()));
        assertEquals(0, shadowOf(notifications).size());

        server.msg.send(amy, me, "在吗");
        // A second start command, with startId 2, makes the service poll again and find the newer
        // message.
        polling.startCommand(0, 2);
        idleUntil(() -> shadowOf(notifications).getNotification(1) != null);
        Notification note = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.noit_title), shadowOf(note).getContentTitle());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // Tab index 4 is the messages tab that the paper note's notification opens.
        assertEquals(4, open.getIntExtra("KEY_TAB", 0));

        // Cancelling clears id 1, so the notification read next must be the one raised by the chat
        // message.
        notifications.cancelAll();
        chat(amy.userId, me.userId, "hi");
        note = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.noit_title), shadowOf(note).getContentTitle());
        assertTrue("a notification's intent must be immutable or mutable from SDK 31", shadowOf(note.contentIntent).isImmutable());
        // the chat notification leads to the conversation list, whose row opens the chat
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(note.contentIntent).getSavedIntent())
                .setup().get();
        HXChatActivity list = next(opened, HXChatActivity.class);
        ListView rows = find(list, ListView.class);
        // the chat store is process-wide: earlier tests' users may have conversations too
        int[] row = {-1};
        idleUntil(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++)
                if (amy.userId.equals(((EMConversation) rows.getAdapter().getItem(i)).getUserName())) row[0] = i;
            return row[0] >= 0;
        });
        // The click uses a view built by the adapter for that row, as the list would pass it.
        rows.performItemClick(rows.getAdapter().getView(row[0], null, rows), row[0], 0);
        // The chat opened from the row must be for amy, passed as the userId extra.
        assertEquals(amy.userId, next(list, HXChatActivity.class).getIntent().getStringExtra("userId"));
    }
}
