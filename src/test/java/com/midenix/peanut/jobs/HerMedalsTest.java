/*
 * Checks her medal count and medal list. Me is seeded along with her account, which has a verified
 * ID and ten notes. The test opens her space, waits for the medal label to read 2, opens the list
 * and checks that the grid has two entries, the first with a picture. It then checks the list
 * again after recreation.
 */
package com.midenix.peanut.jobs;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.herSpace;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.turn;
import static com.midenix.peanut.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * J41: her space counts her medals, and its "勋章" entry lists them: ten notes earn the notes medal, a verified ID
 * the ID medal, shown with its picture.
 */
public class HerMedalsTest extends WithServer {

    @Test
    public void herMedalsAreListed() throws Exception {
        user("13800000001", "secret1");
        PeanutServer.Account her = user("13800000002", "secret2");
        her.sex = 1;
        her.idVerified = true;
        // Ten notes earn the notes medal and the verified ID earns the other, so two medals are
        // expected.
        for (int i = 0; i < 10; i++) server.space.note(her, "第" + i + "条");

        HerSpaceActivity space = herSpace(logIn("13800000001", "secret1"));
        // The medal count arrives after the space loads, so the label is polled until it reads 2.
        idleUntil(() -> text(space, R.id.item_space2_praisenum).equals("勋章 2"));
        click(space, R.id.item_space2_praise);
        SpaceLevel2Activity medals = next(space, SpaceLevel2Activity.class);
        idleUntil(() -> medals.findViewById(R.id.f_hermedal_gridview) != null);
        GridView grid = medals.findViewById(R.id.f_hermedal_gridview);
        // Exactly two cells, one per medal.
        assertEquals(2, grid.getAdapter().getCount());
        // The cell at position 0 is the ID medal, and its first child must hold a drawable, so the
        // picture was set.
        ImageView idMedal = (ImageView) ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0);
        assertNotNull(idMedal.getDrawable());
        // turned, the screen lists her medals again
        SpaceLevel2Activity turned = turn(medals);
        idleUntil(() -> turned.findViewById(R.id.f_hermedal_gridview) != null);
        // The recreated screen must keep running, not finish because its arguments were lost.
        assertFalse(turned.isFinishing());
    }
}
