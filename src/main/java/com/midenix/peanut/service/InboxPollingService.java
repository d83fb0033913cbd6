/*
 * Each start of the service hands one inbox refresh to PollingServicePresenter, created once in
 * onCreate and kept for the life of the instance. stopPollingService and showNotification are the
 * public entry points for ending polling and for notifying.
 */
package com.midenix.peanut.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.PollingServicePresenter;
import com.midenix.peanut.util.PollingUtil;
import com.midenix.peanut.view.activityimpl.HomeActivity;

/**
 * 收件箱轮询服务：由 PollingUtil 定时启动，每次启动拉取一次收件箱。
 * 服务一直存活，presenter 里记着上次的未读数，变化且在后台时才发通知。
 */
public class InboxPollingService extends Service {

    /**
     * The same action string identifies this service's schedule to PollingUtil when polling is
     * stopped.
     */
    public static final String ACTION = "com.midenix.peanut.service.InboxPollingService";
    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTI_ID = 1;

    private PollingServicePresenter mPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter lives with the service instance, so state it keeps between starts is lost
        // if the system recreates the service.
        mPresenter = new PollingServicePresenter(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through start calls.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, and the service does not stop itself afterwards.
        mPresenter.refreshMsgInbox(this);
        // If the process is killed, the system does not restart the service; the next scheduled
        // start brings it back.
        return START_NOT_STICKY;
    }

    /**
     * 登录失效时停止轮询
     */
    public void stopPollingService() {
        // The schedule is cancelled before stopSelf, so no pending start brings the service
        // straight back.
        PollingUtil.stopMsgPollingService(this, InboxPollingService.class, ACTION);
        stopSelf();
    }

    /**
     * 新消息通知，点击打开首页的纸条tab
     */
    public void showNotification() {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("KEY_TAB", 4);
        // An activity started from a service context needs NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, while FLAG_IMMUTABLE keeps the intent from being altered.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Title and text use the same string; DEFAULT_ALL adds the default sound, vibration and
        // lights, and auto-cancel clears the notification on tap.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.noit_title))
                .setContentText(getString(R.string.noit_title))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTI_ID, notification);
    }
}
