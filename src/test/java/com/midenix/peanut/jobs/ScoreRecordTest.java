/*
 * Checks the score record opened from the home's second tab. setUp has 莉莉 score the user 5 and
 * then 小美 score 3, so 小美's score is the newer one and should be listed first. The test opens the
 * record and waits for both rows. It checks the count in the title and the row order. Finally it
 * checks that tapping the first row starts her space with her user id in KEY_USERID.
 */
package com.midenix.peanut.jobs;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.GradeRecordActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: from tab 2, the record of the scores others gave me, newest first; a row opens the scorer's space. */
public class ScoreRecordTest extends WithServer {
    private PeanutServer.Account mei;

    @Before
    public void setUp() throws Exception {
        PeanutServer.Account me = user("13800000020", "secret1");
        server.recommend.score(other("莉莉", 1, 22), me, 5);
        mei = other("小美", 1, 25);
        server.recommend.score(mei, me, 3);
    }

    @Test
    public void scoreRecord() {
        HomeActivity home = logIn("13800000020", "secret1");
        click(home, R.id.home_tab2);
        // The tab's top bar appears only after the tab switch settles, so the record button can be
        // clicked only once it exists.
        idleUntil(() -> home.findViewById(R.id.tab2_top_bar_record) != null);
        click(home, R.id.tab2_top_bar_record);
        GradeRecordActivity record = next(home, GradeRecordActivity.class);

        ListView list = record.findViewById(R.id.grade_record_el);
        // The adapter arrives with the server's answer. Waiting for a count of 2 makes sure both
        // scores are in before anything is read.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The title text is the second child of the left navigation button group. The (2) matches
        // the two scores given in setUp.
        TextView title = (TextView) ((ViewGroup) record.findViewById(R.id.navi_left_btn)).getChildAt(1);
        assertEquals("我的评分记录(2)", title.getText().toString());
        // ListView rows are not built without a layout pass. populateItems makes Robolectric
        // create them so that getChildAt returns real rows.
        shadowOf(list).populateItems();
        assertEquals("小美", text(list.getChildAt(0), R.id.grade_record_child_item_nickname));
        assertEquals("3", text(list.getChildAt(0), R.id.grade_record_child_item_grade));
        assertEquals("莉莉", text(list.getChildAt(1), R.id.grade_record_child_item_nickname));

        shadowOf(list).performItemClick(0);
        // getNextStartedActivity hands back the intent the record screen started, so the target
        // and extras can be checked without running her space.
        Intent her = shadowOf(record).getNextStartedActivity();
        assertEquals(HerSpaceActivity.class.getName(), her.getComponent().getClassName());
        assertEquals(mei.userId, her.getStringExtra("KEY_USERID"));
    }
}
