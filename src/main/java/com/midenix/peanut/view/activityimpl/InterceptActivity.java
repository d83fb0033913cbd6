/*
 * Shows a blocking page whose title, message and single action button are chosen by the int extra
 * "intercept_tag", matched against NetWorkConstants server codes. Each case wires the button to
 * its own follow-up: picking and cropping a new avatar, opening the profile editor, posting a
 * note, identity verification, or closing when an upper limit was hit. In the upper-limit case the
 * extra "intercept_source" picks the action named in the message. The avatar path chains two
 * activity results, picker then crop, and hands the cropped file to InterceptPresenter. The view
 * callbacks close and startUserInfoUI finish the screen or open the profile page.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.net.NetWorkConstants;
import com.midenix.peanut.presenter.InterceptPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.InterceptView;
import com.midenix.peanut.view.widget.NavigationBar;
import com.tencent.stat.StatService;

import java.io.File;

/**
 * 拦截页面
 */
public class InterceptActivity extends BaseActivity implements View.OnClickListener, InterceptView {
	/**
	 * Values expected in the "intercept_source" extra. Each one selects the action word put into
	 * the upper-limit message.
	 */
	public static final int INTERCEPT_SCORE = 1;
	public static final int INTERCEPT_SAY_HI = 2;
	public static final int INTERCEPT_SEND_NOTE = 3;
	public static final int INTERCEPT_SEND_COMMENT = 4;
	public static final int INTERCEPT_SEND_TOPIC = 5;
	
	private TextView mTv;
	private Button mBtn;
	private int interceptType;
	private int interceptSource;
	private InterceptPresenter mPresenter;
	private NavigationBar navigationBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intercept);
		interceptType = getIntent().getIntExtra("intercept_tag", 0);
		// A missing source extra gives -1, which matches none of the INTERCEPT_* constants.
		interceptSource = getIntent().getIntExtra("intercept_source",-1);
		mPresenter = new InterceptPresenter(this);
		initView();
	}

	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.intercept_navi);
		navigationBar.setLeftBtnOnClickListener(this);
		mTv = (TextView) findViewById(R.id.intercept_tv);
		mBtn = (Button) findViewById(R.id.intercept_btn);
		// A type that matches no case leaves the title, text and button as the layout defines
		// them, and the button gets no click listener.
		switch (interceptType) {
		case NetWorkConstants.SERVERCODE_INTERCEPT_AVATAR:
			navigationBar.setTitle(getString(R.string.intercept_avatar_title));
			mTv.setText(R.string.intercept_avatar_text);
			mBtn.setText(R.string.intercept_avatar_btn);
			mBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Nothing happens when no user view is loaded. An icon status of 0 only shows
					// a toast; any other status opens the picker.
					if (MyApplication.getInstance().getUserView() != null) {
						if (MyApplication.getInstance().getUserView().getIconStatus() == 0) {
                            UIUtils.showToastSafe("头像正在审核,请耐心等待哦～");
						} else {
							selectIcon();
						}
					}
				}
			});
			break;
		case NetWorkConstants.SERVERCODE_INTERCEPT_USERINFO:
			navigationBar.setTitle(getString(R.string.intercept_userinfo_title));
			mTv.setText(R.string.intercept_userinfo_text);
			mBtn.setText(R.string.intercept_userinfo_btn);
			mBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goCompleteUserInfo();
				}
			});
			break;
		case NetWorkConstants.SERVERCODE_INTERCEPT_MOMENTS:
			navigationBar.setTitle(getString(R.string.intercept_moments_title));
			mTv.setText(R.string.intercept_moments_text);
			mBtn.setText(R.string.intercept_moments_btn);
			mBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goSendNote();
				}
			});
			break;
		case NetWorkConstants.SERVERCODE_INTERCEPT_AUTONYM:
			navigationBar.setTitle(getString(R.string.intercept_autonym_title));
			mTv.setText(R.string.intercept_autonym_text);
			mBtn.setText(R.string.intercept_autonym_btn);
			mBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goIDVerify();
				}
			});
			break;
		case NetWorkConstants.SERVERCODE_INTERCEPT_UPPER_LIMIT:
			// Stays null when the source matches none of the five constants, for example the
			// default -1, so the message view is left empty.
			String mTvText = null;
			switch(interceptSource){
				case INTERCEPT_SCORE:
					// Every case fills the same format string and differs only in the action word
					// inserted.
					mTvText = getString(R.string.intercept_upper_limit_text,"打分");
					break;
				case INTERCEPT_SAY_HI:
					mTvText = getString(R.string.intercept_upper_limit_text,"打招呼");
					break;
				case INTERCEPT_SEND_NOTE:
					mTvText = getString(R.string.intercept_upper_limit_text,"发动态");
					break;
				case INTERCEPT_SEND_COMMENT:
					mTvText = getString(R.string.intercept_upper_limit_text,"发评论");
					break;
				case INTERCEPT_SEND_TOPIC:
					mTvText = getString(R.string.intercept_upper_limit_text,"发话题");
					break;
			}
			
			navigationBar.setTitle(getString(R.string.intercept_upper_limit_title));
			mTv.setText(mTvText);
			mBtn.setText(R.string.intercept_upper_limit_btn);
			mBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		
		}
		
		
	}

	private void goIDVerify() {
		Intent intent = new Intent(this, IdentityVerificationActivity.class);
		startActivity(intent);
	}

	private void goSendNote() {
		Intent intent = new Intent(this, SendTrendActivity.class);
		intent.putExtra("action_from", 1);
		startActivity(intent);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		}
	}

	/**
	 * 选择头像
	 */
	private void selectIcon() {
		Intent intent = new Intent(this, SelectPictureActivity.class);
		intent.putExtra("key_open_selectpic", 10);
		// onActivityResult reads the pick from this shared static list. Clearing it first keeps a
		// path from an earlier pick from being cropped.
		Constants.mSelectedImage.clear();
		// Request code 4370 is the picker step; 4242 is the crop step that follows it.
		startActivityForResult(intent, 4370);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two request codes are handled. For the picker step the result code is not
		// checked: a non-empty selection list alone starts cropping.
		switch (requestCode) {
		case 4242: // 裁剪
			handleData(resultCode, data);
			break;
		case 4370:
			if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
				// Only the file name of the first selected image is kept. For example, /a/b/c.jpg
				// becomes c.jpg inside the cache directory "peanut".
				String filePath = new File(Constants.mSelectedImage.get(0)).getName();
				// 处理后图片转存在该路径，这样不会修改源图
				tempFile = new File(FileUtil.getDiskCacheDir(UIUtils.getContext(), "peanut"), filePath);
				// The file and URI are kept in fields because handleData reads them when the crop
				// result returns.
				outPutUri = Uri.fromFile(tempFile);
				try {
					startActivityForResult(IntentUtils.cropIntent(Constants.mSelectedImage.get(0), outPutUri),
							4242);
				} catch (Exception e) {
					LogUtil.e(TAG, "",e);
                    UIUtils.showToastSafe("系统不支持裁剪图片");
					StatService.reportException(UIUtils.getContext(), e);
				}
			}
			break;
		}
	}

	private void handleData(int resultCode, Intent data) {
		// Uploads only after a successful crop, and only if the picker step set both the URI and
		// the file. A cancelled crop does nothing.
		if (resultCode == RESULT_OK && outPutUri != null && tempFile != null) {
			// 上传头像
			LogUtil.i(TAG, tempFile.getAbsolutePath());
			mPresenter.uploadAvatar(tempFile.getAbsolutePath());
		}
	}

	@Override
	public void close() {
		finish();
	}
	
	@Override
	public void startUserInfoUI() {
		Intent intent = new Intent(this, MySpaceDetailActivity.class);
		startActivity(intent);
	}
	/**
	 * Unlike identity verification and note posting, this action also closes the intercept page
	 * after opening the profile editor.
	 */
	public void goCompleteUserInfo() {
		Intent intent = new Intent(this, ZiLiaoActivity.class);
		intent.putExtra("action_from", 1);
		startActivity(intent);
		finish();
	}
}
