/*
 * Seeds two answered questions on the account and opens the QA list from my space. It finds the
 * answered count, question texts and one answer text on screen. It then opens the answering screen
 * and waits for a question not yet answered. Finally it turns the list screen and checks that the
 * answered count survives the rebuild.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.turn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertNotNull;

/** J54: my QA list shows the questions I answered, with my answers; "去答题" goes on answering (J53). */
public class QAListTest extends WithServer {

    @Test
    public void myQAList() {
        PeanutServer.Account me = user("13800000054", "secret54");
        // Two entries here drive the count of 2 in the header checked below.
        me.answers.put("1", "1-2");
        me.answers.put("3", "3-1");
        SpaceLevel2Activity list = mySpace(logIn("13800000054", "secret54"), R.id.myspace_qa, SpaceLevel2Activity.class);
        // The list loads after the screen opens, so the header is waited for before the other
        // texts are read.
        idleUntil(() -> find(list, "已回答 2 道题") != null);
        assertNotNull(find(list, "周末你更喜欢怎么过？"));
        assertNotNull(find(list, "出去爬山打球"));
        assertNotNull(find(list, "你能接受异地恋吗？"));

        click(list, R.id.f_space_qa_answer);
        QAActivity qa = next(list, QAActivity.class);
        // The question shown must be one outside the two already answered.
        idleUntil(() -> "你更喜欢哪种旅行方式？".equals(text(qa, R.id.item_space_qa_header_question_content)));
        // turned, the screen still lists my answers
        SpaceLevel2Activity turned = turn(list);
        idleUntil(() -> find(turned, "已回答 2 道题") != null);
    }
}
