/*
 * Checks the new-message notice settings, opened from the settings screen. It taps the voice row
 * and silent mode and reads the visibility of the voice and shake rows. A second
 * PushSettingActivity is then built from scratch. The checked silent switch and hidden voice row
 * it shows can only come from state kept by the first screen.
 */
package com.midenix.peanut.jobs;

import android.view.View;
import android.widget.CompoundButton;

import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.PushSettingActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.settings;
import static com.midenix.peanut.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J65: settings → new-message notices: silent mode hides the voice and shake rows and is kept for the next visit. */
public class PushSettingTest extends WithServer {

    @Before
    public void setUp() {
        user("13800000069", "secret1");
    }

    @Test
    public void pushSetting() {
        SettingActivity settings = settings(logIn("13800000069", "secret1"));
        click(settings, R.id.a_setting_push);
        PushSettingActivity push = next(settings, PushSettingActivity.class);
        push.findViewById(R.id.a_set_push_voice).performClick();
        // Tapping the voice row reports its label in a toast.
        assertEquals("声音", toast());
        push.findViewById(R.id.a_set_push_silence).performClick();
        // Silent mode hides both rows with INVISIBLE rather than GONE, so they keep their space in
        // the layout.
        assertEquals(View.INVISIBLE, push.findViewById(R.id.a_set_push_voice11).getVisibility());
        assertEquals(View.INVISIBLE, push.findViewById(R.id.a_set_push_shake11).getVisibility());

        // A new instance rather than the existing push screen forces the settings to be read
        // again.
        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.a_set_push_silence)).isChecked());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.a_set_push_voice11).getVisibility());
    }
}
