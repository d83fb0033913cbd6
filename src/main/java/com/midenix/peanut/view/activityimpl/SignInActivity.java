/*
 * Registration screen that collects a phone number, an SMS verification code and a password, and
 * hands them to SignInPresenter through the ISignInView getters. Text watchers on the three fields
 * refresh the clear icon, the password-visibility toggle and the enabled look of both buttons on
 * every edit. Requesting a code leads to showCountDown, which starts a Timer whose task posts
 * message 0 once per second to the shared handler; the handler counts `second` down on the main
 * thread and restores the code button at zero. An SmsObserver registered in onCreate posts
 * SMS_WHAT messages to the same handler to fill in the code, and onDestroy cancels the timer and
 * unregisters that observer.
 */
package com.midenix.peanut.view.activityimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.library.ThirdUserInfo;
import com.midenix.peanut.R;
import com.midenix.peanut.presenter.SignInPresenter;
import com.midenix.peanut.service.SmsObserver;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ISignInView;

import java.util.Timer;
import java.util.TimerTask;

/***
 *SignIn Activity
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, ISignInView {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    protected static final String TAG = SignInActivity.class.getSimpleName();

    /** Mobile phone number EditText*/
    private EditText mPhoneEt;
    /** verification code EditText*/
    private EditText mCodeEt;
    /** Password Edittext*/
    private EditText mPasswordEt;
    /** Clear Mobile phone number*/
    private ImageView mPhoneClearIv;
    /** Show or hide password */
    private CheckBox mPasswordShowIv;
    /** Get verification code button*/
    private RelativeLayout mGetCodeBtn;
    /** Label of the get verification code button*/
    private TextView mGetCodeFBtnTest1;
    /** Countdown text on the get verification code button*/
    private TextView mGetCodeBtnText2;
    /** Sign up button for activity */
    private Button mSignInBtn;
    /** Seconds left in the countdown*/
    private int second = 59;

    /** Sign in presenter*/
    private SignInPresenter mSignInPresenter;
    /**
     * Non-null only while a countdown runs; showCountDown, the handler at zero, resetGetCodeBtn
     * and onDestroy cancel and null it.
     */
    private Timer timer;
    private TimerTask timeTask;
    /**
     * Registered in onCreate and unregistered in onDestroy with this same instance, so the two
     * must stay paired.
     */
    private SmsObserver mObserver;

    /** Third party user info passed in, if any*/
    private ThirdUserInfo mThirdPartUserInfo;

    /**
     * Created on the thread that builds the activity, so the Timer's background task and the
     * observer reach the views only by posting messages here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The observer's message carries the code string in obj; an empty code leaves the
            // field untouched.
            if (msg.what == SmsObserver.SMS_WHAT) {
                String code = (String) msg.obj;
                if (!StringUtil.isEmpty(code) && null != mCodeEt) {
                    mCodeEt.setText(code);
                }
            } else if (msg.what == 0) {
                // Tick from the timer task. The label is set before the decrement, so after
                // showCountDown sets 59 the first tick (delay 0) shows "59秒" and the sixtieth
                // shows "0秒" and ends the countdown.
                LogUtil.i(TAG, "countdown" + second);
                mGetCodeBtnText2.setText(second + "秒");
                if (second == 0) {
                    LogUtil.i(TAG, "time out");
                    // The idle label and clickable button come back only when a timer still exists
                    // at zero.
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
                        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
                        setGetCodeClickable(true);
                    }
                    if (null != timeTask) {
                        timeTask = null;
                    }
                    // Reset so the next countdown starts from 59 again.
                    second = 59;
                } else {
                    second--;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);
        // Null when the screen is opened without third-party info; getThirdpartyid and moveToIndex
        // both check for that.
        mThirdPartUserInfo = getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");

        initView();

        // Created after initView so the presenter's calls to getPhone, getCode and getPassword
        // find the fields assigned.
        mSignInPresenter = new SignInPresenter(this);
        mObserver = new SmsObserver(this, handler);
        // The observer is registered with notifyForDescendants true, so changes under child URIs
        // of SMS_URL also reach it.
        getContentResolver().registerContentObserver(SmsObserver.SMS_URL, true, mObserver);
    }

    private void initView() {
        mPhoneEt = (EditText) findViewById(R.id.sign_in_et_phone);
        mCodeEt = (EditText) findViewById(R.id.sign_in_et_validate_code);
        mPasswordEt = (EditText) findViewById(R.id.sign_in_et_pwd);
        mPhoneClearIv = (ImageView) findViewById(R.id.sign_in_btn_phone_clear);
        mPasswordShowIv = (CheckBox) findViewById(R.id.sign_in_btn_pwd_show);
        mGetCodeBtn = (RelativeLayout) findViewById(R.id.sign_in_btn_get_code);
        mGetCodeFBtnTest1 = (TextView) findViewById(R.id.sign_in_btn_get_code_text1);
        mGetCodeBtnText2 = (TextView) findViewById(R.id.sign_in_btn_get_codeF_text2);
        mSignInBtn = (Button) findViewById(R.id.sign_in);

        // Must run after the findViewById calls above, since it dereferences those fields.
        initEvents();
    }

    private void initEvents() {
        findViewById(R.id.sign_in_lift_btn).setOnClickListener(this);
        mGetCodeBtn.setOnClickListener(this);
        mSignInBtn.setOnClickListener(this);
        mPhoneClearIv.setOnClickListener(this);
        mPasswordShowIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain visible text; unchecked switches back to the
                // masked input type.
                if (isChecked) {
                    mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPasswordEt.setInputType(129);
                }
            }
        });
        mPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-validates the number, updating the code button, the clear icon and
                // the sign-in button together.
                validatePhone(s, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validatePwd(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /** Verify password*/
    private void validatePwd(CharSequence s) {
        // Shows the visibility toggle only while the password field has text.
        String pwd = s.toString();
        if (!StringUtil.isEmpty(pwd)) {
            mPasswordShowIv.setVisibility(View.VISIBLE);
        } else {
            mPasswordShowIv.setVisibility(View.INVISIBLE);
        }
        checkButton(s);
    }

    /**
     * The sign-in button is greyed and unclickable only when all three fields are empty; any
     * single non-empty field enables it, e.g. phone "138" with empty code and password.
     */
    private void checkButton(CharSequence s) {
        if (StringUtil.isEmpty(mPhoneEt.getText().toString()) && StringUtil.isEmpty(mCodeEt.getText().toString())
                && StringUtil.isEmpty(mPasswordEt.getText().toString())) {
            mSignInBtn.setBackgroundResource(R.drawable.sign_in_btn_bg2);
            mSignInBtn.setTextColor(getResources().getColor(R.color.color_ffeee6));
            mSignInBtn.setClickable(false);
        } else {
            mSignInBtn.setBackgroundResource(R.drawable.sign_in_btn_selected_bg2);
            mSignInBtn.setTextColor(Color.WHITE);
            mSignInBtn.setClickable(true);
        }
    }

    private void validateCode(CharSequence s) {
        if (ToolsUtil.checkCode(s.toString())) {
        }
        checkButton(s);
    }

    private void validatePhone(CharSequence s, int count) {
        String phone = s.toString();

        // Whether the number passes ToolsUtil.checkMobile decides if the get-code button is
        // enabled.
        if (ToolsUtil.checkMobile(phone)) {
            setGetCodeClickable(true);
        } else {
            setGetCodeClickable(false);
        }

        if (!StringUtil.isEmpty(phone)) {
            mPhoneClearIv.setVisibility(View.VISIBLE);
        } else {
            mPhoneClearIv.setVisibility(View.INVISIBLE);
        }

        checkButton(s);
    }

    /**
     * Background and clickable state change together so the button's look always matches whether
     * it reacts.
     */
    private void setGetCodeClickable(boolean b) {
        if (b) {
            mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_selected_bg);
            mGetCodeBtn.setClickable(true);
        } else {
            mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_bg);
            mGetCodeBtn.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button in the layout returns to LaunchActivity and closes this screen.
            case R.id.sign_in_lift_btn:
                startActivity(new Intent(this, LaunchActivity.class));
                finish();
                break;
            case R.id.sign_in_btn_get_code:
                mSignInPresenter.getCode();
                // Disabled right after the request so further taps send nothing until
                // showCountDown or resetGetCodeBtn changes the button again.
                setGetCodeClickable(false);
                break;
            case R.id.sign_in:
                mSignInPresenter.regist();
                break;
            case R.id.sign_in_btn_phone_clear:
                // Clearing fires the phone watcher, which hides the clear icon and disables the
                // get-code button.
                mPhoneEt.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Values handed to the presenter are trimmed of surrounding whitespace.
     */
    @Override
    public String getPhone() {
        return mPhoneEt.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return mCodeEt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mPasswordEt.getText().toString().trim();
    }

    @Override
    public void showCountDown() {
        mGetCodeFBtnTest1.setVisibility(View.INVISIBLE);
        mGetCodeBtnText2.setVisibility(View.VISIBLE);

        timeTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts message 0 and leaves the view updates
                // to the handler.
                Message msg = Message.obtain();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        if (null != timer) {
            timer.cancel();
        }
        second = 59;
        timer = new Timer();
        timer.schedule(timeTask, 0, 1000);
    }

    @Override
    public void showToast(String msg) {
        ToolsUtil.showToast(this, msg);
    }

    @Override
    public void moveToIndex() {
        // Continues to CompleteUserInfoOneActivity, forwarding the third-party info under the same
        // key it arrived with.
        Intent intent = new Intent(this, CompleteUserInfoOneActivity.class);
        if (mThirdPartUserInfo != null) {
            intent.putExtra("KEY_THIRDPARTY_USERINFO", mThirdPartUserInfo);
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no further countdown messages are queued for the destroyed activity.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timeTask) {
            timeTask = null;
        }
        second = 59;
        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
        // Matches the registration in onCreate.
        getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LaunchActivity rather than to whatever screen came before.
        startActivity(new Intent(this, LaunchActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public void resetGetCodeBtn() {
        // The count resets only if a timer was running; the label and button are restored in every
        // case.
        if (null != timer) {
            timer.cancel();
            timer = null;
            second = 59;
        }
        mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
        mGetCodeBtnText2.setVisibility(View.INVISIBLE);
        setGetCodeClickable(true);
    }

    @Override
    public String getThirdpartyid() {
        // Returns "0" when there is no third-party info or its uid is empty, otherwise the uid
        // itself.
        if (mThirdPartUserInfo == null) {
            return "0";
        } else {
            return StringUtil.isEmpty(mThirdPartUserInfo.getUid()) ? "0" : mThirdPartUserInfo.getUid();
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
}
