/*
 * Last screen of password recovery: a single new-password field with a show/hide toggle and a
 * reset button. Each edit of the field updates the toggle's visibility, then the button's look and
 * clickability, through validatePwd and checkButton. Clicks from the navigation bar and the button
 * arrive in onClick, where only navi_left_btn is handled, closing the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 找回密码第三步 -- 重置密码
 */
public class FindPasswordThirdActivity extends BaseActivity implements View.OnClickListener {
	private EditText mPasswordEt;
	private CheckBox mPasswordShowIv; // 密码明暗切换
	private Button mNextBtn;
	private NavigationBar mNavi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_reset_pwd_activity);
		initView();
	}

	private void initView() {
		mNavi = (NavigationBar) findViewById(R.id.find_top_bar);
		mNavi.setLeftBtnOnClickListener(this);
		mNavi.setBackgroundResource(R.color.color_333844);
		mPasswordEt = (EditText) findViewById(R.id.sign_in_et_pwd);
		mPasswordShowIv = (CheckBox) findViewById(R.id.sign_in_btn_pwd_show);
		mNextBtn = (Button) findViewById(R.id.find_pwd_reset_btn);
		initEvents();
	}

	private void initEvents() {
		mNextBtn.setOnClickListener(this);
		// Runs on every change, so the toggle and the button follow the current text, including
		// when it is deleted back to empty.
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
					// VISIBLE_PASSWORD shows the characters. The plain PASSWORD variation masks
					// them again, and the text itself is kept.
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
			// The toggle is visible only while there is text to show or hide.
			mPasswordShowIv.setVisibility(View.VISIBLE);
		} else {
			mPasswordShowIv.setVisibility(View.INVISIBLE);
		}
		checkButton();

	}
	/**
	 * 根据密码输入来变换按钮的颜色和可点击状态
	 */
	private void checkButton() {
		// Any non-empty text enables the button with white text. An empty field pales the text and
		// makes the button unclickable. No length or character rule is checked here.
		if (!StringUtil.isEmpty(mPasswordEt.getText().toString())) {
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
