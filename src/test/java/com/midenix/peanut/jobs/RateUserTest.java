/*
 * Rates recommendation cards on tab 2. setUp creates the current user, two candidates, and a third
 * account that goes on the user's blacklist. The test expects the cards in seeding order and the
 * blacklisted account never to appear. Each star button sends one score to the server, kept in
 * order in server.recommend.scores, which assertScore reads by index. After the last card the
 * empty view shows, the card view is gone, and the scored user's space offers no stars.
 */
package com.midenix.peanut.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.server.RecommendRoutes;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: on tab 2 the user gives each card stars (blocked users get no card); the card goes and the next one shows,
 * until none are left.
 */
public class RateUserTest extends WithServer {
    private PeanutServer.Account me, lily, mei;

    @Before
    public void setUp() throws Exception {
        me = user("13800000019", "secret1");
        lily = other("莉莉", 1, 22);
        mei = other("小美", 1, 25);
        // The account exists on the server, but its userId on the blacklist means it must not get
        // a card.
        me.blackList.add(other("小黑", 1, 24).userId);
    }

    private static String nickName(HomeActivity home) {
        TextView view = home.findViewById(R.id.tab2_card_nickname);
        // A missing nickname view reads as an empty string, so the wait conditions return false
        // instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private void assertScore(int index, PeanutServer.Account to, int stars) {
        RecommendRoutes.Score score = server.recommend.scores.get(index);
        assertEquals(me.userId, score.from);
        assertEquals(to.userId, score.to);
        assertEquals(stars, score.score);
    }

    @Test
    public void rate() {
        HomeActivity home = logIn("13800000019", "secret1");
        click(home, R.id.home_tab2);
        idleUntil(() -> nickName(home).equals("莉莉"));
        assertEquals("22岁", text(home.findViewById(R.id.tab2_card), R.id.tab2_card_age));

        // start_four gives four stars, as the score at index 0 confirms.
        click(home, R.id.start_four);
        idleUntil(() -> home.findViewById(R.id.grade_prompt).isShown());
        // The next card appears once the grade prompt has shown, and only then is the first score
        // checked.
        idleUntil(() -> nickName(home).equals("小美"));
        assertScore(0, lily, 4);
        assertTrue(home.findViewById(R.id.start_two).isShown());

        // Tapping the nickname starts the current card owner's space, with her userId under
        // KEY_USERID.
        click(home, R.id.tab2_card_nickname);
        Intent her = shadowOf(home).getNextStartedActivity();
        assertEquals(HerSpaceActivity.class.getName(), her.getComponent().getClassName());
        assertEquals(mei.userId, her.getStringExtra("KEY_USERID"));

        // start_two gives the second card two stars, which leaves no cards.
        click(home, R.id.start_two);
        idleUntil(() -> home.findViewById(R.id.tab2_empty).getVisibility() == View.VISIBLE);
        assertScore(1, mei, 2);
        assertEquals(View.GONE, home.findViewById(R.id.tab2_card).getVisibility());
        // her space offers no stars once she is scored
        assertFalse(herSpace(home).findViewById(R.id.space_header_star).isShown());
    }
}
