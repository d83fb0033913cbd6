/*
 * Edits the user's tags on the tag-setting screen opened from my space. The account starts with
 * tag 1 at 0 and tags 4 and 10 at 1. cell builds a grid cell straight from its adapter, so no
 * layout pass is needed. The test checks the cells of my tags and of the addable tags, taps the
 * first addable tag and then my first tag, and saves. It expects a success toast, the screen
 * finishing, and the stored values changed.
 */
package com.midenix.peanut.jobs;

import android.widget.GridView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.TagSetActivity;

import org.junit.Test;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.mySpace;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J52: my tags and the addable ones (granted by QA answers); show one, hide another, save. */
public class SetTagsTest extends WithServer {

    private static TextView cell(TagSetActivity tags, int grid, int position) {
        GridView view = tags.findViewById(grid);
        // A null convertView makes the adapter build a fresh cell on every call, so a cell read
        // after a click shows the adapter's current data rather than a recycled view.
        return (TextView) view.getAdapter().getView(position, null, view);
    }

    @Test
    public void setTags() {
        PeanutServer.Account me = user("13800000052", "secret52");
        me.tags.put("1", 0);
        me.tags.put("4", 1);
        me.tags.put("10", 1);
        TagSetActivity tags = mySpace(logIn("13800000052", "secret52"), R.id.myspace_tag, TagSetActivity.class);
        assertEquals("宅家达人", cell(tags, R.id.a_tagset_mytag, 0).getText().toString());
        // The second cell of my tags has empty text.
        assertEquals("", cell(tags, R.id.a_tagset_mytag, 1).getText().toString());
        assertEquals("爱旅行", cell(tags, R.id.a_tagset_taglist, 0).getText().toString());
        assertEquals("爱心满满", cell(tags, R.id.a_tagset_taglist, 1).getText().toString());

        assertTrue(cell(tags, R.id.a_tagset_taglist, 0).performClick());
        assertTrue(cell(tags, R.id.a_tagset_mytag, 0).performClick());
        // After both taps, 爱旅行 holds the first cell of my tags.
        assertEquals("爱旅行", cell(tags, R.id.a_tagset_mytag, 0).getText().toString());
        click(tags, R.id.navi_right_btn);
        assertEquals("修改成功", toast());
        assertTrue(tags.isFinishing());
        // The two taps moved tag 1 from 0 to 1 and tag 4 from 1 to 0, and tag 10 stayed at 1.
        assertEquals("{1=1, 4=0, 10=1}", me.tags.toString());
    }
}
