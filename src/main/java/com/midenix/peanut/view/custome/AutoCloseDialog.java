/*
 * Shows a small centered popup with an icon and a line of text, and dismisses it 800 ms after it
 * appears. One instance and its inflated content view are kept for the whole process. create
 * builds them on first use and then rewrites the icon and text on that shared view, so each call
 * replaces what the previous caller set. show must follow create.
 */
package com.midenix.peanut.view.custome;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;

public class AutoCloseDialog {

    private static View mView;
    private static AutoCloseDialog instance = null;
    private PopupWindow mPop;

    private AutoCloseDialog() {
        initPop();
    }

    /**
     * Returns the shared instance after applying the icon and text; id is a drawable resource set
     * as the icon's background.
     */
    public static AutoCloseDialog create(int id,String text) {
        if (instance == null) {

            synchronized (AutoCloseDialog.class) {
                if (instance == null) {
                    instance = new AutoCloseDialog();
                }
            }
        }
        // Runs after the instance exists, because the view these setters write into is only
        // inflated by the constructor.
        setIcon(id);
        setText(text);
        
        return instance;


    }

    /**
     * 初始化view
     */
    private void initPop() {
        // mView is static, so inflating only when no popup exists leaves a single content view for
        // every later call.
        if (mPop == null) {
            mView = View.inflate(MyApplication.getInstance().getApplicationContext(), R.layout.auto_close_dialog, null);
            mPop = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mPop.setContentView(mView);
        mPop.setTouchable(true);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.popup_window_style3);
    }


    public void show(final View parent) {

        mPop.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // The Handler binds to the calling thread's Looper, so show has to be called on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();

            }
        }, 800);

    }


    private void close() {
        // Skips the dismiss call when the popup is already closed, for example by an outside touch
        // before the 800 ms delay ends.
        if (mPop.isShowing()){
            mPop.dismiss();
        }

    }


    private static void setIcon(int id){
        if (mView != null){

            ImageView iv = (ImageView) mView.findViewById(R.id.auto_close_dialog_icon);
            iv.setBackgroundResource(id);
        }


    }

    private static void setText(String text){
        if (mView != null){

            TextView iv = (TextView) mView.findViewById(R.id.auto_close_dialog_tv);
            iv.setText(text);
        }


    }
}
