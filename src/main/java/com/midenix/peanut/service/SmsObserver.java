/*
 * The Handler given to the constructor both runs onChange and receives the code message, so the
 * inbox query runs on that handler's thread. Each change checks only the newest inbox message.
 */
package com.midenix.peanut.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：短信库变化时读取收件箱最新一条短信，把其中的4位验证码以 SMS_WHAT 发给 Handler
 */
public class SmsObserver extends ContentObserver {

    /**
     * The SMS root URI, public so callers can register this observer on it.
     */
    public static final Uri SMS_URL = Uri.parse("content://sms");
    /** 与倒计时的 what 0 区分 */
    public static final int SMS_WHAT = 1;

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * Exactly four digits with no digit on either side: "验证码 1234。" yields 1234, while "12345" and
     * "123456" yield nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    private Context mContext;
    private Handler mHandler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Newest first by date, reading just the body column; the resolver may return null, which
        // sends nothing.
        Cursor cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
        if (cursor != null) {
            // An empty inbox sends nothing.
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // A null body is matched as empty text, so nothing is found.
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    // The message obj carries the code string; when several runs match, only the
                    // first is sent.
                    mHandler.obtainMessage(SMS_WHAT, matcher.group()).sendToTarget();
                }
            }
            cursor.close();
        }
    }
}
