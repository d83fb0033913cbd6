package com.midenix.peanut;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for driving the real screens: replies from the server stand-in arrive on the main looper,
 * so the looper is run in a bounded loop until the screen shows what the test waits for.
 */
public class Screens {

    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the screen never got there");
    }

    /** Waits for the activity that from starts, checks its class and brings it up with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * Starts the app as on a fresh install and gives back the login screen the splash opens. The app's DB
     * helper is process-wide, so the users that earlier tests stored are dropped first.
     */
    public static SimpleLoginActivity start() {
        PeanutOpenHelper.getInstance(RuntimeEnvironment.getApplication()).deleteDatabase();
        return next(Robolectric.buildActivity(WelecomActivity.class).setup().get(), SimpleLoginActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        view.setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Waits for a toast and gives back its text. */
    public static String toast() {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the user does: entry screen, "账号登录", phone (or user id) and password; gives back the home. */
    public static HomeActivity logIn(String phone, String password) {
        SimpleLoginActivity start = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
        click(start, R.id.login_with_account);
        LogInActivity login = next(start, LogInActivity.class);
        type(login, R.id.log_in_et_phone, phone);
        type(login, R.id.log_in_et_pwd, password);
        click(login, R.id.log_in);
        HomeActivity home = next(login, HomeActivity.class);
        // the own profile arrives after the home opens, as it does for a person
        idleUntil(() -> MyApplication.getInstance().getUserView() != null);
        return home;
    }

    /** From the home: the own-space tab, then its account security entry. */
    public static CountSecurityActivity accountSecurity(HomeActivity home) {
        click(home, R.id.home_tab5);
        idleUntil(() -> home.findViewById(R.id.myspace_account_security) != null);
        click(home, R.id.myspace_account_security);
        return next(home, CountSecurityActivity.class);
    }

    /** Waits for activity to close and hands its result to the screen that started it. */
    public static void back(Activity activity, Activity to) {
        idleUntil(activity::isFinishing);
        shadowOf(to).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
    }

    /** Taps the confirm button of the question the screen asks (DialogUtils.showDialogFragment); gives back the question. */
    public static String confirm(FragmentActivity activity) {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertTrue(dialog.findViewById(R.id.mydialog_confirm_btn).performClick());
        return ((TextView) dialog.findViewById(R.id.mydialog_content)).getText().toString();
    }

    /** The row at position (header rows not counted) as the list shows it. */
    public static View row(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        return list.getAdapter().getView(at, null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the row at position (header rows not counted). */
    public static void tapRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), at, list.getAdapter().getItemId(at));
    }

    /** From the home: the topics tab ("喷吧") with its theme list loaded. */
    public static ListView themes(HomeActivity home) {
        click(home, R.id.home_tab3);
        idleUntil(() -> home.findViewById(R.id.tab3_layout_list) != null);
        return home.findViewById(R.id.tab3_layout_list);
    }

    /** From the home: 喷吧, then the theme at position; gives back its screen once its topics are listed. */
    public static TopicThemeDetailActivity theme(HomeActivity home, int position) {
        tapRow(themes(home), position);
        TopicThemeDetailActivity theme = next(home, TopicThemeDetailActivity.class);
        ListView topics = theme.findViewById(R.id.a_topic_tagdetail_listview);
        idleUntil(() -> topics.getAdapter() != null);
        return theme;
    }

    /** From a theme's topic list: the topic at row position, once it has arrived. */
    public static TopicDetailActivity topic(TopicThemeDetailActivity theme, int position) {
        tapRow(theme.findViewById(R.id.a_topic_tagdetail_listview), position);
        return opened(theme);
    }

    /** The topic screen that from opened, once the topic has arrived. */
    public static TopicDetailActivity opened(Activity from) {
        TopicDetailActivity topic = next(from, TopicDetailActivity.class);
        idleUntil(() -> !text(topic, R.id.a_topic_detail_comment_num).isEmpty());
        return topic;
    }
}
