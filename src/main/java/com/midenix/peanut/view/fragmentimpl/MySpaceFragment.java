/*
 * Shows the signed-in user's own space page: a header with portrait, nickname and id, and rows of
 * counts for notes, Q&A, favourites, medals, gifts, profile completion and tags. load asks
 * SpacePresenter for the user, and the first answer reaches refreshUserInfo with isRefresh false
 * and goes to onLoadFinish. createLoadedView casts the data it receives to UserView, binds the
 * header, then asks the presenter for gifts, medals and the favourite count, each of which arrives
 * in its own callback. Later refreshes set isRefresh first, so refreshUserInfo only rebinds the
 * views. Rows open other screens for a result, and onActivityResult maps each request code to a
 * refresh, a reload or the portrait pick, crop and upload chain.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MedalUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceView;
import com.midenix.peanut.view.activityimpl.CountSecurityActivity;
import com.midenix.peanut.view.activityimpl.MySpaceDetailActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.TagSetActivity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.List;

public class MySpaceFragment extends BaseLoadingFragment implements
		ISpaceView, View.OnClickListener {

	private View mRootView;
	private SimpleDraweeView mUserIcon;
	private View mUserIconStatus;
	private TextView mUserNickNameTV;
	private TextView mUserIdTV;
	private TextView mNotesNumTV;
	private TextView mQANumTV;
	private TextView mCollectNumTV;
	private TextView mMedalNumTV;
	private TextView mGiftNumTV;
	private TextView mZiliaoNumTV;
	private TextView mTagNumTV;
	private UserView mUserView;

	private SpacePresenter mPresenter;
	/**
	 * Set by flashUserInfo and cleared by refreshUserInfo or onGetUserInfoServerError; tells
	 * refreshUserInfo whether an answer refreshes the shown page or finishes the first load.
	 */
	private boolean isRefresh ;
	/**
	 * Always true here, and passed to every user-info request the presenter makes.
	 */
	private final boolean isUserSelf = true;
	/**
	 * Crop target chosen in onActivityResult for code 4370; handleData uploads it, and
	 * onUploadUserIconSuccess stores its URI as the icon. Both stay null until a picture has been
	 * picked.
	 */
	private File tempFile;
	private Uri outPutUri;

	@Override
	protected void load() {
		// A new presenter is made on each load, and load runs again for request code 4228,
		// replacing the earlier presenter.
		mPresenter = new SpacePresenter(this);
		// Takes the same size arguments as flashUserInfo; the two calls differ only in the
		// presenter method.
		mPresenter.getUserInfo(MyApplication.SCREEN_WIDTH, UIUtils.dip2px(415),
				MyApplication.SCREEN_WIDTH, MyApplication.SCREEN_HEIGHT, null,
				isUserSelf);
	}

	/**
	 * Sets isRefresh before the request so the answer rebinds the shown views instead of finishing
	 * a load. Needs mPresenter, so load must have run first.
	 */
	void flashUserInfo(){
		isRefresh = true;
		mPresenter.flashUserInfo(MyApplication.SCREEN_WIDTH, UIUtils.dip2px(415),
				MyApplication.SCREEN_WIDTH, MyApplication.SCREEN_HEIGHT, null,
				isUserSelf);
	}

	@Override
	protected View createLoadedView(Object returnData) {
		// Unchecked cast: the loaded data must be a UserView or this throws.
		mUserView = (UserView) returnData;
		mRootView = UIUtils.inflate(R.layout.f_myspace);
		initView(mRootView);
		setListener(mRootView);
		// setData writes to the fields that initView looks up, so initView must run before it.
		setData();
		// These three requests fill the gift, medal/completion and favourite rows later, through
		// refreshUserReceiveGiftView, refreshGetMedalList and onGetCollectNum.
		mPresenter.getUserReceiveGiftList("");
		mPresenter.getMedalList("");
		mPresenter.getCollectNum();
		return mRootView;
	}

	@Override
	protected View onCreateTopBar(LayoutInflater inflater, ViewGroup container) {
		return UIUtils.inflate(R.layout.tab5_top_bar);
	}

	/*
	 * 初始化控件
	 */
	private void initView(View view) {
		mUserIcon = (SimpleDraweeView) view
				.findViewById(R.id.space_header_icon);
		mUserIconStatus = view.findViewById(R.id.space_header_icon_status);
		mUserNickNameTV = (TextView) view
				.findViewById(R.id.item_space2_nickname);
		mUserIdTV = (TextView) view.findViewById(R.id.item_space2_id);
		mNotesNumTV = (TextView) view.findViewById(R.id.item_space2_mynotes_num);
		mQANumTV = (TextView) view.findViewById(R.id.item_space3_myqa_num);
		mCollectNumTV = (TextView) view
				.findViewById(R.id.item_space2_mycollect_num);
		mMedalNumTV = (TextView) view.findViewById(R.id.item_space3_mymedal_num);
		mGiftNumTV = (TextView) view.findViewById(R.id.item_space3_mygift_num);
		mZiliaoNumTV = (TextView) view
				.findViewById(R.id.item_space3_myziliao_num);
		mTagNumTV = (TextView) view.findViewById(R.id.item_space3_mytag_num);

	}

	/**
	 * An empty list shows 0; a null list leaves whatever text the row already has.
	 */
	public void updateTagList() {
		if (mUserView.getUserTagViewList() != null) {
			mTagNumTV.setText("" + mUserView.getUserTagViewList().size());
		}
	}

	/*
	 * set data
	 */
	private void setData() {
		setPortrait();
		mUserNickNameTV.setText(mUserView.getNickName());
		mUserIdTV.setText("觅恋号：" + mUserView.getUserId());
		mNotesNumTV.setText("" + mUserView.getNotesCount());
		mQANumTV.setText("" + mUserView.getUserQACount());
		updateTagList();
	}

	private void setPortrait() {
		// Hidden first so that only status 0 with a non-empty icon leaves the badge visible.
		// Status 0 loads a URL or a local path, 1 loads only a URL, and -1 or any other value
		// shows the bundled default.
		mUserIconStatus.setVisibility(View.GONE);
		if (mUserView.getIconStatus() == 0) {
			if (!StringUtil.isEmpty(mUserView.getUserIcon())) {

				Uri uri;
				// Values that StringUtil.isUrl rejects are treated as a local file path.
				if (StringUtil.isUrl(mUserView.getUserIcon())) {
					uri = Uri.parse(mUserView.getUserIcon());
				} else {
					uri = Uri.fromFile(new File(mUserView.getUserIcon()));
				}
				mUserIcon.setImageURI(uri);
				mUserIconStatus.setVisibility(View.VISIBLE);
			}
		} else if (mUserView.getIconStatus() == 1) {

			// With status 1, an icon that is not a URL leaves the view as it was.
			if (StringUtil.isUrl(mUserView.getUserIcon())) {
				mUserIcon.setImageURI((Uri.parse(mUserView.getUserIcon())));
			}
		} else if (mUserView.getIconStatus() == -1) {
			mUserIcon.setImageURI(Uri.parse("res:///2130837633"));
		} else {
			// 默认头像
			mUserIcon.setImageURI(Uri.parse("res:///2130837633"));
		}
	}

	private void setListener(View view) {
		view.findViewById(R.id.space_edit_go).setOnClickListener(this);
		view.findViewById(R.id.item_space2_trend).setOnClickListener(this);
		view.findViewById(R.id.item_space2_answerqa).setOnClickListener(this);
		view.findViewById(R.id.item_space2_trend_photo)
				.setOnClickListener(this);
		mUserIcon.setOnClickListener(this);
		view.findViewById(R.id.myspace_note).setOnClickListener(this);
		view.findViewById(R.id.myspace_collect).setOnClickListener(this);
		view.findViewById(R.id.myspace_qa).setOnClickListener(this);
		view.findViewById(R.id.myspace_medal).setOnClickListener(this);
		view.findViewById(R.id.myspace_gift).setOnClickListener(this);
		view.findViewById(R.id.myspace_ziliao).setOnClickListener(this);
		view.findViewById(R.id.myspace_tag).setOnClickListener(this);
		view.findViewById(R.id.myspace_set).setOnClickListener(this);
		view.findViewById(R.id.myspace_account_security).setOnClickListener(
				this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes match those passed to startActivityForResult. 4225 and 4241 refresh only for one
		// result code, 4228 (medal page) reloads through load, and the other handled codes refresh
		// whatever the result. 4384, 4245, 4377 and 4240 are started in onClick but fall to
		// default here.
		switch (requestCode) {
		case 4225:
			if (4371 == resultCode) {
				flashUserInfo();
			}
			break;
		case 4229:
			flashUserInfo();
			break;
		case 	4232:
			// The Q&A row shows the cached count at once; the refresh that follows replaces it
			// through setData.
			mQANumTV.setText("" + mUserView.getUserQACount());
			flashUserInfo();
			break;
		case 	4230:
			flashUserInfo();
			break;
		case 	4233:
			flashUserInfo();
			break;
		case 	4228:
			load();
			break; 
		case 	4241:
			if (resultCode == 4358) {
				flashUserInfo();
			}
			break;
		case 4370:
			// Crops the first path in Constants.mSelectedImage, which updateUserIcon cleared
			// before starting the picker; an empty list does nothing.
			if (Constants.mSelectedImage != null
					&& Constants.mSelectedImage.size() > 0) {
				String name = new File(Constants.mSelectedImage.get(0))
						.getName();
				// The crop output keeps the source file's name inside the directory
				// FileUtil.getDiskCacheDir gives for "peanut", so a picked IMG_1.jpg is cropped to
				// IMG_1.jpg there.
				tempFile = new File(FileUtil.getDiskCacheDir(
						UIUtils.getContext(), "peanut"), name);
				outPutUri = Uri.fromFile(tempFile);
				// Any exception from building or starting the crop intent, such as no activity
				// able to handle it, is logged, shown in a toast and reported instead of crashing.
				try {
					Intent intent = IntentUtils.cropIntent(
							Constants.mSelectedImage.get(0), outPutUri);
					startActivityForResult(intent, 4242);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					UIUtils.showToastSafe("系统不支持裁剪图片");
					StatService.reportException(UIUtils.getContext(), e);
				}
			}
			break;
		case 4242:
			handleData(resultCode, data);
			break;
		default:
			break;
		}
		// super runs after the switch for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only RESULT_OK with both crop fields set shows the cropped image at once and uploads the
	 * file; the result intent is not read. The outcome returns through onUploadUserIconSuccess or
	 * onUploadUserIconFail.
	 */
	private void handleData(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			if (outPutUri != null && tempFile != null) {
				mUserIcon.setImageURI(outPutUri);
				LogUtil.i(TAG, tempFile.getAbsolutePath());
				mPresenter.upload(tempFile.getAbsolutePath());
			}
		}

	}

	// 更换头像
	private void updateUserIcon() {
		Intent intent = new Intent(getActivity(), SelectPictureActivity.class);
		intent.putExtra("key_open_selectpic", 10);
		// Clearing the shared list before the launch means the 4370 result sees only the newly
		// picked pictures.
		Constants.mSelectedImage.clear();
		startActivityForResult(intent, 4370);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.space_edit_go:
			startActivityForResult(
					new Intent(getActivity(), MySpaceDetailActivity.class),
					4384);
			break;
		case R.id.space_header_icon:
			// Only a non-zero icon status lets the user change the portrait; with status 0 the tap
			// is ignored.
			if (mUserView.getIconStatus() != 0) {
				updateUserIcon();
			}
			break;
		case R.id.myspace_ziliao:
			Intent intent5 = new Intent(getActivity(), ZiLiaoActivity.class);
			startActivityForResult(intent5, 4241);
			break;
		case R.id.myspace_account_security:
			Intent intent6 = new Intent(getActivity(),
					CountSecurityActivity.class);
			startActivity(intent6);
			break;
		case R.id.myspace_note:
			// Notes, Q&A, favourites, medals and gifts all open SpaceLevel2Activity for this user,
			// told apart by KEY_FLAG 8194, 8196, 8195, 8197 and 8201.
			Intent intent1 = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			intent1.putExtra("KEY_USERID", mUserView.getUserId());
			intent1.putExtra("KEY_IS_USERSELF", true);
			intent1.putExtra("KEY_FLAG", 8194);
			startActivityForResult(intent1, 4230);
			break;
		case R.id.myspace_qa:
			intent1 = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent1.putExtra("KEY_USERID", mUserView.getUserId());
			intent1.putExtra("KEY_IS_USERSELF", true);
			intent1.putExtra("KEY_FLAG", 8196);
			startActivityForResult(intent1, 4232);
			break;
		case R.id.myspace_collect:
			intent1 = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent1.putExtra("KEY_USERID", mUserView.getUserId());
			intent1.putExtra("KEY_IS_USERSELF", true);
			intent1.putExtra("KEY_FLAG", 8195);
			startActivityForResult(intent1, 4229);
			break;
		case R.id.myspace_medal:
			Intent intentPraise = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			intentPraise.putExtra("KEY_USERID", mUserView.getUserId());
			intentPraise.putExtra("KEY_IS_USERSELF", true);
			intentPraise.putExtra("KEY_FLAG", 8197);
			startActivityForResult(intentPraise, 4228);
			break;
		case R.id.myspace_tag:
			Intent intent4 = new Intent(getActivity(), TagSetActivity.class);
			startActivityForResult(intent4, 4245);
			break;
		case R.id.myspace_gift:
			Intent intentGift = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			intentGift.putExtra("KEY_USERID", mUserView.getUserId());
			intentGift.putExtra("KEY_IS_USERSELF", true);
			intentGift.putExtra("KEY_FLAG", 8201);
			startActivityForResult(intentGift, 4377);
			break;
		case R.id.myspace_set:

			Intent intent7 = new Intent(getActivity(), SettingActivity.class);
			startActivityForResult(intent7, 4240);
			break;
		case R.id.item_space2_trend_photo:
			// Photo and text posts both clear the shared selection and use request code 4233, so
			// either return triggers a refresh.
			Constants.mSelectedImage.clear();
			Intent intentPhoto = new Intent(getActivity(),
					SelectPictureActivity.class);
			intentPhoto.putExtra("key_open_selectpic", 8200);
			startActivityForResult(intentPhoto, 4233);
			break;
		case R.id.item_space2_trend:
			Constants.mSelectedImage.clear();
			Intent intent2 = new Intent(getActivity(), SendTrendActivity.class);
			startActivityForResult(intent2, 4233);
			break;
		case R.id.item_space2_answerqa:
			Intent intentqa = new Intent(getActivity(), QAActivity.class);
			startActivityForResult(intentqa, 4232);
			break;
		}
	}

	@Override
	public void refreshUserInfo(UserView data) {
		// During a refresh a null answer keeps the old user and still rebinds. Views are touched
		// only while the fragment is visible; otherwise the new data waits in mUserView for a
		// later setData.
		if (isRefresh) {
			if (data != null) {
				mUserView = data;
			}
			if (isVisible()) {
				setData();
			}
			isRefresh = false;
		} else {
			// Outside a refresh, the answer finishes the initial load, even when it is null.
			onLoadFinish(data);
		}
	}

	@Override
	public void onGetUserInfoServerError() {
		LogUtil.e(TAG, "onGetUserInfoServerError");
		// Clears the flag so the next answer is not taken for a refresh, then ends the load with
		// null, whether this was the first load or a refresh.
		isRefresh = false;
		onLoadFinish(null);

	}

	@Override
	public void onUpdateUserSignFail() {
		UIUtils.showToastSafe("签名修改失败");

	}

	@Override
	public void onUpdateUserSignSuccess() {
		UIUtils.showToastSafe("签名修改成功");
	}

	@Override
	public void onSayHiFail() {
		UIUtils.showToastSafe("打招呼失败");
	}

	@Override
	public void onSayHiSuccess() {
		UIUtils.showToastSafe("打招呼成功");
	}

	@Override
	public void onSendMsgSuccess() {
		UIUtils.showToastSafe("发纸条成功");

	}

	@Override
	public void onSendMsgFail() {
		UIUtils.showToastSafe("发纸条失败");
	}

	@Override
	public void onScoreFail() {
		UIUtils.showToastSafe("打分失败");
	}

	@Override
	public void onScoreSuccess() {
		UIUtils.showToastSafe("打分成功");
	}

	@Override
	public void onCollectSuccess() {
		UIUtils.showToastSafe("喜欢成功");
	}

	@Override
	public void onCollectFail() {
		UIUtils.showToastSafe("喜欢失败");
	}

	@Override
	public void refreshOnGetCommonQAList(List<CommonQAView> commonQAList) {

	}

	@Override
	public void refreshMeCollect(List<CollectView> userViewList) {

	}

	@Override
	public void onUploadUserIconSuccess() {

		// Stores the local crop URI as the icon, then refreshes the user 400 ms later.
		if (outPutUri != null) {
			mUserView.setUserIcon(outPutUri.toString());
		}
		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				flashUserInfo();
			}
		}, 400);
		UIUtils.showToastSafe("上传头像成功");
	}

	@Override
	public void onUploadUserIconFail() {
		UIUtils.showToastSafe("上传头像失败");
	}

	@Override
	public void onReportFail() {

	}

	@Override
	public void onReportSuccess() {

	}

	@Override
	public void onPullblackFail() {

	}

	@Override
	public void onPullblackSuccess() {
	}

	@Override
	public void smoothSrollBy(int i) {

	}

	@Override
	public void smoothSrollTo(int i) {

	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.e(TAG,"onHiddenChanged  --->"+hidden);
		// Refreshes only once the layout exists; before the first load mRootView is null and load
		// handles it. Showing or hiding also begins or ends the page timer named 我, as onResume
		// and onPause do.
		if (!hidden && mRootView != null) {
			flashUserInfo();
		}
		if (hidden) {
			StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(),
					"我");
		}else {
			StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "我");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void refreshUserReceiveGiftView(
			List<UserReceiveGiftView> userReceiveGiftViewList ,int giftNum) {
		setGift(userReceiveGiftViewList,giftNum);
	}

	private void setGift(List<UserReceiveGiftView> userReceiveGiftViewList ,int giftNum) {
		mGiftNumTV.setText(""+giftNum);
	}

	@Override
	public void onGetUserReceiveGiftViewFail() {
		LogUtil.e(TAG, "获取礼物异常");

	}

	@Override
	public void refreshGetMedalList(GetMedalListResponse response) {
		if (response!=null) {
			// The completion row shows the user level as a percent, so 60 becomes "60%". The medal
			// count is the size of the list MedalUtils.caculate builds. A null response leaves
			// both rows unchanged.
			mZiliaoNumTV.setText(response.getUserLevel()+"%");
			mMedalNumTV.setText(""+MedalUtils.caculate(response).size());
		}
	}

	@Override
	public void onGetCollectNum(int total) {
		mCollectNumTV.setText(""+total);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause; onHiddenChanged drives the same pair when
		// the fragment is shown or hidden.
		StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(),"我");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(),"我");
	}

}
