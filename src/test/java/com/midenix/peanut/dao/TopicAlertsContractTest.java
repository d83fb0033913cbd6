/*
 * Writes topic reminders through TopicAlertsContract into the app's ContentResolver and reads them
 * back. The user id on MyApplication is switched between inserts, so the rows belong to different
 * users. The reads check filtering by user, replacement of a row with the same remindId,
 * newest-first order, the read-state filter, and clearing.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsUserRemindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The topic reminders kept on the phone (J29 reads them before asking the server), through TopicAlertsProvider. */
@RunWith(RobolectricTestRunner.class)
public class TopicAlertsContractTest {

    private static BbsUserRemindView remind(String remindId, long remindTime) {
        BbsUserRemindView view = new BbsUserRemindView();
        view.setRemindId(remindId);
        view.setRemindTime(remindTime);
        // Each reminder starts as read (1), so marking one as 0 later splits the two kinds.
        view.setIsRead(1);
        return view;
    }

    private static List<String> ids(List<BbsUserRemindView> list) {
        List<String> ids = new ArrayList<>();
        for (BbsUserRemindView view : list) ids.add(view.getRemindId());
        return ids;
    }

    @Test
    public void remindersAreKeptPerUserNewestFirstByReadStateUntilCleared() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // bulkInsert gets no user id; the rows take the user id set here, so "other" must not
        // appear in the list for user 1000.
        MyApplication.getInstance().getUser_2().setUserId("2000");
        TopicAlertsContract.bulkInsert(cr, Arrays.asList(remind("other", 50)));
        MyApplication.getInstance().getUser_2().setUserId("1000");
        TopicAlertsContract.bulkInsert(cr, Arrays.asList(remind("r1", 100), remind("r2", 200)));
        // fetched again: the same reminder replaces its row
        TopicAlertsContract.bulkInsert(cr, Arrays.asList(remind("r1", 300)));

        // Replacing r1 gave it time 300, which puts it ahead of r2 at 200. The state argument -1
        // returns both read and unread rows.
        assertEquals(Arrays.asList("r1", "r2"), ids(TopicAlertsContract.getTopicAlertsByUserId(cr, "1000", -1)));
        assertEquals(1, TopicAlertsContract.updateReadStateByRemindId(cr, "r1", 0));
        assertEquals(Arrays.asList("r2"), ids(TopicAlertsContract.getTopicAlertsByUserId(cr, "1000", 1)));

        TopicAlertsContract.delAllUserReminds(cr);
        // Once everything is cleared, the query returns null rather than an empty list.
        assertNull(TopicAlertsContract.getTopicAlertsByUserId(cr, "1000", -1));
    }
}
