/*
 * Gathers static helpers for resources, sizes, inflation, activity launches and main-thread work.
 */
package com.midenix.peanut.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.midenix.peanut.application.MyApplication;

/**
 * UI工具类：资源、尺寸、主线程和Toast。Everything goes through MyApplication, so nothing here
 * works before MyApplication.onCreate has run.
 */
public class UIUtils {

    public static Context getContext() {
        // The application instance serves as the context for every helper in this class.
        return MyApplication.getInstance();
    }

    public static ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * arg fills the format placeholders of the string resource.
     */
    public static String getString(int resId, String arg) {
        return getResources().getString(resId, arg);
    }

    public static String getString(int resId, String arg1, String arg2) {
        return getResources().getString(resId, arg1, arg2);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    /**
     * 获取dimen对应的像素值
     */
    public static int getDimens(int resId) {
        // Rounds the dimension to whole pixels.
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * dip转换px，rounded to the nearest pixel
     */
    public static int dip2px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.33125, 20 dip
        // gives 26.625, then 27.125, then 27.
        return (int) (dip * scale + 0.5f);
    }

    public static View inflate(int resId) {
        // The null parent means the layout's root layout params are not applied.
        return View.inflate(getContext(), resId, null);
    }

    /**
     * The application context has no task, so the activity starts in a new one.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 在主线程执行，on the main thread the runnable runs at once, from any other thread it is
     * posted.
     */
    public static void runInMainThread(Runnable runnable) {
        // The thread id is compared with the main-thread id that MyApplication stored.
        if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        // The runnable is always queued, even when called on the main thread.
        MyApplication.getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MyApplication.getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 可以在子线程中调用的Toast
     */
    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Creating the Toast inside the runnable keeps it on the main thread, whatever
                // thread called showToastSafe.
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastSafe(int resId) {
        showToastSafe(getString(resId));
    }
}
