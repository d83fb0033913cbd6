/*
 * Lets the user bind a phone number: they type a number and an SMS code, request a code, then
 * submit both through AccountBindlePresenter. Text watchers on the two fields re-evaluate after
 * every edit whether the get-code control and the submit button are clickable. The presenter
 * reports back through showCountDown, resetGetCodeBtn and bindleSuccess. During a countdown a
 * Timer posts a message each second to a main-thread Handler, which redraws the label. The fields
 * second, timer and timeTask are shared by the timer, the handler and every reset path, and a
 * non-null timer means a countdown is running.
 */
package com.midenix.peanut.view.activityimpl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.AccountBindlePresenter;
import com.midenix.peanut.service.SmsObserver;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IAccountBindleView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.Timer;
import java.util.TimerTask;

public class AccountBindleActivity extends BaseActivity implements View.OnClickListener, IAccountBindleView {
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private ImageView mPhoneClearIv;
    /**
     * A RelativeLayout that acts as the get-code button; its two text children swap visibility
     * between the idle label and the countdown text.
     */
    private RelativeLayout mGetCodeBtn;
    /**
     * Idle label, visible when no countdown is running.
     */
    private TextView mGetCodeFBtnTest1;
    /**
     * Countdown text such as "59秒", visible only while the timer runs.
     */
    private TextView mGetCodeBtnText2;
    private Button mBtn;
    private AccountBindlePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_count_bindle);
        mPresenter = new AccountBindlePresenter(this);
        initView();
    }

    private void initView() {
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);

        mPhoneEt = (EditText) findViewById(R.id.sign_in_et_phone);
        mCodeEt = (EditText) findViewById(R.id.sign_in_et_validate_code);
        mPhoneClearIv = (ImageView) findViewById(R.id.sign_in_btn_phone_clear);
        mGetCodeBtn = (RelativeLayout) findViewById(R.id.sign_in_btn_get_code);
        mBtn = (Button) findViewById(R.id.common_btn);
        // The button text is set in code rather than taken from the layout.
        mBtn.setText("立即保护");
        mGetCodeFBtnTest1 = (TextView) findViewById(R.id.sign_in_btn_get_code_text1);
        mGetCodeBtnText2 = (TextView) findViewById(R.id.sign_in_btn_get_codeF_text2);

        // Fires on every change, including the programmatic clear from the clear icon, so clearing
        // also hides that icon and disables both buttons.
        mPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validatePhone(s, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateCode(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mGetCodeBtn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mPhoneClearIv.setOnClickListener(this);
    }

    /**
     * The submit button's state depends only on whether the fields are empty, not on the code's
     * format.
     */
    private void validateCode(CharSequence s) {
        if (ToolsUtil.checkCode(s.toString())) {

        }
        checkButton(s);
    }

    /**
     * Reads both EditTexts directly rather than s, so the result is the same whichever watcher
     * calls it.
     */
    private void checkButton(CharSequence s) {
        // The submit button is disabled while either field is empty. Text in both fields
        // enables it.
        if (StringUtil.isEmpty(mPhoneEt.getText().toString()) || StringUtil.isEmpty(mCodeEt.getText().toString())) {
            setClickableTrue(R.drawable.sign_in_btn_bg, getResources().getColor(R.color.color_c1e9ec), false);
        } else {
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white text for the enabled state.
            setClickableTrue(R.drawable.tab1_fragment_empty_btn_bg_selector, -1, true);
        }
    }

    /**
     * Takes a background resource, a text colour int and a clickable flag. Only clickability
     * changes, so the button never reports itself as disabled.
     */
    private void setClickableTrue(int full_btn_bg_selector, int white, boolean b) {
        mBtn.setBackgroundResource(full_btn_bg_selector);
        mBtn.setTextColor(white);
        mBtn.setClickable(b);
    }

    private void validatePhone(CharSequence s, int count) {
        String phone = s.toString();
        // When the number becomes valid, setGetCodeClickable(true) also cancels any running
        // countdown, resets second to 59 and restores the get-code label.
        if (ToolsUtil.checkMobile(phone)) {
            setGetCodeClickable(true);
        } else {
            setGetCodeClickable(false);
        }
        if (StringUtil.isEmpty(phone)) {
            // INVISIBLE keeps the icon's layout space, so the phone field does not shift when it
            // appears.
            mPhoneClearIv.setVisibility(View.INVISIBLE);
        } else {
            mPhoneClearIv.setVisibility(View.VISIBLE);
        }
        checkButton(s);
    }

    /**
     * Value shown on the next tick. The handler displays it before decrementing, so one run shows
     * 59 down to 0, which is 60 ticks.
     */
    private int second = 59;
    /**
     * Non-null only while a countdown runs; every path that stops it cancels it and sets it back
     * to null.
     */
    private Timer timer;
    private TimerTask timeTask;
    /**
     * The false branch only swaps the background and blocks clicks; it leaves any running timer
     * and the labels alone.
     */
    private void setGetCodeClickable(boolean clickable) {
        if (clickable) {
            mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_selected_bg);
            mGetCodeBtn.setClickable(true);
            if (timer != null) {
                timer.cancel();
                timer = null;
                second = 59;
                mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
                mGetCodeBtnText2.setVisibility(View.INVISIBLE);
            }
        } else {
            mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_bg);
            mGetCodeBtn.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A Handler built without a Looper binds to the thread creating the activity, the main thread,
     * so the timer's background ticks update views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // obj is expected to be the code String; the early return keeps this message from
            // being treated as a countdown tick.
            if (msg.what == SmsObserver.SMS_WHAT) {
                String code = (String) msg.obj;
                if (!StringUtil.isEmpty(code) && mCodeEt != null) {
                    mCodeEt.setText(code);
                }
                return;
            }
            // what == 0 is the tick posted by the TimerTask in showCountDown.
            if (msg.what == 0) {
                LogUtil.i(TAG, "countdown" + second);
                mGetCodeBtnText2.setText(second + "秒");
                // On the tick that shows 0, the timer is already nulled before
                // setGetCodeClickable(true) runs, so that call only re-enables the button; second
                // is reset below.
                if (second == 0) {
                    LogUtil.i(TAG, "time out");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
                        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
                        setGetCodeClickable(true);
                        // 倒计时结束
                    }
                    if (timeTask != null) {
                        timeTask = null;
                    }
                    second = 59;
                } else {
                    second--;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            // Both fields are trimmed before the bind request.
            case R.id.common_btn:
                if (mPresenter != null){
                    mPresenter.bindleCode(mPhoneEt.getText().toString().trim(),1,mCodeEt.getText().toString().trim());
                }
                break;
            case R.id.sign_in_btn_get_code:
                // The button is disabled right away so repeated taps are ignored. It becomes
                // clickable again through resetGetCodeBtn, the end of the countdown, or an edit
                // that leaves a valid number.
                mPresenter.getCode(mPhoneEt.getText().toString().trim());
                setGetCodeClickable(false);

                break;
            case R.id.sign_in_btn_phone_clear:
                // Setting null empties the field and triggers the phone watcher.
                mPhoneEt.setText(null);
                break;
        }
    }


    @Override
    public String getPhone() {
        // Trimmed the same way as the value sent with the get-code request.
        return mPhoneEt.getText().toString().trim();
    }

    @Override
    public void showToast(String string) {
        ToolsUtil.showToast(this, string);
    }

    @Override
    public void resetGetCodeBtn() {
        // The labels and button are restored even when no countdown was running.
        if (timer != null) {
            timer.cancel();
            timer = null;
            second = 59;
        }
        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
        setGetCodeClickable(true);
    }

    @Override
    public void showCountDown() {
        mGetCodeFBtnTest1.setVisibility(View.INVISIBLE);
        mGetCodeBtnText2.setVisibility(View.VISIBLE);
        // Each tick only posts a message; the view work happens in handler.
        timeTask = new TimerTask() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // A zero delay makes the first tick run at once, so "59秒" appears immediately and then
        // updates once a second.
        timer.schedule(timeTask, 0, 1000);
    }

    @Override
    public void bindleSuccess() {
        // Result code 1 tells the calling screen the binding succeeded.
        setResult(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from being posted to the handler once the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timeTask != null) {
            timeTask = null;
        }
        second = 59;
        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
    }
}
