/*
 * Logs in a user whose server account already has answers for questions 1 to 4. The test opens the
 * QA screen from my space, answers the two questions left, and checks the next screen. It also
 * checks the answers and tags that PeanutServer stored for the account.
 */
package com.midenix.peanut.jobs;

import android.view.View;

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
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J53: answer the questions left; each answer grants its tag, and after the last one my QA list opens (J54). */
public class AnswerQATest extends WithServer {

    /** Waits for the question and picks one of its answers. */
    static void pick(QAActivity qa, String question, String answer) {
        // Questions load asynchronously, so the test waits until the header shows this question
        // and the answer text is on screen.
        idleUntil(() -> question.equals(text(qa, R.id.item_space_qa_header_question_content)) && find(qa, answer) != null);
        View row = find(qa, answer);
        while (!(row.getParent().getParent() == qa.findViewById(R.id.a_qa_answer_container))) row = (View) row.getParent();
        assertTrue(row.performClick());
    }

    @Test
    public void answerToTheEnd() {
        PeanutServer.Account me = user("13800000053", "secret53");
        // Answers are keyed by question id. Filling 1 to 4 leaves questions 5 and 6 for the
        // screen.
        for (String q : new String[]{"1", "2", "3", "4"}) me.answers.put(q, q + "-1");
        QAActivity qa = mySpace(logIn("13800000053", "secret53"), R.id.item_space2_answerqa, QAActivity.class);

        pick(qa, "你喜欢小动物吗？", "喜欢，家里就养着");
        click(qa, R.id.a_qa_commit);
        pick(qa, "你一般几点睡觉？", "两点以后");
        click(qa, R.id.a_qa_commit);
        SpaceLevel2Activity mine = next(qa, SpaceLevel2Activity.class);
        assertTrue(qa.isFinishing());
        // The count text on the opened list must reflect all six answers: four stored beforehand
        // and two given here.
        idleUntil(() -> find(mine, "已回答 6 道题") != null);
        assertEquals("5-1", me.answers.get("5"));
        assertEquals("6-3", me.answers.get("6"));
        // Each of tags 10 and 11 must be granted exactly once by the two answers.
        assertEquals(Integer.valueOf(1), me.tags.get("10"));
        assertEquals(Integer.valueOf(1), me.tags.get("11"));
    }
}
