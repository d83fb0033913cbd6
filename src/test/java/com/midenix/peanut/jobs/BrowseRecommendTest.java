/*
 * Checks the home recommend tab against the test server. With four other users and one note by
 * Lily, the list must show Lily and then 小美 as user rows, followed by Lily's note. 小黑, who is on
 * my blacklist, must be left out, and the empty page must be hidden. With no other users, the
 * empty page must show instead.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.recommendList;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;

/**
 * J13: the home opens on the recommend tab: recommended users first, then their notes (no ads are active); blocked
 * users are left out.
 */
public class BrowseRecommendTest extends WithServer {
    /**
     * The logged-in user, created in setUp; usersThenNotes adds a blacklist entry to this account.
     */
    private PeanutServer.Account me;

    @Before
    public void setUp() throws Exception {
        me = user("13800000013", "secret1");
    }

    @Test
    public void usersThenNotes() {
        PeanutServer.Account lily = other("莉莉", 1, 0);
        // Exactly 22 years ago today, so she has just turned 22 and the row shows "22岁".
        lily.birthday = LocalDate.now().minusYears(22).toString();
        lily.sign = "喜欢爬山";
        other("小美", 1, 25);
        other("大壮", 0, 23);
        // This user is created but blocked, so she must not take any of the rows checked below.
        me.blackList.add(other("小黑", 1, 24).userId);
        server.space.note(lily, "今天天气真好");

        HomeActivity home = logIn("13800000013", "secret1");
        ListView list = recommendList(home, 3);
        assertEquals("莉莉", text(list.getChildAt(0), R.id.tab1_item_user_nickname));
        assertEquals("22岁", text(list.getChildAt(0), R.id.tab1_item_user_age));
        assertEquals("喜欢爬山", text(list.getChildAt(0), R.id.tab1_item_user_sign));
        assertEquals("小美", text(list.getChildAt(1), R.id.tab1_item_user_nickname));
        // Row 2 is a note row, read through the note layout ids, after the user rows.
        assertEquals("莉莉", text(list.getChildAt(2), R.id.tab1_item_note_nickname));
        assertEquals("今天天气真好", text(list.getChildAt(2), R.id.tab1_item_note_content));
        assertEquals(View.GONE, home.findViewById(R.id.tab1_empty_page).getVisibility());
    }

    @Test
    public void noOneToRecommend() {
        // Only me exists and no notes are posted, so there is nothing to recommend.
        HomeActivity home = logIn("13800000013", "secret1");
        idleUntil(() -> home.findViewById(R.id.tab1_empty_page).getVisibility() == View.VISIBLE);
    }
}
