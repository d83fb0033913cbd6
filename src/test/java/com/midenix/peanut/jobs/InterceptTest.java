package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.InterceptActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J63: the server intercepts a say-hi on another user's space by the caller's state; the screen tells what to do. */
public class InterceptTest extends WithServer {
    private PeanutServer.Account me;

    @Before
    public void setUp() {
        me = user("13800000065", "secret1");
        other("莉莉", 1, 22);
        other("小美", 1, 25);
    }

    /** Says hi on her space and gives back the interception screen, once it shows the expected text. */
    private static InterceptActivity sayHi(HerSpaceActivity space, String expected) {
        idleUntil(() -> space.findViewById(R.id.say_hi).isClickable());
        click(space, R.id.say_hi);
        InterceptActivity intercept = next(space, InterceptActivity.class);
        assertEquals(expected, text(intercept, R.id.intercept_tv));
        return intercept;
    }

    /** -55: a greeting on tab 1 uses up today's one; the screen names the action and its button closes it. */
    @Test
    public void greetingsUsedUp() {
        server.recommend.greetingsPerDay = 1;
        HomeActivity home = logIn("13800000065", "secret1");
        assertTrue(recommendList(home, 2).getChildAt(1).findViewById(R.id.tab1_item_user_hi).performClick());
        idleUntil(() -> server.recommend.greetings.size() == 1);
        HerSpaceActivity space = herSpace(home);
        InterceptActivity intercept = sayHi(space, "今天打招呼的次数已经用完了，明天再来吧");
        assertEquals("知道了", text(intercept, R.id.intercept_btn));
        click(intercept, R.id.intercept_btn);
        assertTrue(intercept.isFinishing());
        idleUntil(() -> space.findViewById(R.id.say_hi).isClickable());
    }

    /** -51, then -54 once there is an avatar: the server requires both; the -54 button opens the ID check. */
    @Test
    public void requiredAvatarThenId() {
        server.recommend.required.add(-51);
        server.recommend.required.add(-54);
        HerSpaceActivity space = herSpace(logIn("13800000065", "secret1"));
        sayHi(space, space.getString(R.string.intercept_avatar_text));
        me.userIcon = "icon.png";
        InterceptActivity id = sayHi(space, space.getString(R.string.intercept_autonym_text));
        click(id, R.id.intercept_btn);
        next(id, IdentityVerificationActivity.class);
    }
}
