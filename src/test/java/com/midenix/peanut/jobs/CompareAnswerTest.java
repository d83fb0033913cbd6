package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.HXChatActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.QAResultctivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.herSpaceFromLikes;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J56: in her QA, answer one of her questions; my answer is set beside hers, "聊聊" opens the chat, and her QA then
 * lists the question we have in common (J54).
 */
public class CompareAnswerTest extends WithServer {

    @Test
    public void compareAndChat() {
        PeanutServer.Account me = user("13800000056", "secret56");
        PeanutServer.Account hong = user("13800000156", "secret");
        hong.nickName = "小红";
        hong.sex = 1;
        // She likes me, which herSpaceFromLikes relies on to find her by nickname.
        hong.likes.add(me.userId);
        // Her stored answer, which the result screen shows as "宅在家里看电影".
        hong.answers.put("1", "1-1");
        HerSpaceActivity her = herSpaceFromLikes(logIn("13800000056", "secret56"), "小红");
        click(her, R.id.item_space2_qa);
        SpaceLevel2Activity herQA = next(her, SpaceLevel2Activity.class);
        idleUntil(() -> find(herQA, "还没有共同问题") != null);

        click(herQA, R.id.f_space_qa_answer);
        QAActivity qa = next(herQA, QAActivity.class);
        // Reuses AnswerQATest's pick to choose the option for this question.
        AnswerQATest.pick(qa, "周末你更喜欢怎么过？", "出去爬山打球");
        click(qa, R.id.a_qa_commit);
        QAResultctivity result = next(qa, QAResultctivity.class);
        idleUntil(() -> "宅在家里看电影".equals(text(result, R.id.item_space_common_qa_her_text)));
        assertEquals("出去爬山打球", text(result, R.id.item_space_common_qa_me_text));
        assertEquals(UIUtils.getColor(R.color.color_ff695b),
                ((android.widget.TextView) result.findViewById(R.id.item_space_common_qa_me_text)).getCurrentTextColor());
        // The server keeps my choice for question "1".
        assertEquals("1-2", me.answers.get("1"));

        click(result, R.id.a_qa_commit);
        assertEquals(hong.userId, next(result, HXChatActivity.class).getIntent().getStringExtra("userId"));

        // back in her QA, the question is now one we have in common
        back(herQA, qa);
        idleUntil(() -> find(herQA, "共同问题 1 道") != null);
        assertNotNull(find(herQA, "周末你更喜欢怎么过？"));
    }
}
