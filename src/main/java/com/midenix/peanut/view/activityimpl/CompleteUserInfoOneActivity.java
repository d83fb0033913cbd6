/*
 * First step of completing a profile: it collects a nickname, a sex and a cropped avatar, and
 * styles the next button as enabled only when all three are present. To pick a picture, selectPic
 * clears the shared Constants.mSelectedImage list and opens SelectPictureActivity. The first
 * chosen path then goes to the system crop action, which writes its output into a cache file. The
 * crop result (request 200) shows that file and stores its path on the application's user object.
 * Third-party login data in the intent can prefill all three fields. Next hands the avatar path to
 * the presenter, moveToNext opens the second step, and back must be pressed twice within one
 * second to leave.
 */
package com.midenix.peanut.view.activityimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.share.library.ThirdUserInfo;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.CompleteUserInfoOnePressenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ICompleteUserInfoView;
import com.midenix.peanut.view.custome.MyTextWatcher;

import java.io.File;

/**
 * 完善资料
 * @function selectPic -> onActivityResult -> beginCrop -> onActivityResult -> handleData 加载到imageview展示
 * 具体逻辑：选择好头像后，在onActivityResult()中取得图片路径，采用Uri.fromFile()方式构造裁剪输出的uri，再申请裁剪操作
 * 照片选择的情况存放在静态变量Constants.mSelectedImage中，用户可以重复选择头像图片。
 */
public class CompleteUserInfoOneActivity extends BaseActivity implements OnClickListener, ICompleteUserInfoView {

	/**
	 * onActivityResult compares this against the result code, not the request code, so the picture
	 * screen's return is recognised by the result code it sets.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * Sent to SelectPictureActivity under "key_open_selectpic".
	 */
	public static final int REQUEST_TAG_VALUE = 10;
	public static final String USER_SEX = "user_sex";
	private static final String TAG = CompleteUserInfoOneActivity.class.getSimpleName();

	// 选择男女标志位
	private static final int MAN = 0;
	private static final int GIRL = 1;
	/**
	 * -1 means no sex chosen yet, and checkBtn keeps next disabled while it is -1. Otherwise 0 is
	 * MAN and 1 is GIRL.
	 */
	private int sex = -1;
	/**
	 * Becomes true once an avatar file is shown, either from third-party data or from a finished
	 * crop.
	 */
	private boolean isUploadIcon = false;
	/**
	 * True for one second after the first back press, until mHandler clears it.
	 */
	private boolean isExit;
	// 控件
	private LinearLayout mPortraitReplace;  //选择图片提示
	private SimpleDraweeView mPortrait;  //用户图片，使用了fresco
	private EditText mNickName;  //用户昵称
    private RelativeLayout mMainBtn;	//男生选择按钮
    private TextView mMainBtnTv;		//男生选择文字
    private RelativeLayout mGirlBtn;  //女生选择按钮
    private TextView mGirlBtnTv;	//女生选择文字
    
	private Button mNextBtn;  
	
	private CompleteUserInfoOnePressenter mPressenter;
	private ThirdUserInfo mThirdPartUserInfo;
	
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The only message sent is the delayed one from exit(). It resets the flag, so the
			// next back press starts over with the toast.
			isExit = false;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_user_info_one_activity);
		initView();
		mPressenter = new CompleteUserInfoOnePressenter(this);
		resolveThirdPartUserInfo();
	}
	
	/*
	 * 解析第三方登录带来的用户信息
	 */
	private void resolveThirdPartUserInfo(){
		mThirdPartUserInfo = (ThirdUserInfo) getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");
		if(mThirdPartUserInfo != null){
			if(!StringUtil.isEmpty(mThirdPartUserInfo.getNickname()))
				mNickName.setText(mThirdPartUserInfo.getNickname());
			// performClick runs onClick and then selectSex, so sex and the button styles update as
			// if tapped. A true gender value picks MAN.
			if(mThirdPartUserInfo.isGender())
				mMainBtn.performClick();
			else
				mGirlBtn.performClick();
			
			if(!StringUtil.isEmpty(mThirdPartUserInfo.getPortrait())){
				// The portrait is treated as a local file path. If the file exists, it becomes the
				// avatar directly, without cropping.
				File file = new File(mThirdPartUserInfo.getPortrait());
				if(file.exists()){
					outPutUri = Uri.fromFile(file);
					tempFile = file;
					mPortrait.setImageURI(outPutUri);
					mPortrait.setVisibility(View.VISIBLE);
					mPortraitReplace.setVisibility(View.INVISIBLE);
					isUploadIcon = true;
					// sex was already set by the performClick above, so next becomes enabled if
					// the nickname is also filled.
					checkBtn(sex);
					MyApplication.getInstance().getUser_2().setPortrait_path(tempFile.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView(){
		mPortraitReplace = (LinearLayout) this.findViewById(R.id.complete_user_info_head_replace);
		mPortrait = (SimpleDraweeView) this.findViewById(R.id.complete_user_info_head_pic);
		mNickName = (EditText) this.findViewById(R.id.complete_user_info_nickname);
		mMainBtn = (RelativeLayout) this.findViewById(R.id.complete_user_info_man_btn);
		mMainBtnTv = (TextView) this.findViewById(R.id.man_btn_text);
		mGirlBtn = (RelativeLayout) this.findViewById(R.id.complete_user_info_girl_btn);
		mGirlBtnTv = (TextView) this.findViewById(R.id.girl_btn_text);
		mNextBtn = (Button) this.findViewById(R.id.common_btn);
		mNextBtn.setText("下一步");
		initEvents();
	}
	
	private void initEvents()
	{
		mPortraitReplace.setOnClickListener(this);
		mPortrait.setOnClickListener(this);
		mMainBtn.setOnClickListener(this);
		mGirlBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		
		// Re-checked on every edit so the next button follows the nickname.
		mNickName.addTextChangedListener(new MyTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkBtn(sex);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.common_btn:  //点击下一步按钮
			if(mPressenter != null){
				// Without an avatar file nothing happens. Nickname and sex stay reachable through
				// getNickName and getSex.
				if(tempFile != null)
					mPressenter.establishUserInfo(tempFile.getAbsolutePath());
			}
			break;
		case R.id.complete_user_info_man_btn:  //点击男生选择按钮
			selectSex(MAN);
			break;
		case R.id.complete_user_info_girl_btn:  //点击女生选择按钮
			selectSex(GIRL);
			break;
		case R.id.complete_user_info_head_pic:
			selectPic();
			break;
		case R.id.complete_user_info_head_replace:
			selectPic();
			break;
		}
	}
	
	/**
	 * 选择对应的男女
	 * @param sexType 选择男女标志位 0 男 1 女
	 */
	private void selectSex(int sexType){
		
		if (sexType == MAN) {
			selectMain(true);
			selectGirl(false);
			sex = 0;
		} else {
			selectMain(false);
			selectGirl(true);
			sex=1;
		}
		
		checkBtn(sex);
	}
	
	private void checkBtn(int sex)
	{
		// Example: a nickname of "  " trims to empty, so next stays disabled even with a sex and
		// an avatar chosen.
		if(sex == -1 || !isUploadIcon || StringUtil.isEmpty(mNickName.getText().toString().trim()))
		{
			mNextBtn.setBackgroundResource(R.drawable.sign_in_btn_bg);
			mNextBtn.setTextColor(Color.parseColor("#c1e9ec"));
			mNextBtn.setClickable(false);
		} else
		{
			mNextBtn.setBackgroundResource(R.drawable.sign_in_btn_selected_bg);
			mNextBtn.setTextColor(Color.WHITE);
			mNextBtn.setClickable(true);
		}
	}
	
	private void selectGirl(boolean isSelect){
		if (isSelect) {
			mGirlBtn.setBackgroundResource(R.drawable.girl_btn_sel_bg);
			mGirlBtnTv.setTextColor(Color.WHITE);
		} else {
			mGirlBtn.setBackgroundResource(R.drawable.sex_btn_nor_bg);
			mGirlBtnTv.setTextColor(this.getResources().getColor(
					R.color.color_c8cfd6));
		}
	}
	
	private void selectMain(boolean isSelect){
		if (isSelect) {
			mMainBtn.setBackgroundResource(R.drawable.man_btn_sel_bg);
			mMainBtnTv.setTextColor(Color.WHITE);
		} else {
			mMainBtn.setBackgroundResource(R.drawable.sex_btn_nor_bg);
			mMainBtnTv.setTextColor(this.getResources().getColor(
					R.color.color_c8cfd6));
		}
	}
	
	
	/*************************************************外部接口************************************************/
	@Override
	public String getNickName() {
		// Trimmed the same way checkBtn trims it.
		return mNickName.getText().toString().trim();
	}

	@Override
	public int getSex() {
		return sex;
	}

	@Override
	public void moveToNext() {
		Intent intent = new Intent(CompleteUserInfoOneActivity.this,
				CompleteUserInfoSecondActivity.class);
		intent.putExtra(USER_SEX, sex);
		if(mThirdPartUserInfo != null)
			intent.putExtra("KEY_THIRDPARTY_USERINFO", mThirdPartUserInfo);
		startActivity(intent);
		finish();
	}

	@Override
	public void showToast(String content) {
		ToolsUtil.showToast(this, content);
	}

	private void selectPic(){
		Intent i = new Intent(this, SelectPictureActivity.class);  //采用startActivityForResult()方式，待返回的时候需要采取其他的这一类处理方案
		i.putExtra("key_open_selectpic", REQUEST_TAG_VALUE);
		// Cleared so the list holds only this launch's picks. onActivityResult and handleData read
		// its size and its first entry.
		Constants.mSelectedImage.clear();
		startActivityForResult(i, REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == REQUEST_CODE){
			//防止data数据过大，imageView过大出现OOM的方式就是crop
			if(Constants.mSelectedImage != null &&  Constants.mSelectedImage.size() > 0)
			{
				// The crop target keeps the source file name but lives in the directory
				// FileUtil.getDiskCacheDir returns for "peanut". For example, IMG_1.jpg becomes
				// IMG_1.jpg in that directory.
				String filename = new File(Constants.mSelectedImage.get(0)).getName();
				tempFile = new File(FileUtil.getDiskCacheDir(this, "peanut"), filename); 
				outPutUri = Uri.fromFile(tempFile);
				beginCrop(Constants.mSelectedImage.get(0));
			}
			
		}else if(requestCode == 200){
			handleData(resultCode, data);
		}
	}
	
	/**
	 * @param result 操作callback结果
	 */
	private void handleData(int result, Intent data){
		// Only RESULT_OK shows the avatar. Any other result leaves isUploadIcon and the displayed
		// picture unchanged.
		if(result == RESULT_OK && tempFile != null && Constants.mSelectedImage.size() > 0)
		{
			LogUtil.i(TAG, "the select image size is ::" + Constants.mSelectedImage.size());
			LogUtil.i(TAG, tempFile.getAbsolutePath());
			mPortrait.setImageURI(outPutUri);
			mPortrait.setVisibility(View.VISIBLE);
			mPortraitReplace.setVisibility(View.INVISIBLE);
			isUploadIcon = true;
			checkBtn(sex);
			MyApplication.getInstance().getUser_2().setPortrait_path(tempFile.getAbsolutePath());
		}
	}
	
	private void beginCrop(String imagePath) {
		Uri source = Uri.fromFile(new File(imagePath));
		Intent intent = new Intent();
		// Asks for a square 1:1 crop scaled to 400x400. The JPEG is written to outPutUri rather
		// than returned in the intent, because return-data is false.
		intent.setAction("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
		startActivityForResult(intent, 200);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key never reaches super here; exit() decides whether to finish.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exit()
	{
		if (!isExit)
		{
			// Example: the first press shows the toast and sets the flag. A second press within
			// 1000 ms finishes, and after 1000 ms the handler resets the flag.
			isExit = true;
			UIUtils.showToastSafe("再按就要离开觅恋了");
			mHandler.sendEmptyMessageDelayed(0, 1000);
		} else
		{
			LogUtil.i(TAG, "the app back off !!");
			finish();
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
