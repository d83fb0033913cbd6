/*
 * Shows the signed-in user's own profile page. It covers a swipeable photo gallery, the avatar
 * with its review state, level and counts, tags, profile detail rows, and praise and gift grids
 * that are inflated on demand. A SpacePresenter fetches the user and calls back into
 * refreshUserInfo. That callback either finishes the first load, after which createLoadedView
 * inflates the layout and runs initView, setListener and setData in that order, or, when
 * flashUserInfo has set isRefresh, swaps mUserView and reruns setData in place. Clicks open other
 * screens with request codes, and onActivityResult maps each returning code to a refresh, a crop
 * step or an avatar upload. The avatar path chains picker, cropper, upload and a delayed refresh
 * through the tempFile and outPutUri fields and the static selection list in Constants.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.PraiseRecycleViewAdapter;
import com.midenix.peanut.adapter.SpaceGiftRecycleViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LBSs;
import com.midenix.peanut.util.LevelUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceView;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;
import com.midenix.peanut.view.custome.LabelFlowLayout;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySpaceDetailFragment extends BaseLoadingFragment implements
		ISpaceView, View.OnClickListener {

	/**
	 * Set once the top bar has reported a nonzero height and been pinned to it; after that, layout
	 * passes no longer rewrite the bar's layout params.
	 */
	protected boolean mFirstGlobalLayoutPerformed;

	private TextView mUserNickNameTV;
	private TextView mAreaTV;
	private TextView mUserHeightTV;
	private TextView mFigureTV;
	private TextView mNativePlaceTV;
	private TextView mConstellationTV;
	private TextView mNationTV;
	private TextView mEducationTV;
	private TextView mIndustryTV;
	private TextView mIncomeTV;
	private TextView mPurposeTV;
	private TextView mPhoneTV;

	private UserView mUserView;

	private TextView mPhotoNumTV;
	private TextView mActivetimeTV;
	private TextView mLocationTV;
	private TextView mQANumTV;
	private TextView mPraiseNumTV;
	private SoftInputResizeFrameLayout mRootView;

	private View mTopBarLeftTextView;
	private View mTopBarRightTextView;
	private View mTopBarView;
	private StickyScrollView mScrollView;
	private String mLookUserId;
	private SimpleDraweeView mUserIcon;
	private View mSendTipsView;
	private View mLikeView;
	private View mSayHiView;
	private ViewStub mPriaseViewStub;
	private ViewStub mGiftViewStub;
	private TextView mNotesNumTV;
	private TextView mTopBarNicknameTextView;
	private TextView mHeaderLevelTV;
	private ImageView mSendTipsIV;
	private ImageView mLikeIV;
	private ImageView mSayHiIV;
	private TextView mSexTV;
	private SpacePresenter mPresenter;
	private View mUserIconStatus;
	/**
	 * When false, the next setPhoto call leaves the gallery untouched and sets this back to true.
	 * onActivityResult clears it before the refreshes for codes 4229, 4230 and 4232, so those
	 * refreshes keep the current gallery.
	 */
	private boolean isPhotoChange = true;
	private TextView mAboutMeTV;
	private Drawable mTopbarDrawable;

	private LabelFlowLayout mTagFlowLayout;
	private View mTagContainer;
	private View mTagContainerLine;
	/**
	 * Crop output file and its Uri. Both are set when a picked image is sent to the cropper, stay
	 * null until then, and are read later by handleData and onUploadUserIconSuccess.
	 */
	private File tempFile;
	private Uri outPutUri;
	private PagerGallery mPagerGalley;
	private GalleryPhotoAdapter mGalleyAdapter;
	/**
	 * Never reassigned in this class, so initView and the gallery adapter always take the
	 * own-profile path.
	 */
	boolean isUserSelf = true;

	@Override
	protected void load() {
		// A fresh presenter is created on every load, with this fragment as the view that receives
		// its callbacks.
		mPresenter = new SpacePresenter(this);
		// Passes screen width, 415dp converted to pixels, screen width and height again, then the
		// profile id and the self flag. flashUserInfo sends the same set.
		mPresenter.getUserInfo(MyApplication.SCREEN_WIDTH,
				UIUtils.dip2px(415), MyApplication.SCREEN_WIDTH,
				MyApplication.SCREEN_HEIGHT, mLookUserId, isUserSelf);
	}

	void flashUserInfo() {
		// Must be set before the request goes out, so that refreshUserInfo treats the answer as an
		// in-place update rather than a first load.
		isRefresh = true;
		mPresenter.flashUserInfo(MyApplication.SCREEN_WIDTH,
				UIUtils.dip2px(415), MyApplication.SCREEN_WIDTH,
				MyApplication.SCREEN_HEIGHT, mLookUserId, isUserSelf);
	}

	@Override
	protected View createLoadedView(Object returnData) {
		// The cast relies on the base class handing over the same object that refreshUserInfo
		// passed to onLoadFinish.
		mUserView = (UserView) returnData;
		mRootView = (SoftInputResizeFrameLayout) UIUtils
				.inflate(R.layout.f_herspace);
		// The order matters: initView fills the view fields that setListener and setData then
		// read.
		initView(mRootView);
		setListener(mRootView);
		setData();
		// The gift list is requested only after the views exist, because its callback inflates
		// mGiftViewStub.
		mPresenter.getUserReceiveGiftList("");
		return mRootView;
	}

	private void initView(View view) {
		mTopBarView = view.findViewById(R.id.space_topbar);

		// mutate() gives this drawable its own state, so setting alpha to 0 does not change other
		// drawables loaded from the same color. The bar starts fully transparent, and this same
		// instance is handed to the scroll view below.
		mTopbarDrawable = UIUtils.getResources().getDrawable(
				R.color.color_26292f).mutate();
		mTopbarDrawable.setAlpha(0);
		mTopBarView.setBackgroundDrawable(mTopbarDrawable);

		mTopBarLeftTextView = mTopBarView.findViewById(R.id.space_topbar_left);
		mTopBarRightTextView = mTopBarView
				.findViewById(R.id.space_topbar_right);
		mTopBarNicknameTextView = (TextView) mTopBarView
				.findViewById(R.id.space_topbar_nickname);
		mTopBarNicknameTextView.setText("");

		mPagerGalley = (PagerGallery) view
				.findViewById(R.id.item_space2_top_viewpager1);
		// 头部背景
		View mTopBgView = view.findViewById(R.id.item_space_top);
		ViewGroup.LayoutParams params = mTopBgView.getLayoutParams();
		// The header background gets a fixed height of 315dp, whatever the layout file declares.
		params.height = UIUtils.dip2px(315);
		mTopBgView.setLayoutParams(params);

		mPhotoNumTV = (TextView) view.findViewById(R.id.item_space2_photonum);

		// The right top-bar button is hidden here, though setListener still attaches a click
		// listener to it.
		mTopBarRightTextView.setVisibility(View.GONE);
		mActivetimeTV = (TextView) view.findViewById(R.id.item_space2_date);
		mLocationTV = (TextView) view.findViewById(R.id.item_space2_distance);

		mAreaTV = (TextView) view.findViewById(R.id.item_space2_area);

		mUserIcon = (SimpleDraweeView) view.findViewById(R.id.space_header_icon);
		mUserIconStatus = view.findViewById(R.id.space_header_icon_status);
		mSexTV = (TextView) view.findViewById(R.id.item_space2_sex);
		// setSex reads mUserView, so this needs createLoadedView to have stored the data first.
		setSex();

		mHeaderLevelTV = (TextView) view.findViewById(R.id.item_space2_level);
		mUserNickNameTV = (TextView) view
				.findViewById(R.id.item_space2_nickname);

		mNotesNumTV = (TextView) view.findViewById(R.id.item_space2_notenum);
		mQANumTV = (TextView) view.findViewById(R.id.item_space2_qanum);
		mPraiseNumTV = (TextView) view.findViewById(R.id.item_space2_praisenum);
		mAboutMeTV = (TextView) view.findViewById(R.id.item_space2_aboutme);
		mUserHeightTV = (TextView) view.findViewById(R.id.item_space2_height);
		mFigureTV = (TextView) view.findViewById(R.id.item_space2_figure);
		mNativePlaceTV = (TextView) view
				.findViewById(R.id.item_space2_hometown);
		mConstellationTV = (TextView) view
				.findViewById(R.id.item_space2_constellation);
		mNationTV = (TextView) view.findViewById(R.id.item_space2_nation);
		mEducationTV = (TextView) view.findViewById(R.id.item_space2_education);
		mIndustryTV = (TextView) view.findViewById(R.id.item_space2_industry);
		mIncomeTV = (TextView) view.findViewById(R.id.item_space2_income);
		mPurposeTV = (TextView) view.findViewById(R.id.item_space2_purpose);
		mPhoneTV = (TextView) view.findViewById(R.id.item_space2_phone);

		view.findViewById(R.id.item_space_top_buttom).setVisibility(View.GONE);
		view.findViewById(R.id.item_space2_midnav2).setVisibility(View.GONE);
		view.findViewById(R.id.item_space2_midnav2line)
				.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhotoNumTV
				.getLayoutParams();
		// Places the photo counter 16dp in from the right and bottom edges.
		layoutParams.setMargins(0, 0, UIUtils.dip2px(16), UIUtils.dip2px(16));
		mPhotoNumTV.setLayoutParams(layoutParams);

		// 标签
		mTagContainer = view.findViewById(R.id.item_space_tag_ll);
		mTagContainerLine = view.findViewById(R.id.item_space_tag_ll_line);
		mTagFlowLayout = (LabelFlowLayout) view
				.findViewById(R.id.f_space_ziliao_tags1);

		mScrollView = (StickyScrollView) view
				.findViewById(R.id.space_scrollview);
		mScrollView.init(null, mTopbarDrawable);

		mSayHiView = view.findViewById(R.id.say_hi);
		mSayHiIV = (ImageView) view.findViewById(R.id.say_hi_icon);

		mLikeView = view.findViewById(R.id.like_she);
		mLikeIV = (ImageView) view.findViewById(R.id.like_she_icon);

		mSendTipsView = view.findViewById(R.id.send_tips);
		mSendTipsIV = (ImageView) view.findViewById(R.id.send_tips_icon);

		// On the own profile, the three action buttons get the upload-photo, send-trend and
		// answer-QA icons, and the praise label becomes "喜欢". The praise and gift stubs are only
		// looked up here; setPraise and setGift inflate them later.
		if (isUserSelf) {
			mSayHiIV.setImageResource(R.drawable.selector_space_upload_photo);
			mLikeIV.setImageResource(R.drawable.selector_space_send_trend);
			mSendTipsIV.setImageResource(R.drawable.selector_space_answer_qa);

			ImageView iv = (ImageView) view
					.findViewById(R.id.item_space2_midnav_like);
			iv.setImageResource(R.drawable.like_space);
			mPraiseNumTV.setText("喜欢");
			mPriaseViewStub = (ViewStub) view
					.findViewById(R.id.items_space2_praiselist);
			mGiftViewStub = (ViewStub) view.findViewById(R.id.items_space2_gift);
		}

		// This listener runs on every layout pass and is never removed.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						final int headerHeight = mTopBarView.getHeight();
						// A height of 0 means the bar has not been measured yet. The first nonzero
						// height is written back as the bar's fixed layout height.
						if (!mFirstGlobalLayoutPerformed && headerHeight != 0) {
							ViewGroup.LayoutParams params = mTopBarView
									.getLayoutParams();
							params.height = headerHeight;
							mTopBarView.setLayoutParams(params);
							mFirstGlobalLayoutPerformed = true;
						}
						// Sticky padding is updated on every pass, including with 0 before the bar
						// is measured.
						mScrollView.setPaddingSticky(headerHeight);
					}
				});

	}

	/**
	 * Clears the flow layout first, so repeated setData calls on refresh don't stack duplicate
	 * labels.
	 */
	public void updateTagList() {
		int maxTagSize = 9;
		int totalCount = 0;
		mTagFlowLayout.removeAllViews();
		if (mUserView.getUserTagViewList() != null
				&& mUserView.getUserTagViewList().size() > 0) {
			for (UserTagView tag : mUserView.getUserTagViewList()) {
				// Only tags with isShow 0 are added, up to nine, and hidden tags don't count
				// toward the limit. For example, twelve tags of which ten are visible yield the
				// first nine visible ones.
				if (tag.getIsShow() == 0) {
					if (totalCount >= maxTagSize) {
						break;
					}

					int padding = UIUtils.getDimens(R.dimen.d_10);
					mTagFlowLayout.addLabel(tag.getTagName(), 14, 0, 0,
							padding, padding);
					totalCount++;
				}
			}

		}
		// The tag section and its divider are hidden when nothing was added, which also covers a
		// null or empty tag list.
		if (totalCount == 0) {
			mTagContainer.setVisibility(View.GONE);
			mTagContainerLine.setVisibility(View.GONE);
		} else {
			mTagContainer.setVisibility(View.VISIBLE);
			mTagContainerLine.setVisibility(View.VISIBLE);
		}
	}

	void setLevel() {
		// Builds the text as "Lv" plus the LevelUtils result, passing true when sex is 0.
		mHeaderLevelTV.setText("Lv"
				+ LevelUtils.getLevel(mUserView.getLevel(),
						mUserView.getSex() == 0));
	}

	/**
	 * Runs on the first build and again on every refresh. Most rows set their visibility in both
	 * branches, so a refresh can hide a row shown before. The area text and the notes and QA
	 * counters are only written when there is data, so on refresh they keep their old text.
	 */
	private void setData() {
		setPortrait();

		// Produces text such as "nick   25岁": the nickname, three spaces, the age and the suffix.
		mUserNickNameTV.setText(mUserView.getNickName() + "   "
				+ mUserView.getAge() + "岁");

		mActivetimeTV.setText(TimeUtil.whatTime(mUserView.getActiveTime()));
		// A null location shows "保密". Otherwise the text is the distance from the app's stored
		// latitude and longitude to userGEO[0], userGEO[1].
		double[] userGEO = mUserView.getUserGEO();
		if (userGEO == null) {
			mLocationTV.setText("保密");
		} else {
			String dis = LBSs.getDistance(MyApplication.getInstance()
					.getLatitude(), MyApplication.getInstance().getLongitude(),
					userGEO[0], userGEO[1]);
			mLocationTV.setText(dis);
		}
		setLevel();
		setPhoto();
		setPraise();
		if (mUserView.getNotesCount() > 0) {
			String numText = "动态 " + mUserView.getNotesCount();
			// The prefix "动态 " is three characters, so the color span from index 3 covers only the
			// number; for "动态 12", just "12" is colored.
			mNotesNumTV.setText(StringUtil.getFontText(numText, 3,
					numText.length(), R.color.color_14c96d));
		}
		if (mUserView.getUserQACount() > 0) {
			String numText = "问答 " + mUserView.getUserQACount();
			mQANumTV.setText(StringUtil.getFontText(numText, 3, numText.length(), R.color.color_ff695b));
		}

		updateTagList();

		if (!StringUtil.isEmpty(mUserView.getSign())) {
			mAboutMeTV.setText(mUserView.getSign());
			mAboutMeTV.setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.item_space2_aboutme_ll).setVisibility(
					View.VISIBLE);
		} else {
			mAboutMeTV.setVisibility(View.GONE);
			mRootView.findViewById(R.id.item_space2_aboutme_ll).setVisibility(
					View.GONE);
		}

		if (mUserView.getHeight() > 0) {
			mUserHeightTV.setText(mUserView.getHeight() + "cm");
			mRootView.findViewById(R.id.item_space2_height_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_height_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(mUserView.getNation())) {
			mNationTV.setText(mUserView.getNation());
			mRootView.findViewById(R.id.item_space2_nation_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_nation_ll).setVisibility(
					View.GONE);
		}

		if (!StringUtil.isEmpty(mUserView.getFigure())) {
			mFigureTV.setText(mUserView.getFigure());
			mRootView.findViewById(R.id.item_space2_figure_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_figure_ll).setVisibility(
					View.GONE);

		}
		if (mUserView.getArea() != null) {
			String provinceName = mUserView.getArea().getProvinceName();
			String cityName = mUserView.getArea().getCityName();
			// Runs only when at least one name is present. Missing parts become empty strings so
			// "null" is never printed; when both names are empty, the area text is left as it was.
			if (!StringUtil.isEmpty(provinceName)
					|| !StringUtil.isEmpty(cityName)) {
				if (provinceName == null) {
					provinceName = "";
				}
				if (cityName == null) {
					cityName = "";
				}
				mAreaTV.setText(provinceName + " " + cityName);
			}
		}
		if (mUserView.getNativePlace() != null) {
			String provinceName = mUserView.getNativePlace().getProvinceName();
			String cityName = mUserView.getNativePlace().getCityName();
			// The hometown row is hidden when both names are empty, and the outer else hides it
			// when the place object is null.
			if (StringUtil.isEmpty(provinceName)
					&& StringUtil.isEmpty(cityName)) {

				mRootView.findViewById(R.id.item_space2_hometown_ll)
						.setVisibility(View.GONE);
			} else {

				if (provinceName == null) {
					provinceName = "";
				}
				if (cityName == null) {
					cityName = "";
				}

				mNativePlaceTV.setText(provinceName + " " + cityName);
				mRootView.findViewById(R.id.item_space2_hometown_ll)
						.setVisibility(View.VISIBLE);
			}
		} else {
			mRootView.findViewById(R.id.item_space2_hometown_ll).setVisibility(
					View.GONE);
		}

		if (!StringUtil.isEmpty(mUserView.getConstellation())) {
			mConstellationTV.setText(mUserView.getConstellation());
			mRootView.findViewById(R.id.item_space2_constellation_ll)
					.setVisibility(View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_constellation_ll)
					.setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(mUserView.getEducation())) {
			mEducationTV.setText(mUserView.getEducation());
			mRootView.findViewById(R.id.item_space2_education_ll)
					.setVisibility(View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_education_ll)
					.setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(mUserView.getIndustry())) {
			mIndustryTV.setText(mUserView.getIndustry());
			mRootView.findViewById(R.id.item_space2_industry_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_industry_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(mUserView.getIncome())) {
			mIncomeTV.setText(mUserView.getIncome());
			mRootView.findViewById(R.id.item_space2_income_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_income_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(mUserView.getPurpose())) {
			mPurposeTV.setText(mUserView.getPurpose());
			mRootView.findViewById(R.id.item_space2_purpose_ll).setVisibility(
					View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.item_space2_purpose_ll).setVisibility(
					View.GONE);
		}

		// This row shows the device brand from Build.BRAND, not a value from the profile.
		mPhoneTV.setText(Build.BRAND);
	}

	private void setPortrait() {
		LogUtil.e(TAG, "setPortrait>>getIconStatus>>"
				+ mUserView.getIconStatus());
		// The status overlay starts hidden and is shown only for status 0 with a non-empty icon.
		mUserIconStatus.setVisibility(View.GONE);
		if (mUserView.getIconStatus() == 0) {
			// 审核中
			if (!StringUtil.isEmpty(mUserView.getUserIcon())) {

				Uri uri;
				// A pending icon may be a URL or a local file path; paths that are not URLs are
				// wrapped with Uri.fromFile.
				if (StringUtil.isUrl(mUserView.getUserIcon())) {

					uri = Uri.parse(mUserView.getUserIcon());
				} else {
					uri = Uri.fromFile(new File(mUserView.getUserIcon()));
				}
				mUserIcon.setImageURI(uri);
				mUserIconStatus.setVisibility(View.VISIBLE);
			}
		} else if (mUserView.getIconStatus() == 1) {
			// 审核成功
			if (!StringUtil.isEmpty(mUserView.getUserIcon())) {
				mUserIcon.setImageURI(Uri.parse(mUserView.getUserIcon()));
			}
		} else if (mUserView.getIconStatus() == -1) {
			// Status -1 and every other value besides 0 and 1 get the same bundled resource image.
			mUserIcon.setImageURI(Uri.parse("res:///2130837633"));
		} else {
			mUserIcon.setImageURI(Uri.parse("res:///2130837633"));
		}

	}

	/** 设置礼物 */
	private void setGift(List<UserReceiveGiftView> userReceiveGiftViewList) {
		// A null or empty list leaves the gift stub uninflated.
		if (userReceiveGiftViewList == null
				|| userReceiveGiftViewList.size() <= 0) {
			return;
		}
		// Once the stub is inflated, this block is skipped, so the grid keeps the items from the
		// first non-empty list it received.
		if (mGiftLayout == null) {
			mGiftLayout = mGiftViewStub.inflate();

			mGiftRecycleView = (RecyclerView) mGiftLayout
					.findViewById(R.id.space_gift_recycleview);
			mGiftLayout.findViewById(R.id.space_gift_more).setOnClickListener(
					this);

			GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils
					.getContext(), 3);
			mGiftRecycleView.setLayoutManager(gridLayoutManager);
			List<UserReceiveGiftView> datas = new ArrayList<>();
			// The counter starts at 1, and the loop stops once it exceeds 2, so at most two gifts
			// are shown. Items one and two are added, count reaches 3, and the third iteration
			// breaks.
			int count = 1;
			for (UserReceiveGiftView v : userReceiveGiftViewList) {
				if (count > 2) {
					break;
				}
				datas.add(v);
				count++;

			}
			SpaceGiftRecycleViewAdapter giftRecycleViewAdapter = new SpaceGiftRecycleViewAdapter(
					datas);

			giftRecycleViewAdapter
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// A tap on any gift is forwarded as a click on the inflated container,
							// so it reaches onClick the same way as tapping the container itself.
							mGiftLayout.performClick();
						}
					});
			
			mGiftRecycleView.setAdapter(giftRecycleViewAdapter);
			mGiftLayout.setOnClickListener(this);
		}
	}

	/**
	 * Roots of the inflated stubs and their grids. They stay null until setPraise or setGift first
	 * inflates the stub.
	 */
	private View mPraiseLayout;
	private RecyclerView mPraiseRecycleView;
	private View mGiftLayout;
	private RecyclerView mGiftRecycleView;

	/** 设置喜欢TA的人 */
	private void setPraise() {
		// Inflated only on the first call. The adapter starts with null data, and item taps are
		// forwarded to the container's click.
		if (mPraiseLayout == null) {
			mPraiseLayout = mPriaseViewStub.inflate();

			mPraiseRecycleView = (RecyclerView) mPraiseLayout
					.findViewById(R.id.space_praise_recycleview);

			GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils
					.getContext(), 3);
			mPraiseRecycleView.setLayoutManager(gridLayoutManager);
			PraiseRecycleViewAdapter praiseRecycleViewAdapter = new PraiseRecycleViewAdapter(
					null);
			praiseRecycleViewAdapter
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mPraiseLayout.performClick();
						}
					});
			mPraiseRecycleView.setAdapter(praiseRecycleViewAdapter);
			mPraiseLayout.setOnClickListener(this);
		}
	}

	private void setSex() {
		// Sex 0 gets the boy icon, blue background and "男". Any other value gets the girl icon,
		// red background and "女".
		if (mUserView.getSex() == 0) {
			mSexTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0, 0,
					0);
			mSexTV.setBackgroundResource(R.drawable.retange_blue_29d5a2);
			mSexTV.setText("男");
		} else {
			mSexTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0,
					0, 0);
			mSexTV.setBackgroundResource(R.drawable.retange_red_fe2074);
			mSexTV.setText("女");
		}

	}

	private void setPhoto() {
		if (!isPhotoChange) {
			// 图片没有改变
			isPhotoChange = true;
			return;
		} else {
			if (mUserView.getPhotoList() != null && mUserView.getPhotoList().size() > 0) {
				// After the first build, the existing adapter is reused: its data is swapped and
				// it is notified, instead of a new adapter being set.
				if(mGalleyAdapter != null){
					mGalleyAdapter.setData(mUserView.getPhotoList());
					mGalleyAdapter.setNull(false);
					mGalleyAdapter.notifyDataSetChanged();
				}else{
					mGalleyAdapter = new GalleryPhotoAdapter(isUserSelf,
							null, mUserView.getPhotoList(), this);
					mGalleyAdapter.setNull(false);
					mPagerGalley.setAdapter(mGalleyAdapter);
				}
				// The counter is computed from the currently selected position; position 0 of five
				// photos gives "1/5".
				mPhotoNumTV.setText(mPagerGalley.getSelectedItemPosition()+1+"/"+ mUserView.getPhotoList().size());
			} else {

				// 添加默认值
				ArrayList<com.midenix.peanut.model.bean.ImageView> list = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
				com.midenix.peanut.model.bean.ImageView imageView = new com.midenix.peanut.model.bean.ImageView();

				imageView.setSmallPhotoUrl("res:///2130837944");
				list.add(imageView);

				if(mGalleyAdapter != null){
					mGalleyAdapter.setData(list);
					mGalleyAdapter.setNull(true);
					mGalleyAdapter.notifyDataSetChanged();
				}else{
					mGalleyAdapter = new GalleryPhotoAdapter(isUserSelf,
							null, list, this);
					mGalleyAdapter.setNull(true);
					mPagerGalley.setAdapter(mGalleyAdapter);
				}

				mPhotoNumTV.setText("0");
			}
		}
	}

	private void setListener(View view) {
		// Every one of these views routes its click to onClick, which tells them apart by view id.
		view.findViewById(R.id.space_edit_go).setOnClickListener(this);
		view.findViewById(R.id.item_space2_note).setOnClickListener(this);
		view.findViewById(R.id.item_space2_qa).setOnClickListener(this);
		view.findViewById(R.id.item_space2_praise).setOnClickListener(this);
		mTopBarLeftTextView.setOnClickListener(this);
		mUserIcon.setOnClickListener(this);
		mSayHiView.setOnClickListener(this);
		mLikeView.setOnClickListener(this);
		mSendTipsView.setOnClickListener(this);
		mTopBarRightTextView.setOnClickListener(this);
		// 查看大图
		mPagerGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				com.midenix.peanut.model.bean.ImageView iv = (com.midenix.peanut.model.bean.ImageView) mPagerGalley
						.getItemAtPosition(position);

				// Placeholder items, meaning those with an empty or res: URL, do not open the
				// viewer.
				if (StringUtil.isEmpty(iv.getSmallPhotoUrl())
						|| iv.getSmallPhotoUrl().startsWith("res:")) {
					return;
				}

				// Opens the viewer on the full photo list at the tapped position under 4225;
				// onActivityResult refreshes the profile when it returns 4371.
				startActivityForResult(IntentUtils.getBrowserIntent(
						(ArrayList<com.midenix.peanut.model.bean.ImageView>) mUserView
								.getPhotoList(), "my_space", position),
						4225);
			}
		});

		mPagerGalley.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The counter updates only when real photos exist, so the placeholder "0" stays in
				// place.
				if (mUserView.getPhotoList() != null
						&& mUserView.getPhotoList().size() > 0) {
					mPhotoNumTV.setText((position + 1) + "/"
							+ mUserView.getPhotoList().size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These codes match the ones passed to startActivityForResult in onClick, in the gallery
		// listener and in the avatar flow. Codes without a case here cause no action.
		switch (requestCode) {
		case 4225:
			if (4371 == resultCode) {
				flashUserInfo();
			}
			break;
		case 4229:
		// 4229 and 4230 clear isPhotoChange and then fall through into 4233, so all three refresh.
		// Only 4233 on its own refreshes with the gallery rebuilt.
		case 4230:
			isPhotoChange = false;
		case 4233:
			flashUserInfo();
			break;
		case 4232:
			// The QA counter is rewritten from the current mUserView before the refresh requests
			// new data.
			if (mUserView.getUserQACount() > 0) {
				String numText = "问答 " + mUserView.getUserQACount();
				mQANumTV.setText(StringUtil.getFontText(numText, 3, numText.length(), R.color.color_ff695b));
			}
			isPhotoChange = false;
			flashUserInfo();
			break;
		case 4241:
			// The profile editor started under 4241 triggers a refresh only when it returns 4358.
			if (resultCode == 4358) {
				flashUserInfo();
			}
			break;
		case 4242:
			handleData(resultCode, data);
			break;
		case 4370:
			// Picker result for the avatar. The first selected image's file name is reused for a
			// temp file in the "peanut" disk cache directory, and the cropper writes to that
			// file's Uri and returns under 4242. If starting the crop throws, a toast is shown and
			// the exception is reported to StatService.
			if(Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
				String fileName = new File(Constants.mSelectedImage.get(0)).getName();
				tempFile = new File(FileUtil.getDiskCacheDir(UIUtils.getContext(), "peanut"), fileName);
				outPutUri = Uri.fromFile(tempFile);
				try {
					startActivityForResult(IntentUtils.cropIntent(Constants.mSelectedImage.get(0), outPutUri),
							4242);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					UIUtils.showToastSafe("系统不支持裁剪图片");
					StatService.reportException(UIUtils.getContext(), e);
				}
			}
			break;
		default:
			break;
		}
		// The superclass is called after every code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleData(int resultCode, Intent result) {
		// Uploads only when the cropper returned RESULT_OK and the crop step set both fields. The
		// avatar preview switches to the cropped file immediately, before the upload finishes.
		if (resultCode == Activity.RESULT_OK && outPutUri != null && tempFile != null) {
			mUserIcon.setImageURI(outPutUri);
			LogUtil.i(TAG, tempFile.getAbsolutePath());
			mPresenter.upload(tempFile.getAbsolutePath());
		}
	}

	/** 上传头像 */
	private void updateUserIcon() {
		// 选择图片
		Intent intent = new Intent(getActivity(), SelectPictureActivity.class);
		intent.putExtra("key_open_selectpic", 10);
		// Clears the shared static selection list, so the 4370 result reads only this pick.
		Constants.mSelectedImage.clear();
		startActivityForResult(intent, 4370);
	}

	/**
	 * True from flashUserInfo until the next refreshUserInfo or onGetUserInfoServerError; it
	 * decides whether the presenter's answer updates in place or completes the first load.
	 */
	private boolean isRefresh;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.space_edit_go:
			intent = new Intent(getActivity(), ZiLiaoActivity.class);
			startActivityForResult(intent, 4241);
			break;
		case R.id.items_space2_praiselist_sub:
			Intent intentPraise = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			intentPraise.putExtra("KEY_USERID", mUserView.getUserId());
			// Each SpaceLevel2Activity entry passes the own user id, self true, and its own
			// KEY_FLAG with its own request code.
			intentPraise.putExtra("KEY_IS_USERSELF", true);
			intentPraise.putExtra("KEY_FLAG", 8197);
			startActivityForResult(intentPraise, 4228);
			break;
		case R.id.items_space2_gift_sub:
		case R.id.space_gift_more:
			Intent intentGift = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			intentGift.putExtra("KEY_USERID", mUserView.getUserId());
			intentGift.putExtra("KEY_IS_USERSELF", true);
			intentGift.putExtra("KEY_FLAG", 8201);
			startActivityForResult(intentGift, 4377);
			break;
		case R.id.space_header_icon:
			// Changing the avatar is blocked while the current one is still under review (status
			// 0).
			if (mUserView.getIconStatus() != 0) {
				// 修改头像
				updateUserIcon();
			}
			break;
		case R.id.photo_button:
		case R.id.say_hi:
			// 上传照片
			Constants.mSelectedImage.clear();
			intent = new Intent(getActivity(), SelectPictureActivity.class);
			intent.putExtra("key_open_selectpic", 8200);
			startActivityForResult(intent, 4233);
			break;
		case R.id.like_she:
			// 发动态
			Constants.mSelectedImage.clear();
			intent = new Intent(getActivity(), SendTrendActivity.class);
			startActivityForResult(intent, 4233);
			break;
		case R.id.send_tips:
			Intent intentqa = new Intent(getActivity(), QAActivity.class);
			startActivityForResult(intentqa, 4232);
			break;
		case R.id.item_space2_note:
			Intent intent1 = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent1.putExtra("KEY_USERID", mUserView.getUserId());
			intent1.putExtra("KEY_IS_USERSELF", true);
			intent1.putExtra("KEY_FLAG", 8194);
			startActivityForResult(intent1, 4230);
			break;
		case R.id.item_space2_qa:
			Intent intent2 = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent2.putExtra("KEY_USERID", mUserView.getUserId());
			intent2.putExtra("KEY_IS_USERSELF", true);
			intent2.putExtra("KEY_FLAG", 8196);
			startActivityForResult(intent2, 4232);
			break;
		case R.id.item_space2_praise:
			Intent intent3 = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent3.putExtra("KEY_USERID", mUserView.getUserId());
			intent3.putExtra("KEY_IS_USERSELF", true);
			intent3.putExtra("KEY_FLAG", 8195);
			startActivityForResult(intent3, 4229);
			break;
		case R.id.space_topbar_left:
			getActivity().onBackPressed();
			break;
		case R.id.space_topbar_right:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivityForResult(intent, 4240);
			break;
		default:
			break;
		}
	}

	@Override
	public void smoothSrollBy(int y) {
	}

	@Override
	public void smoothSrollTo(int y) {
	}

	@Override
	public void refreshUserInfo(UserView data) {
		// Refresh path. Null data keeps the old mUserView but still reruns setData if visible. A
		// hidden fragment stores the data without drawing it, and onHiddenChanged refreshes again
		// when it is shown.
		if (isRefresh) {
			if (data != null) {
				mUserView = data;
			}
			if (isVisible()) {
				setData();
			}
			isRefresh = false;
		} else {
			// First-load path: the data, possibly null, goes to the base class's onLoadFinish.
			onLoadFinish(data);
			
		}

	}

	@Override
	public void onGetUserInfoServerError() {
		LogUtil.e(TAG, "onGetUserInfoServerError");
		// Clears the flag so the next callback is treated as a load, then finishes loading with no
		// data.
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
	public void refreshOnGetCommonQAList(List<CommonQAView> commonQAList) {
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
	public void refreshMeCollect(List<CollectView> userViewList) {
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
	public void onUploadUserIconSuccess() {
		// Stores the crop Uri string as the user's icon, then refreshes 400ms later through
		// postDelayed.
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
	public void refreshUserReceiveGiftView(
			List<UserReceiveGiftView> userReceiveGiftViewList, int giftNum) {
		setGift(userReceiveGiftViewList);
	}

	@Override
	public void onGetUserReceiveGiftViewFail() {
		LogUtil.e(TAG, "获取礼物异常");
	}

	@Override
	public void refreshGetMedalList(GetMedalListResponse response) {
	}

	@Override
	public void onGetCollectNum(int total) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.e(TAG, "onHiddenChanged  --->" + hidden);
		// Refreshes only when the fragment is being shown and its view has already been built.
		if (!hidden && mRootView != null) {
			flashUserInfo();
		}
		// Page tracking under "我" is paired here and in onResume and onPause, so visibility
		// changes and lifecycle changes each begin or end the page.
		if (hidden) {
			StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "我");
		} else {
			StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "我");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "我");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "我");
	}
}
