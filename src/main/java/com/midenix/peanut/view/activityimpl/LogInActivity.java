/*
 * Drives the phone-and-password login screen. It prefills both fields from the newest stored user,
 * restyles and toggles the login button as the fields change, and hands the actual login to
 * LogInPresenter. The view exposes the input and location through getPhone, getPwd, getLatitude
 * and getLongitude. Outcomes come back as showToast, moveToNext, startLogin and thirdPartyLogin;
 * the last three start another activity and finish this one. onActivityResult forwards results to
 * the QQ or Sina SSO handler chosen by currentPlatforms.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.share.library.QQUtil;
import com.share.library.ThirdUserInfo;
import com.share.library.UmengOauthUtils;
import com.share.library.view.Platforms;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 登录页面
 */
public class LogInActivity extends BaseActivity implements View.OnClickListener,
        ILogInView {

    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private ImageView mPhoneClearIv;
    private CheckBox mPasswordShowIv;
    private Button mLogInBtn;
    private LogInPresenter mLogInPresenter;
    private Platforms currentPlatforms;
    private ThirdUserInfo mThirdUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in_activity);
        // 初始化界面
        initView();
        // 初始化登录相关的业务
        mLogInPresenter = new LogInPresenter(this);
        // 初始化第三方登录的配置
        UmengOauthUtils.configPlatforms(this);
        // initData must run after initView because it writes into the edit texts. Those writes
        // fire the text watchers, so a prefilled user also enables the login button.
        initData();
    }

    private void initData() {
    	User user = PeanutContract.getNewestUser(getContentResolver());

        if (user != null) {
            MyApplication.getInstance().setUser(user);
            // A user with no mobile number is shown their user id in the phone field instead.
            if (StringUtil.isEmpty(user.getMobileNo())){
                mPhoneEt.setText(user.getUserId());
            }else{
                mPhoneEt.setText(user.getMobileNo());
            }
            mPasswordEt.setText(user.getPassword());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume and closed in onPause.
        startLocation();// 开启locationClient
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeLocation();// 关闭locationClient
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is closed here as well as in onPause.
        closeLocation();// 关闭locationClient
    }

    private void initView() {
        mPhoneEt = (EditText) findViewById(R.id.log_in_et_phone);
        mPasswordEt = (EditText) findViewById(R.id.log_in_et_pwd);
        mPhoneClearIv = (ImageView) findViewById(R.id.log_in_btn_phone_clear);
        mPasswordShowIv = (CheckBox) findViewById(R.id.log_in_btn_pwd_show);
        mLogInBtn = (Button) findViewById(R.id.log_in);
        mLogInBtn.setClickable(false);
        findViewById(R.id.log_in_lift_btn).setOnClickListener(this);
        initEvents();
        findViewById(R.id.log_in_btn_find).setOnClickListener(this);
    }

    /**
     * 初始化edittext的listener
     */
    private void initEvents() {
        // 监听前账户输入框变化
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                validatePhone(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 监听密码输入框变化
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                validatePwd(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 清除手机号输入内容
        mPhoneClearIv.setOnClickListener(this);

        // 是否显示密码
        mPasswordShowIv
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Both input types keep TYPE_CLASS_TEXT and only swap the password
                        // variation, so the text switches between visible and masked.
                        if (isChecked) {
                            mPasswordEt
                                    .setInputType(InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mPasswordEt
                                    .setInputType(InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }
                });

        mLogInBtn.setOnClickListener(this);

    }

    /**
     * Shows the clear icon only while the phone field has text, then re-evaluates the login button
     * from both fields.
     */
    private void validatePhone(CharSequence s) {
        String text = s.toString();
        if (!StringUtil.isEmpty(text)) {
            mPhoneClearIv.setVisibility(View.VISIBLE);
        } else {
            mPhoneClearIv.setVisibility(View.INVISIBLE);
        }
        checkButton();
    }

    /**
     * The show-password toggle is likewise hidden while the password field is empty.
     */
    private void validatePwd(CharSequence s) {
        String text = s.toString();
        if (!StringUtil.isEmpty(text)) {
            mPasswordShowIv.setVisibility(View.VISIBLE);
        } else {
            mPasswordShowIv.setVisibility(View.INVISIBLE);
        }
        checkButton();
    }

    /**
     * Runs on every change to either field and reads both, so the button reflects the pair. For
     * example, a filled phone with an empty password keeps the disabled style and makes the button
     * unclickable.
     */
    private void checkButton() {
        if (StringUtil.isEmpty(mPhoneEt.getText().toString())
                || StringUtil.isEmpty(mPasswordEt.getText().toString())) {
            mLogInBtn.setBackgroundResource(R.drawable.sign_in_btn_bg);
            mLogInBtn.setTextColor(getResources().getColor(R.color.color_c1e9ec));
            mLogInBtn.setClickable(false);
        } else {
            mLogInBtn
                    .setBackgroundResource(R.drawable.tab1_fragment_empty_btn_bg_selector);
            mLogInBtn.setTextColor(0xffffffff);
            mLogInBtn.setClickable(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_in:
                mLogInPresenter.login();
                break;
            case R.id.log_in_lift_btn:
                // The left button and the back key both go to SimpleLoginActivity and close this
                // screen.
                startActivity(new Intent(this,SimpleLoginActivity.class));
                finish();
                break;
            case R.id.log_in_btn_phone_clear:
                // Clearing the field fires the phone watcher, which hides this icon and disables
                // the login button.
                mPhoneEt.setText(null);
                break;
            case R.id.log_in_btn_find:
                startActivity(new Intent(this,FindPasswordActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "OOKEY-onActivityResult");
        // Every extra of the returned intent is logged, key by key.
        if (data != null){
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                for (String str : bundle.keySet()){
                    LogUtil.e(TAG, "OOKEY--"+str+"  value>>>"+bundle.get(str));
                }
            }
        }
        // currentPlatforms decides which SDK gets the result; while it is null, results are only
        // logged.
        if (currentPlatforms != null) {
            switch (currentPlatforms) {
                case QQ:
                    QQUtil.getInstance(getApplicationContext()).loginCallback(requestCode, resultCode, data);
                    break;
                case SINA:
                    // The Sina handler is looked up by request code, and a code that gives null is
                    // ignored.
                    UMSsoHandler ssoHandler = UmengOauthUtils.getService().getConfig()
                            .getSsoHandler(requestCode);
                    if (ssoHandler != null) {
                        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void showToast(String string) {
        ToolsUtil.showToast(this, string);
    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    @Override
    public double getLatitude() {
        // Each read also stores the base activity's current value in MyApplication, so the
        // application-wide copy matches what is returned here.
        MyApplication.getInstance().setLatitude(super.getLatitude());
        return super.getLatitude();
    }

    @Override
    public double getLongitude() {
        MyApplication.getInstance().setLongitude(super.getLongitude());
        return super.getLongitude();
    }

    @Override
    public String getPhone() {
        return mPhoneEt.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return mPasswordEt.getText().toString().trim();
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(this,SimpleLoginActivity.class));
        finish();
    }

    @Override
    public void thirdPartyLogin() {
        Intent intent = new Intent(this,SignInActivity.class);
        // Third-party user info is attached only when present; SignInActivity is started either
        // way.
        if (mThirdUserInfo!=null)
            intent.putExtra("KEY_THIRDPARTY_USERINFO",mThirdUserInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // SimpleLoginActivity is started before the default back handling, which also finishes
        // this activity, so back leads to the simple login screen.
        startActivity(new Intent(this,SimpleLoginActivity.class));
        finish();
        super.onBackPressed();

    }
}
