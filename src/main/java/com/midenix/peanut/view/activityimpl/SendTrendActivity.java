/*
 * A compose screen for a short post made of text plus pictures held in the shared
 * Constants.mSelectedImage list. SendTrendPresenter reads the text through getTrend. It reports
 * progress through startSend, onSendTrendSuccess and onSendTrendFail, which raise and clear the
 * flying flag that blocks repeated sends. The send button's background tracks whether there is
 * text or a picture, and onDestroy empties the shared picture list so a later compose screen
 * starts without it.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SendTrendGridAdapter;
import com.midenix.peanut.presenter.SendTrendPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISendTrendView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

public class SendTrendActivity extends BaseActivity implements View.OnClickListener, ISendTrendView {

	private EditText sendText;
	private NavigationBar mNavigationBar;
	private SendTrendGridAdapter mAdapter;
	private GridView mGrid;
	/**
	 * Value of the "action_from" extra, or -1 when absent, passed unchanged to the presenter on
	 * each send.
	 */
	private int from;
	private SendTrendPresenter mPresenter;
	private TextView mPromptTv;
	/**
	 * True from startSend until success or failure; while true, tapping send shows a toast instead
	 * of sending again.
	 */
	private boolean flying = false;
	public static final int REQUEST_CODE = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_trend);
		from = getIntent().getIntExtra("action_from", -1);
		initView();
		mPresenter = new SendTrendPresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the picker, so the button shows the
		// inactive background only when there are no pictures and no text.
		if (Constants.mSelectedImage.size() <= 0 && StringUtil.isEmpty(sendText.getText().toString())) {
			mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
		} else {
			mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_bg_foc_selector);
		}
	}

	private void initView() {
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mNavigationBar.setLeftBtnOnClickListener(this);
		mNavigationBar.setRightBtnOnClickListener(this);
		sendText = (EditText) findViewById(R.id.send_trend_text);
		mPromptTv = (TextView) findViewById(R.id.send_trend_text_num_prompt);
		mGrid = (GridView) findViewById(R.id.send_trend_pic_grid);
		sendText.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString().trim();
				// The counter shows the trimmed length, while the check below uses the untrimmed
				// text; for "  hi ", it shows 2/140 and still turns the button on. No length limit
				// is applied here.
				mPromptTv.setText(text.length() + "/140");
				if (!StringUtil.isEmpty(sendText.getText().toString())) {
					mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_bg_foc_selector);
				} else {
					mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
				}
			}
		});

		mAdapter = new SendTrendGridAdapter(true);
		mGrid.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// As in the topic screen, the cell just past the last selected picture opens the
				// picker.
				if (position == Constants.mSelectedImage.size()) {
					Intent intent = new Intent(SendTrendActivity.this, SelectPictureActivity.class);
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			areYouLeave();
			break;
		case R.id.navi_right_btn:
			// The keyboard is closed on every send tap, even when the tap is refused because a
			// send is in flight.
			KeyBoardUtil.closeKeybord(sendText, this);// 去发动态就关键盘
			if (!flying) {
				mPresenter.sendTrend(from);
			} else {
				UIUtils.showToastSafe("让动态飞一会吧~");
			}
			break;
		}
	}

	private void areYouLeave() {
		DialogUtils.showDialogFragment("不发布动态了吗?", new DialogUtils.MyDialogListener() {
			@Override
			public void onConfirm(DialogFragment dialogFragment) {
				finish();
				dialogFragment.dismiss();
				// Calls the parent's back handling directly, because this class's onBackPressed
				// would open the leave dialog again.
				SendTrendActivity.super.onBackPressed();
			}
		}, getSupportFragmentManager());
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only results from the picker request refresh the grid.
		if (arg0 == REQUEST_CODE) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTrend() {
		return sendText.getText().toString().trim();
	}

	@Override
	public void showToast(String msg) {
		UIUtils.showToastSafe(msg);
	}

	@Override
	protected void onDestroy() {
		// Emptying the static list here keeps these pictures from showing up in the next screen
		// that reads Constants.mSelectedImage.
		Constants.mSelectedImage.clear();
		KeyBoardUtil.closeKeybord(sendText, this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		areYouLeave();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void finishCurrentPage() {
		finish();
		KeyBoardUtil.closeKeybord(sendText, this);
	}

	/**
	 * 发动态成功时的回调
	 */
	@Override
	public void onSendTrendSuccess() {
		flying = false;
		// The result code 4360 is set before the page finishes so that the caller receives it.
		setResult(4360);
		finishCurrentPage();
	}

	/**
	 * 发动态失败时的回调
	 */
	@Override
	public void onSendTrendFail() {
		flying = false;
	}

	@Override
	public void startSend() {
		flying = true;
	}

}
