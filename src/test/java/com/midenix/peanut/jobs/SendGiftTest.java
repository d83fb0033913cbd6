/*
 * Sends a gift from another user's space and follows it to the server and back. The test creates
 * two accounts and puts the user's id in 小红's likes, so she can be reached by nickname from the
 * likes list. It opens her space and then the gift shop, and confirms the first gift through
 * giveFirstGift. It then checks the toast and the gift stored for her. Last, it goes back and
 * waits for her space to show the gift.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.giveFirstGift;
import static com.midenix.peanut.Screens.herSpaceFromLikes;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** J59: from her space, the gift shop; a free gift confirmed in the popup reaches her, and her space shows it. */
public class SendGiftTest extends WithServer {

    @Test
    public void sendGift() {
        PeanutServer.Account me = user("13800000059", "secret59");
        me.nickName = "花生";
        PeanutServer.Account hong = user("13800000159", "secret");
        hong.nickName = "小红";
        hong.sex = 1;
        // Her liking me is what puts her in the likes list that herSpaceFromLikes searches by
        // name.
        hong.likes.add(me.userId);
        HerSpaceActivity her = herSpaceFromLikes(logIn("13800000059", "secret59"), "小红");
        click(her, R.id.items_space2_gift_sub_her);
        GiftAvtivity shop = next(her, GiftAvtivity.class);
        assertEquals("确定送给小红一份鲜花吗？", giveFirstGift(shop));
        assertEquals(4, ((GridView) shop.findViewById(R.id.gift_grid)).getAdapter().getCount());
        assertEquals("赠送成功(^o^)/YES！", toast());
        // The server keeps each gift as an array of gift id and sender id. The confirmed flower is
        // gift "1", sent by me.
        assertArrayEquals(new String[]{"1", me.userId}, hong.gifts.get(0));

        click(shop, R.id.navi_left_btn);
        back(her, shop);
        // The x1 label shows up only after her space reloads with the new gift, so the test waits
        // for it instead of checking at once.
        idleUntil(() -> find(her, "x1") != null);
    }
}
