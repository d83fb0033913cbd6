package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * 类似google 实现的toast 隐藏
 *
 */
public final class Toast {
    /** Show the view or text notification for a short period of time.  This time
     *  could be user-definable.  This is the default.
     * @see #setInterval
     */
    public static final int LENGTH_SHORT = 0;

    /** Show the view or text notification for a long period of time.  This time
     *  could be user-definable.
     * @see #setInterval
     */
    public static final int LENGTH_LONG = 1;

    /**
     * Plain TextView toast added straight to the WindowManager. Text, colour, size and background
     * are applied only when show() builds the window.
     */
    private final Context mContext;
    private CharSequence mText;
    public int mGravity = Gravity.BOTTOM | Gravity.CENTER;
    private Drawable mBgDrawable;
    private float mTextSize = 14;
    private int mColor = Color.WHITE;
    /**
     * Interval in milliseconds. A value of -1 makes show() do nothing.
     */
    private long mInterval = 2000; // 2 second by default
    private final WindowManager mWM;
    private int mX = 0;
    private int mY = 0;
    private View mView;
    private TextView textView;
    
    private Handler mHandler;

    private final Runnable mHide = new Runnable() {
        public void run() {
            cancel();
        }
    };

    public Toast(Context context) {
        mContext = context;
        mY = context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
        // The WindowManager comes from the application context, not from the passed context.
        mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        setBackground(android.R.drawable.toast_frame);
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link android.app.Application}
     *                 or {@link android.app.Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     *
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // A gravity of -1 keeps the default BOTTOM | CENTER.
        return makeText(context, text, -1, duration);
    }


    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link android.app.Application}
     *                 or {@link android.app.Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param gravity  And where to put it.
     * @param interval How long to display the message in ms.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     *
     */
    public static Toast makeText(Context context, CharSequence text, int gravity, int interval) {
        // LENGTH_LONG maps to 3 seconds, LENGTH_SHORT to 2 seconds, anything else is taken as ms.
        if (interval == LENGTH_LONG) {
            interval = 3000;
        } else if (interval == LENGTH_SHORT) {
            interval = 2000;
        }

        Toast result = new Toast(context);
        result.setText(text);
        // After the mapping above, a literal 0 or 1 ms interval cannot be requested through
        // makeText. setInterval stores the value unmapped.
        result.mInterval = interval;

        // Any negative gravity keeps the default.
        if (gravity > -1)
            result.setGravity(gravity);

        return result;
    }


    /**
     * Show the view for the specified duration.
     */
    public final void show() {
        if (mInterval != -1) {
            cancel();
            if (mHandler == null)
                mHandler = new Handler();
            // The hide is posted before the view is added. new Handler() binds to the calling
            // thread's Looper, so show() needs a thread that has one.
            mHandler.postDelayed(mHide, mInterval);

            // The view is its own TextView carrying the id, so the findViewById below returns the
            // view itself.
            if (mView == null) {
                mView = new TextView(mContext);
                mView.setId(R.id.yy_toast_id);
            }
            mView.setBackgroundDrawable(mBgDrawable);
            textView = (TextView) mView.findViewById(R.id.yy_toast_id);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
                textView.setText(mText);
                textView.setTextColor(mColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            try {
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            } catch (Exception e) {
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }

            lp.format = PixelFormat.TRANSLUCENT;
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
            lp.windowAnimations = android.R.style.Animation_Toast;
            lp.gravity = mGravity;
            lp.x = mX;
            lp.y = mY;
            mWM.addView(mView, lp);
        }
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     * You do not normally have to call this.  Normally view will disappear on its own
     * after the appropriate duration.
     */
    public final void cancel() {
        // The handler is dropped, so the next show() creates a fresh one. A removeView failure is
        // swallowed, and mView is cleared so the next show() builds a new view.
        if (mHandler != null) {
            mHandler.removeCallbacks(mHide);
            mHandler = null;
        }

        if (mView != null && mWM != null) {
            try {
                mWM.removeView(mView);
            } catch (Exception e) {
            }
            mView = null;
        }
    }

    /**
     * Interval of the view in ms
     */
    public final void setInterval(long interval) {
        mInterval = interval;
    }

    /**
     * Set how to position the view visually.
     *
     * @param gravity
     */
    public final void setGravity(int gravity) {
        mGravity = gravity;
    }
    
    public final void setOffset(int mx, int my) {
        mX = mx;
        mY = my;
    }
    /**
     * Set how to position the view visually.
     *
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }

    /**
     * set the view's background
     *
     * @param bgDrawable
     */
    public final void setBackground(int bgDrawable) {
        mBgDrawable = mContext.getResources().getDrawable(bgDrawable);
    }

    /**
     * set the view's TextColor
     *
     * @param textColor
     */
    public final void setTextColor(int textColor) {
        mColor = textColor;
        // The colour applies at once if a text view exists, otherwise at the next show().
        if (textView != null)
            textView.setTextColor(mColor);
    }

    /**
     * set the view's TextSize
     *
     * @param textSize
     */
    public final void setTextSize(int textSize) {
        // This takes effect only at the next show(), and it is read as sp.
        mTextSize = textSize;
    }


    /**
     * Update the text in a Toast that was previously created using one of the makeText() methods.
     *
     * @param resId The new text for the Toast.
     */
    public void setText(int resId) {
        setText(mContext.getText(resId));
    }

    /**
     * Update the text in a Toast that was previously created using one of the makeText() methods.
     *
     * @param s The new text for the Toast.
     */
    public void setText(CharSequence s) {
        mText = s;
        if (textView != null)
            textView.setText(s);
    }

}
