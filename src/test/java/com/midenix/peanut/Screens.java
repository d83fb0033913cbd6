package com.midenix.peanut;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        // bounded: about 10 s of real time at the least, enough for a slow two-core machine
        for (int i = 0; i < 1000; i++) {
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

    /**
     * Runs the main looper until the app has had nothing to run for a while: a reply or background task still
     * under way would otherwise land in the next test, on screens that are gone.
     */
    public static void settle() {
        for (int quiet = 0, i = 0; quiet < 20 && i < 300; i++) {
            quiet = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screens next() brought up, closed when a test ends: their timers would tick on into the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Waits for the activity that from starts, checks its class and brings it up with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, started[0]);
        opened.add(screen);
        return screen.setup().get();
    }

    /** Makes a screen that next() brought up anew, as turning the phone does; gives back the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T screen) {
        for (ActivityController<?> opened : Screens.opened) {
            if (opened.get() == screen) return (T) opened.recreate().get();
        }
        throw new AssertionError("not brought up by next()");
    }

    public static void closeAll() {
        for (ActivityController<?> screen : opened) screen.close();
        opened.clear();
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

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first shown view of the given class on the activity's screen, or null. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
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
        HomeActivity home = logIn(phone, password, HomeActivity.class);
        // the own profile arrives after the home opens, as it does for a person
        idleUntil(() -> MyApplication.getInstance().getUserView() != null);
        return home;
    }

    /** Logs in as logIn(phone, password) does; gives back the screen the login opens. */
    public static <T extends Activity> T logIn(String phone, String password, Class<T> expected) {
        SimpleLoginActivity start = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
        click(start, R.id.login_with_account);
        LogInActivity login = next(start, LogInActivity.class);
        type(login, R.id.log_in_et_phone, phone);
        type(login, R.id.log_in_et_pwd, password);
        click(login, R.id.log_in);
        return next(login, expected);
    }

    /** The home's recommend list (tab 1) once it holds the given number of rows, laid out as the screen shows them. */
    public static ListView recommendList(HomeActivity home, int rows) {
        ListView[] list = new ListView[1];
        idleUntil(() -> (list[0] = home.findViewById(R.id.tab1_layout_list)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() == rows);
        shadowOf(list[0]).populateItems();
        return list[0];
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** From the home: another user's space, as a person opens it: a tap on her avatar in the recommend list of tab 1. */
    public static HerSpaceActivity herSpace(HomeActivity home) {
        ListView list = home.findViewById(R.id.tab1_layout_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof UserView)) row++;
        assertTrue(list.getAdapter().getView(row, null, list).findViewById(R.id.tab1_item_user_icon).performClick());
        HerSpaceActivity space = next(home, HerSpaceActivity.class);
        idleUntil(() -> space.findViewById(R.id.item_space2_nickname) != null);
        return space;
    }

    /** From the home: the own-space tab, then one of its entries; gives back the screen the entry opens. */
    public static <T extends Activity> T mySpace(HomeActivity home, int entry, Class<T> expected) {
        click(home, R.id.home_tab5);
        idleUntil(() -> home.findViewById(entry) != null);
        click(home, entry);
        return next(home, expected);
    }

    /** Waits for a screen to close and hands its result to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        idleUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The text view on the screen that shows the text, or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits for the list row that shows the text and taps it. */
    public static void clickRow(Activity activity, String text) {
        idleUntil(() -> find(activity, text) != null);
        View row = find(activity, text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        assertTrue(list.performItemClick(row, list.getPositionForView(row), 0));
    }

    /** From the home: another user's space through the list of people who like me, where that user is. */
    public static HerSpaceActivity herSpaceFromLikes(HomeActivity home, String nickName) {
        SpaceLevel2Activity likes = mySpace(home, R.id.myspace_collect, SpaceLevel2Activity.class);
        clickRow(likes, nickName);
        HerSpaceActivity her = next(likes, HerSpaceActivity.class);
        idleUntil(() -> her.findViewById(R.id.item_space2_qa) != null);
        return her;
    }

    /** From the home: the own-space tab, then its account security entry. */
    public static CountSecurityActivity accountSecurity(HomeActivity home) {
        return mySpace(home, R.id.myspace_account_security, CountSecurityActivity.class);
    }

    /** From the home: the own-space tab, then its settings entry. */
    public static SettingActivity settings(HomeActivity home) {
        return mySpace(home, R.id.myspace_set, SettingActivity.class);
    }

    /**
     * The app's DB helper is process-wide, so the inbox, chat, visitor, praise, like, notice and chat-partner
     * rows that earlier tests stored are dropped first: the screens then ask the server.
     */
    public static void clearMessages() {
        SQLiteDatabase db = PeanutOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[]{"contacts", "message", "visitor", "parise", "likeme", "notic", "contract"})
            db.delete(table, null, null);
    }

    /** A chat message from one user to another over the chat service, as the other's phone sends it. */
    public static void chat(String from, String to, String text) {
        EMMessage chat = EMMessage.createSendMessage(EMMessage.Type.TXT);
        chat.setFrom(from);
        chat.setTo(to);
        chat.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().sendMessage(chat, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** From the home: the messages tab ("纸条") once it shows the given number of rows. */
    public static ListView inbox(HomeActivity home, int rows) {
        click(home, R.id.home_tab4);
        idleUntil(() -> home.findViewById(R.id.tab4_layout_list) != null);
        ListView list = home.findViewById(R.id.tab4_layout_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** The shown row of a list or grid that has a text view saying text; null when there is none. */
    public static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** Whether view is, or holds, a shown text view saying text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Taps the row that says text. */
    public static void tap(AbsListView list, String text) {
        idleUntil(() -> row(list, text) != null);
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Does what the app's repeating alarm for a polling service does: starts that service once. */
    public static <T extends Service> ServiceController<T> poll(Class<T> service) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(service.getName()))
                return Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
        fail("no alarm starts " + service.getName());
        return null;
    }

    /** Taps the confirm button of the question the screen asks (DialogUtils.showDialogFragment); gives back the question. */
    public static String confirm(FragmentActivity activity) {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertTrue(dialog.findViewById(R.id.mydialog_confirm_btn).performClick());
        return ((TextView) dialog.findViewById(R.id.mydialog_content)).getText().toString();
    }

    /** Picks the shop's first gift and confirms it in the popup; gives back the popup's question. */
    public static String giveFirstGift(GiftAvtivity shop) {
        GridView grid = shop.findViewById(R.id.gift_grid);
        idleUntil(() -> grid.getAdapter() != null);
        assertTrue(grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0));
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(confirm.findViewById(R.id.mydialog_confirm_btn).performClick());
        return ((TextView) confirm.findViewById(R.id.sendgift_content)).getText().toString();
    }

    /** The row at position (header rows not counted) as the list shows it. */
    public static View row(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        return list.getAdapter().getView(at, null, list);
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

    /** The art file a drawee was given as "res:///<id>", as the image pipeline opens it. */
    public static String art(SimpleDraweeView drawee) {
        Object images = ReflectionHelpers.getField(drawee.getController(), "mDataSourceSupplier");
        ImageRequest request = ReflectionHelpers.getField(images, "val$imageRequest");
        TypedValue file = new TypedValue();
        drawee.getResources().getValue(Integer.parseInt(request.getSourceUri().getPath().substring(1)), file, true);
        return file.string.toString();
    }
}
