/*
 * Second step of password recovery: reads a verification code and a new password for the phone
 * passed in from FindPasswordActivity. A ContentObserver, registered in onCreate and removed in
 * onDestroy, posts incoming SMS codes to the main-thread handler, which copies them into the code
 * field. The same handler receives one-second ticks from a Timer and drives the countdown on the
 * get-code button. Clicks ask FindPasswordSecondPresenter for a code or a reset. The activity
 * serves as the presenter's view, exposing getPhone, getPwd and getCode.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.SQLException;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.FindPasswordSecondPresenter;
import com.midenix.peanut.service.SmsObserver;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IFindPasswordSecondView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码第二步 -- 验证码和密码
 * 
 */
public class FindPasswordSecondActivity extends BaseActivity implements View.OnClickListener, IFindPasswordSecondView{
	protected static final String TAG = FindPasswordSecondActivity.class.getSimpleName();
	private EditText mCodeEt;
	private RelativeLayout mGetCodeBtn;
	private TextView mGetCodeFBtnTest1;
	private TextView mGetCodeBtnText2;
	private TextView mTextPrompt;
	private EditText mPasswordEt;
	private CheckBox mPasswordShowIv; // 密码明暗切换
	private Button mNextBtn;
	private NavigationBar mNavi;
	private FindPasswordSecondPresenter mFindPasswordSecondPresenter;
	private SmsObserver mObserver;
	private String phone;
	private String pwd;
	private Timer timer;
	private TimerTask timeTask;
	/**
	 * Seconds left, decremented once per tick and shown as for example "59秒". It is reset to 59
	 * when a countdown starts and in onDestroy.
	 */
	private int second = 59;
	/**
	 * Created on the main thread along with the activity, so both the observer's SMS messages and
	 * the timer's ticks are handled there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// SMS messages carry the extracted code in obj. An empty code is ignored, so a code
			// the user typed is not wiped.
			if (msg.what == SmsObserver.SMS_WHAT) {
				String code = (String) msg.obj;
				if (!StringUtil.isEmpty(code)) {
					if (mCodeEt != null) {
						mCodeEt.setText(code);
					}
				}
			} else if (msg.what == 0) {
				LogUtil.i(TAG, "countdown" + second);
				mGetCodeBtnText2.setText(second + "秒");
				if (second == 0) {
					LogUtil.i(TAG,"time out");
					// The null check keeps a tick queued before cancel from repeating the reset.
					if (timer != null) {
						timer.cancel();
						timer = null;
						mGetCodeFBtnTest1.setVisibility(View.VISIBLE);
						mGetCodeBtnText2.setVisibility(View.INVISIBLE);
						setGetCodeClickable(true);
					}
					if (null != timeTask) {
						timeTask = null;
					}
				} else {
					second--;
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_code_activity);
		initView();
		mFindPasswordSecondPresenter = new FindPasswordSecondPresenter(this);
		mObserver = new SmsObserver(this, handler);
		// Watches the SMS URI and its descendants (notifyForDescendants is true) until onDestroy
		// unregisters it.
		getContentResolver().registerContentObserver(SmsObserver.SMS_URL, true, mObserver);
	}

	private void initView() {
		mNavi = (NavigationBar) findViewById(R.id.find_top_bar);
		mNavi.setBackgroundResource(R.color.color_333844);
		mTextPrompt = (TextView) findViewById(R.id.find_pwd_code_tv);
		mCodeEt = (EditText) findViewById(R.id.sign_in_et_validate_code);
		mGetCodeBtn = (RelativeLayout) findViewById(R.id.sign_in_btn_get_code);
		mGetCodeFBtnTest1 = (TextView) findViewById(R.id.sign_in_btn_get_code_text1);
		mGetCodeBtnText2 = (TextView) findViewById(R.id.sign_in_btn_get_codeF_text2);
		mNextBtn = (Button) findViewById(R.id.log_in);
		mNextBtn.setText("确定");
		// May be null if the activity is started without the extra. The prompt then keeps its
		// layout text, and the get-code button is not enabled here.
		phone = getIntent().getStringExtra(FindPasswordActivity.USER_PHONE);
		if (phone !=null) {
			// onResume runs after this and starts a countdown, which disables the button again
			// until the countdown ends.
			setGetCodeClickable(true);
			mTextPrompt.setText("您要找回账号  "+phone+" 的密码");
		}
		mPasswordEt = (EditText) findViewById(R.id.sign_in_et_pwd);
		mPasswordShowIv = (CheckBox) findViewById(R.id.sign_in_btn_pwd_show);
		initEvents();
	}

	private void setGetCodeClickable(boolean b) {
		if (b) {
			mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_selected_bg);
			mGetCodeBtn.setClickable(true);
		}else {
			mGetCodeBtn.setBackgroundResource(R.drawable.sign_in_get_code_btn_bg);
			mGetCodeBtn.setClickable(false);
		}
	}


	private void initEvents() {
		mNavi.setLeftBtnOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mNextBtn.setClickable(false);
		mCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Also fires when the SMS handler writes a code into the field.
				checkButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		mGetCodeBtn.setOnClickListener(this);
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

		mPasswordShowIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Switching between the visible and hidden password variations shows or masks
					// the text without changing it.
					mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
			}
		});
	}

	private void validatePwd(CharSequence s) {
		String pwd = s.toString();
		if (!StringUtil.isEmpty(pwd)) {
			// The show-password toggle is visible only while the field has text.
			mPasswordShowIv.setVisibility(View.VISIBLE);
		} else {
			mPasswordShowIv.setVisibility(View.INVISIBLE);
		}
		checkButton();

	}
	/**
	 * 根据验证码输入来变换确定按钮的颜色和可点击状态
	 */
	private void checkButton() {
		// The button is enabled only while both the code and the password are filled in.
		if (!(StringUtil.isEmpty(mCodeEt.getText().toString()) || StringUtil
				.isEmpty(mPasswordEt.getText().toString()))) {
			mNextBtn.setBackgroundResource(R.drawable.tab1_fragment_empty_btn_bg_selector);
			mNextBtn.setTextColor(Color.WHITE);
			mNextBtn.setClickable(true);
		} else {
			mNextBtn.setBackgroundResource(R.drawable.sign_in_btn_bg);
			mNextBtn.setTextColor(getResources().getColor(R.color.color_c1e9ec));
			mNextBtn.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.log_in:
                // Reached only after checkButton has made the button clickable, which requires
                // both fields to be non-empty.
                mFindPasswordSecondPresenter.resetPwd();
                break;
            case R.id.sign_in_btn_get_code:
                mFindPasswordSecondPresenter.getCode();
                break;
            case R.id.find_password_lift_btn:
                finish();
                break;
            default:
                break;
        }
	}
	@Override
	public String getPhone() {
		// Returns the phone from the intent extra, or null when none was passed.
		return phone;
	}

	@Override
	public void showCountDown() {
		// stop a countdown that is still running so only one timer ticks
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		second = 59;
		mGetCodeFBtnTest1.setVisibility(View.INVISIBLE);
		mGetCodeBtnText2.setVisibility(View.VISIBLE);
		setGetCodeClickable(false);
		// Each run only posts a message, because TimerTask runs on the timer's own thread and
		// views must be updated on the handler's thread.
		timeTask = new TimerTask() {
			public void run() {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		};
		timer = new Timer();
		timer.schedule(timeTask, 0, 1000);
	}

	@Override
	public void showToast(String string) {
		ToolsUtil.showToast(this, string);
	}
	@Override
	public String getPwd() {
		if (mPasswordEt != null) {
			// Also caches the trimmed text in pwd, which startAutoLogin stores. Before the first
			// call, pwd is null.
			pwd = mPasswordEt.getText().toString().trim();
			return pwd;
		} else {
			return null;
		}
	}
	@Override
	public String getCode() {
		// Trimmed like the password, so spaces around a pasted code are dropped.
		return mCodeEt != null?mCodeEt.getText().toString().trim():null;
	}

	@Override
	public void startAutoLogin() {
		// Stores the phone and the last password read by getPwd in the local user entry (a new
		// one when this device stores no user for the phone), then opens WelecomActivity and
		// closes this screen.
		User user = new User();
		user.setMobileNo(phone);
		user.setPassword(pwd);
		try {
			PeanutContract.UserEntry.UpdatePassword(getContentResolver(), user);
		} catch (SQLException e) {
			PeanutContract.UserEntry.insertUser(getContentResolver(), user);
		}
        startActivity(new Intent(FindPasswordSecondActivity.this, WelecomActivity.class));
        // Closing this screen keeps back from WelecomActivity from returning to the code form.
        finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops further ticks once the activity is gone.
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
		// Pairs with the registration in onCreate, so the observer and its handler are no longer
		// notified after destruction.
		getContentResolver().unregisterContentObserver(mObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, the first one after onCreate included, restarts the countdown from 59 and
		// disables the get-code button.
		showCountDown();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
