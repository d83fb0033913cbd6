package com.midenix.peanut.jobs;

import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.InterceptActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.server.PeanutServer.fail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J63: the server intercepts a say-hi on another user's space with -55 (today's greetings are used up): the
 * interception screen names the action, its button closes it, and the say-hi button can be tapped again.
 */
public class InterceptTest extends WithServer {
    private PeanutServer.Account her;

    @Before
    public void setUp() {
        user("13800000065", "secret1");
        her = user("13800000066", "secret2");
        her.sex = 1;
        // another user's profile and the say-hi (the space and message helpers' paths), the latter intercepted
        server.on("/msg/sayHi.gg", true, c -> fail(-55, "今天打招呼的次数已经用完了"));
    }

    @Test
    public void intercept() {
        HerSpaceActivity space = herSpace(logIn("13800000065", "secret1"));
        click(space, R.id.say_hi);
        InterceptActivity intercept = next(space, InterceptActivity.class);
        assertEquals("今天打招呼的次数已经用完了，明天再来吧", ((TextView) intercept.findViewById(R.id.intercept_tv)).getText().toString());
        assertEquals("知道了", ((TextView) intercept.findViewById(R.id.intercept_btn)).getText().toString());
        click(intercept, R.id.intercept_btn);
        assertTrue(intercept.isFinishing());
        idleUntil(() -> space.findViewById(R.id.say_hi).isClickable());
    }
}
