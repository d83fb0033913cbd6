/*
 * Seeds one account with activity on the test server: an ID check, a question answer, a visit and
 * a message to another user, a topic with a comment, and a score. It then opens the medal screen
 * from my space and checks each medal row's action label and its remaining-count hint. action
 * finds a row by its medal name and walks up to the view that holds the action button. needed
 * reads the hint beside that button. The last step taps the QA medal's action and expects the QA
 * screen.
 */
package com.midenix.peanut.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;

import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J55: my medals show what is earned and what is left, counted from what I did; an unfinished medal's task opens its
 * screen (QA here).
 */
public class MedalsTest extends WithServer {

    /** The action button of the medal row with that name. */
    static TextView action(Activity medals, String medal) {
        // Rows appear only after the list loads, so wait until the name can be found before taking
        // its view.
        idleUntil(() -> find(medals, medal) != null);
        View row = find(medals, medal);
        while (row.findViewById(R.id.item_praise_action) == null) row = (View) row.getParent();
        return row.findViewById(R.id.item_praise_action);
    }

    /** What the medal row with that name says is still needed. */
    private static String needed(Activity medals, String medal) {
        // The hint shares a parent with the action button, so it is looked up from that parent.
        return text((View) action(medals, medal).getParent(), R.id.item_praise_text_hint);
    }

    @Test
    public void medals() {
        PeanutServer.Account me = user("13800000055", "secret55");
        me.idVerified = true;
        me.answers.put("1", "1-1");
        PeanutServer.Account her = user("13800000056", "secret56");
        server.msg.visit(me, her);
        server.msg.send(me, her, "你好");
        server.bbs.comment(server.bbs.topic(me, server.bbs.themes.get(0), "话题"), me, null, "评论", 1);
        server.recommend.score(me, her, 5);
        SpaceLevel2Activity medals = mySpace(logIn("13800000055", "secret55"), R.id.myspace_medal, SpaceLevel2Activity.class);
        assertEquals("已领取", action(medals, "实名认证").getText().toString());
        assertEquals("去完善", action(medals, "十全十美").getText().toString());
        // Makes the ListView build every row, so medals further down, not yet on screen, can be
        // found by name.
        shadowOf(find(medals, ListView.class)).populateItems();
        assertEquals("还需49人", needed(medals, "上下求索"));
        assertEquals("还需9人", needed(medals, "妙笔生花"));
        assertEquals("还需2条", needed(medals, "真知灼见"));
        assertEquals("还需9条", needed(medals, "一言九鼎"));
        assertEquals("还需99人", needed(medals, "火眼金睛"));
        TextView qa = action(medals, "有问必答");
        assertEquals("去QA", qa.getText().toString());

        assertTrue(qa.performClick());
        next(medals, QAActivity.class);
    }
}
