/*
 * First step of password recovery: collects a phone number and hands it on to the code step. Each
 * edit of the phone field toggles the clear icon and the next button, which starts disabled and
 * becomes clickable once the field holds text. Tapping next calls getCode on FindPwdPresenter. The
 * presenter is built with this activity as its IFindPwdView, which exposes getPhone, showToast and
 * goNext. goNext opens FindPasswordSecondActivity with the trimmed phone and closes this screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.FindPwdPresenter;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IFindPwdView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 找回密码第一步 -- 手机号码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, IFindPwdView {
	private NavigationBar mNavi;
	private EditText mPhoneEt;                    //电话号码
	private ImageView mPhoneClearIv;
	private ImageView mPhoneOkPromptIv;
	private Button mNextBtn;
	private FindPwdPresenter mPresenter;
	/**
	 * Intent extra key under which the phone is passed to FindPasswordSecondActivity, which reads
	 * it with the same constant.
	 */
	public static final String USER_PHONE = "user_phone";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_phone_activity);
		initView();
		mPresenter = new FindPwdPresenter(this);
	}

	private void initView() {
		mPhoneEt = (EditText) findViewById(R.id.sign_in_et_phone);
		mPhoneClearIv = (ImageView) findViewById(R.id.sign_in_btn_phone_clear);
		mNextBtn = (Button) findViewById(R.id.log_in);
		mNavi = (NavigationBar) findViewById(R.id.find_top_bar);
		mNavi.setBackgroundResource(R.color.color_333844);
		initEvents();
	}

	private void initEvents() {
		mPhoneEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including the clearing done by the clear icon, so the icon
				// and the button follow the current text.
				validatePhone(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		mPhoneClearIv.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		// Stays disabled until checkButton first sees non-empty text.
		mNextBtn.setClickable(false);
		mNavi.setLeftBtnOnClickListener(this);
	}

	private void validatePhone(CharSequence s) {
		String phone = s.toString();
		if (!StringUtil.isEmpty(phone)) {
			mPhoneClearIv.setVisibility(View.VISIBLE);
		} else {
			mPhoneClearIv.setVisibility(View.INVISIBLE);
		}
		checkButton();
	}

	/**
	 * 根据手机号码输入来变换下一步按钮的颜色和可点击状态
	 */
	private void checkButton() {
		// The button is enabled whenever the phone text is non-empty, and disabled with a pale
		// text colour when it is empty.
		if (!(StringUtil.isEmpty(mPhoneEt.getText().toString()) && StringUtil
				.isEmpty(mPhoneEt.getText().toString()))) {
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
                if (mPresenter != null) {
                    mPresenter.getCode();
                }
                break;
            case R.id.sign_in_btn_phone_clear:
                // Setting null empties the field and fires onTextChanged, which hides the clear
                // icon and disables the next button.
                mPhoneEt.setText(null);
                break;
            default:
                break;
        }
	}
	@Override
	public void goNext() {
		String phone = mPhoneEt.getText().toString().trim();
		Intent intent = new Intent(this, FindPasswordSecondActivity.class);
		intent.putExtra(USER_PHONE, phone);
		startActivity(intent);
		// Finishing removes this step from the back stack, so back from the second step does not
		// return to phone entry.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public String getPhone() {
		// Trimmed so that spaces around the typed number do not reach the presenter.
		return mPhoneEt != null ? mPhoneEt.getText().toString().trim() : null;
	}

	@Override
	public void showToast(String str) {
		UIUtils.showToastSafe(str);
	}
}
