/*
 * Each alarm start sends one local broadcast carrying ChatActivity.ACTION_UNREAD and then stops
 * itself, so the service keeps no state between ticks.
 */
package com.midenix.peanut.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.midenix.peanut.view.activityimpl.ChatActivity;

/**
 * 聊天消息轮询服务：由 PollingUtil 定时启动，每次启动通知聊天界面去服务器同步未读消息
 */
public class MsgPollingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A local broadcast reaches only receivers registered in this process, so nothing happens
        // when no chat screen is listening.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ChatActivity.ACTION_UNREAD));
        // 下一次由闹钟重新启动
        stopSelf(startId);
        // Not restarted after a kill; the alarm drives the next start.
        return START_NOT_STICKY;
    }
}
