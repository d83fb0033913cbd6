/*
 * Checks gift lists for my own space and for hers. Three accounts are seeded, and each gifts entry
 * pairs a gift id with a user id. myGifts opens my space's gift list and checks the received tab
 * and then the sent tab. herGifts goes from her space through the gift shop to her gift list,
 * checks that two gifts with the same id merge into one row with a count, and checks the list
 * again after recreation.
 */
package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Before;
import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.find;
import static com.midenix.peanut.Screens.herSpaceFromLikes;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.turn;
import static org.junit.Assert.assertNotNull;

/** J60: my gifts, received and sent; her gifts, the same gift counted once. */
public class GiftsTest extends WithServer {
    /**
     * Kept in fields because both tests log in as me and look up her, while the third account is
     * needed only inside setUp.
     */
    private PeanutServer.Account me, hong;

    @Before
    public void setUp() {
        me = user("13800000060", "secret60");
        me.nickName = "花生";
        hong = user("13800000160", "secret");
        hong.nickName = "小红";
        hong.sex = 1;
        hong.likes.add(me.userId);
        PeanutServer.Account ming = user("13800000260", "secret");
        ming.nickName = "小明";
        // The test shows this entry in my received list as a gift from her.
        me.gifts.add(new String[]{"2", hong.userId});
        // Her entry with my id is what myGifts later finds on the sent tab as my gift to her.
        hong.gifts.add(new String[]{"1", me.userId});
        // Two entries share id "1" with different user ids. herGifts expects them merged into one
        // row marked x2.
        hong.gifts.add(new String[]{"1", ming.userId});
        hong.gifts.add(new String[]{"2", ming.userId});
    }

    @Test
    public void myGifts() {
        SpaceLevel2Activity gifts = mySpace(logIn("13800000060", "secret60"), R.id.myspace_gift, SpaceLevel2Activity.class);
        // The received tab's title carries the count, 1 here, and appears only after loading.
        idleUntil(() -> find(gifts, "收到的(1)") != null);
        assertNotNull(find(gifts, "收到 小红 棒棒糖"));
        click(gifts, R.id.f_space_gift_sended);
        idleUntil(() -> find(gifts, "送给 小红 鲜花") != null);
        // The sent row also shows the text "免费", checked after the list has switched.
        assertNotNull(find(gifts, "免费"));
    }

    @Test
    public void herGifts() {
        HerSpaceActivity her = herSpaceFromLikes(logIn("13800000060", "secret60"), "小红");
        click(her, R.id.items_space2_gift_sub_her);
        GiftAvtivity shop = next(her, GiftAvtivity.class);
        // The shop's right navigation button leads to her gift list, not to buying a gift.
        click(shop, R.id.navi_right_btn);
        SpaceLevel2Activity gifts = next(shop, SpaceLevel2Activity.class);
        idleUntil(() -> find(gifts, "鲜花") != null);
        assertNotNull(find(gifts, "x2"));
        assertNotNull(find(gifts, "棒棒糖"));
        assertNotNull(find(gifts, "x1"));
        // turned, the screen shows her gifts again
        SpaceLevel2Activity turned = turn(gifts);
        idleUntil(() -> find(turned, "x2") != null);
    }
}
