/*
 * Shows another user's profile page: photo gallery, header, counters, gifts, tags and detail rows,
 * plus actions to greet, like, rate, message, send a gift, report or block. load() reads the
 * viewed user id and asks SpacePresenter for the profile; the presenter answers through the
 * ISpaceView callbacks. refreshUserInfo hands the result to the base class's onLoadFinish, and
 * createLoadedView then builds the page. It inflates the layout, caches views in initView, wires
 * clicks in setListener and fills data in setData before requesting gifts and medals. The shared
 * isSameSex flag must be set before initView, because it decides which stubs are inflated and
 * which views stay null.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.SpaceGiftGridViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LBSs;
import com.midenix.peanut.util.LevelUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MedalUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceView;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.GradeStar;
import com.midenix.peanut.view.custome.LabelFlowLayout;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the click, star-rating, soft-keyboard, "more" menu and
 * report listener, so all of these events come back to this one object.
 */
public class HerSpaceFragment extends BaseLoadingFragment implements ISpaceView, View.OnClickListener,
        GradeStar.SelectedStarListener, SoftInputResizeFrameLayout.SoftinputReceiver.OnSoftStateListener,
        DialogUtils.MoreListener, DialogUtils.OnReportListener {

    /**
     * Both flags are set only by success callbacks and choose the activity result code: once both
     * actions have succeeded, either callback sets the combined code.
     */
    boolean areadySayhi = false;
    boolean areadyCollect = false;
    /**
     * 自己看自己
     */
    boolean isUserSelf = false;
    /**
     * Created in load(); every later presenter call assumes load() ran first and the user id was
     * present.
     */
    private SpacePresenter mPresenter;
    private SoftInputResizeFrameLayout mRootView;

    private View mTopBarView;
    private View mTopBarLeftTextView;
    private ImageView mTopBarRightView;
    private TextView mTopBarNicknameTextView;
    /**
     * The top bar's background color drawable, shared with the scroll view so its alpha can be
     * changed there; it starts fully transparent.
     */
    private Drawable mTopbarDrawable;

    private PagerGallery mPagerGalley;
    private GalleryPhotoAdapter mGalleyAdapter;
    private TextView mPhotoNumTV;
    private StickyScrollView mScrollView;
    private TextView mNotesNumTV;
    private TextView mQANumTV;
    private TextView mPraiseNumTV;


    private SimpleDraweeView mUserIcon;
    private TextView mSexTV;
    private TextView mAreaTV;
    private TextView mHeaderLevelTV;

    private TextView mUserNickNameTV;
    private UserView mUserView;
    private TextView mActivetimeTV;
    private TextView mLocationTV;

    private GridView mGiftRecycleView;
    private SpaceGiftGridViewAdapter mGiftAdapter;


    private TextView mAboutMeTV;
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
    private LabelFlowLayout mTagFlowLayout;

    private GradeStar mGradeStar;
    private View mGradeStarContainer;
    private View mGradeStarContainerLine;
    private View mTagContainer;
    private View mTagContainerLine;
    private View mSayHiView;
    private View mLikeView;
    private View mSendTipsView;
    private ImageView mSayHiIV;
    private ImageView mLikeIV;
    private ImageView mSendTipsIV;

    /**
     * Id of the profile being viewed, taken from the "KEY_LOOKUSERID" argument; it is reused for
     * the gift, medal, invite and block requests.
     */
    private String mLookUserId;

    /**
     * Set only when the viewer and the viewed user differ in sex; setGift does nothing while it is
     * null.
     */
    private ViewStub mGiftViewStub;

    private String myNick;
    /**
     * 是否是同性
     */
    boolean isSameSex;
    private ChatInputBox mChatBox;
    /**
     * Guards the one-time pinning of the top bar height in the global layout listener.
     */
    protected boolean mFirstGlobalLayoutPerformed;

    /**
     * The popups are created lazily on first use and reused afterwards, so repeated taps never
     * stack a second copy.
     */
    private PopupWindow mPopubMore;
    private PopupWindow mPopubReport;
    private PopupWindow mPopubForbid;
    private View mGiftLayout;


    @Override
    protected void load() {
        // A missing id closes the host activity at once, so the rest of the fragment may assume
        // mLookUserId is non-null.
        mLookUserId = getArguments().getString("KEY_LOOKUSERID");
        if (mLookUserId == null) {
            getActivity().finish();
            return;
        }
        mPresenter = new SpacePresenter(this);
        // Passes the screen width with a 415 dp height, and then the full screen size, along with
        // the viewed id and the self flag.
        mPresenter.getUserInfo(MyApplication.SCREEN_WIDTH, UIUtils.dip2px(415), MyApplication.SCREEN_WIDTH,
                MyApplication.SCREEN_HEIGHT, mLookUserId, isUserSelf);
    }

    @Override
    protected View createLoadedView(Object returnData) {
        // returnData is expected to be the UserView given to onLoadFinish by refreshUserInfo.
        mUserView = (UserView) returnData;
        // isSameSex stays false when no logged-in user is cached, so the full set of interactive
        // views is then built.
        if (MyApplication.getInstance().getUserView() != null) {
            if (MyApplication.getInstance().getUserView().getSex() == mUserView.getSex()) {
                isSameSex = true;
            }
            myNick = MyApplication.getInstance().getUserView().getNickName();
        }
        // The root must be a SoftInputResizeFrameLayout so keyboard show and hide events reach
        // onSoftDisplay and onSoftHide.
        mRootView = (SoftInputResizeFrameLayout) UIUtils.inflate(R.layout.f_herspace);
        mRootView.setSoftStateChangeListener(this);
        // Order matters: initView inflates the stubs that setListener and setData use, and setData
        // reads isSameSex, which was computed just above.
        initView(mRootView);
        setListener(mRootView);
        setData();
        // Gift and medal counts arrive later through refreshUserReceiveGiftView and
        // refreshGetMedalList, after the page is already shown.
        mPresenter.getUserReceiveGiftList(mLookUserId);
        mPresenter.getMedalList(mLookUserId);
        return mRootView;
    }

    private void initView(View view) {

        mTopBarView = view.findViewById(R.id.space_topbar);
        // mutate() gives this drawable its own state, so setting its alpha does not change other
        // drawables loaded from the same color resource.
        mTopbarDrawable = UIUtils.getResources().getDrawable(R.color.color_26292f).mutate();
        mTopbarDrawable.setAlpha(0);
        mTopBarView.setBackgroundDrawable(mTopbarDrawable);
        mTopBarLeftTextView = mTopBarView.findViewById(R.id.space_topbar_left);
        mTopBarRightView = (ImageView) mTopBarView.findViewById(R.id.space_topbar_right);
        mTopBarNicknameTextView = (TextView) mTopBarView.findViewById(R.id.space_topbar_nickname);
        mTopBarNicknameTextView.setText("");


        mPagerGalley = (PagerGallery) view.findViewById(R.id.item_space2_top_viewpager1);
        mPhotoNumTV = (TextView) view.findViewById(R.id.item_space2_photonum);
        mSayHiView = view.findViewById(R.id.say_hi);
        mSayHiIV = (ImageView) view.findViewById(R.id.say_hi_icon);
        mLikeView = view.findViewById(R.id.like_she);
        mLikeIV = (ImageView) view.findViewById(R.id.like_she_icon);
        mSendTipsView = view.findViewById(R.id.send_tips);
        mSendTipsIV = (ImageView) view.findViewById(R.id.send_tips_icon);

        mTopBarRightView.setImageResource(R.drawable.selector_space_more);
        mTopBarRightView.setBackgroundResource(R.drawable.transparent);

        mActivetimeTV = (TextView) view.findViewById(R.id.item_space2_date);
        mLocationTV = (TextView) view.findViewById(R.id.item_space2_distance);

        mUserIcon = (SimpleDraweeView) view.findViewById(R.id.space_header_icon);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                .setPlaceholderImage(UIUtils.getDrawable(R.drawable.default_usericon))
                .build();
        mUserIcon.setHierarchy(hierarchy);
        mSexTV = (TextView) view.findViewById(R.id.item_space2_sex);
        mAreaTV = (TextView) view.findViewById(R.id.item_space2_area);
        mHeaderLevelTV = (TextView) view.findViewById(R.id.item_space2_level);

        mUserNickNameTV = (TextView) view.findViewById(R.id.item_space2_nickname);
        mNotesNumTV = (TextView) view.findViewById(R.id.item_space2_notenum);
        mQANumTV = (TextView) view.findViewById(R.id.item_space2_qanum);
        mPraiseNumTV = (TextView) view.findViewById(R.id.item_space2_praisenum);
        mAboutMeTV = (TextView) view.findViewById(R.id.item_space2_aboutme);
        //其他
        mUserHeightTV = (TextView) view.findViewById(R.id.item_space2_height);
        mFigureTV = (TextView) view.findViewById(R.id.item_space2_figure);
        mNativePlaceTV = (TextView) view.findViewById(R.id.item_space2_hometown);
        mConstellationTV = (TextView) view.findViewById(R.id.item_space2_constellation);
        mNationTV = (TextView) view.findViewById(R.id.item_space2_nation);
        mEducationTV = (TextView) view.findViewById(R.id.item_space2_education);
        mIndustryTV = (TextView) view.findViewById(R.id.item_space2_industry);
        mIncomeTV = (TextView) view.findViewById(R.id.item_space2_income);
        mPurposeTV = (TextView) view.findViewById(R.id.item_space2_purpose);
        mPhoneTV = (TextView) view.findViewById(R.id.item_space2_phone);
        mTagContainer = view.findViewById(R.id.item_space_tag_ll);
        mTagContainerLine = view.findViewById(R.id.item_space_tag_ll_line);
        mTagFlowLayout = (LabelFlowLayout) view.findViewById(R.id.f_space_ziliao_tags1);

        mScrollView = (StickyScrollView) view.findViewById(R.id.space_scrollview);
        // The scroll view receives the transparent top bar drawable, so it can act on the bar's
        // background while scrolling.
        mScrollView.init(null, mTopbarDrawable);
        // For same-sex viewing the bottom action bar becomes invisible, the sticky header is
        // turned off and the photo count moves to 16 dp from the right and bottom.
        if (isSameSex) {
            view.findViewById(R.id.item_space_top_buttom).setVisibility(View.INVISIBLE);
            mScrollView.setStickyEnable(false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhotoNumTV.getLayoutParams();
            layoutParams.setMargins(0, 0, UIUtils.dip2px(16), UIUtils.dip2px(16));
            mPhotoNumTV.setLayoutParams(layoutParams);
        }
        mUserNickNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The rating stars, chat input box and gift stub exist only in this case; for same-sex
        // viewing mGradeStar, mChatBox, mGradeStarContainer and mGiftViewStub stay null.
        if (!isSameSex) {
            ViewStub starStub = (ViewStub) view.findViewById(R.id.items_space2_start_stub);
            mGradeStarContainer = starStub.inflate();
            mGradeStarContainerLine = view.findViewById(R.id.item_space2_star_ll_line);

            mGradeStar = (GradeStar) view.findViewById(R.id.space_header_star);
            mGradeStar.setStarDrawable(R.drawable.space_star_nor, R.drawable.space_star_checked);
            mGradeStar.setHintTextSize(12);
            ViewStub stub = (ViewStub) view.findViewById(R.id.stub);
            mChatBox = (ChatInputBox) stub.inflate();

            mGiftViewStub = (ViewStub) view.findViewById(R.id.items_space2_gift_her);

        }
        // Runs on every layout pass. On the first pass where the bar has a real height, that
        // height is written into its layout params so the bar keeps a fixed size afterwards. Each
        // pass hands the height to the scroll view as sticky padding.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int headerHeight = mTopBarView.getHeight();
                if (!mFirstGlobalLayoutPerformed && headerHeight != 0) {
                    ViewGroup.LayoutParams params = mTopBarView.getLayoutParams();
                    params.height = headerHeight;
                    mTopBarView.setLayoutParams(params);
                    mFirstGlobalLayoutPerformed = true;
                }
                mScrollView.setPaddingSticky(headerHeight);
            }
        });
    }

    /**
     * 更新Tag标签
     */
    public void updateTagList() {
        // Counts only the tags that were shown. Tags with isShow not 0 are skipped and do not
        // count, and at most 9 are added: with 12 visible tags, the loop breaks when total reaches
        // 9.
        int total = 0;
        if (mUserView.getUserTagViewList() != null && mUserView.getUserTagViewList().size() > 0) {
            for (UserTagView view : mUserView.getUserTagViewList()) {
                if (view.getIsShow() == 0) {
                    if (total >= 9) {
                        break;
                    }
                    int dimens = UIUtils.getDimens(R.dimen.d_10);
                    mTagFlowLayout.addLabel(view.getTagName(), 14, 0, 0, dimens, dimens);
                    total += 1;
                }
            }
        }
        // With no shown tags, the tag section and its divider are hidden instead of being left
        // empty.
        if (total == 0) {
            mTagContainer.setVisibility(View.GONE);
            mTagContainerLine.setVisibility(View.GONE);
        }
    }

    void setLevel() {
        // The flag passed to LevelUtils is true when sex is 0, so the same raw level may give a
        // different label for each sex.
        mHeaderLevelTV.setText("Lv" + LevelUtils.getLevel(mUserView.getLevel(), mUserView.getSex() == 0));
    }

    private void setData() {
        // The avatar is set only for a valid URL; otherwise the placeholder from the drawee
        // hierarchy built in initView stays.
        if (StringUtil.isUrl(mUserView.getUserIcon())) {
            mUserIcon.setImageURI(Uri.parse(mUserView.getUserIcon()));
        }
        mUserNickNameTV.setText(mUserView.getNickName() + "   " + mUserView.getAge() + "岁");
        setLevel();
        setSexAction();
        setSex();
        // setLevel, setSexAction and setSex run before the rest, and setSexAction relies on the
        // stub views that initView inflated.
        mActivetimeTV.setText(TimeUtil.whatTime(mUserView.getActiveTime()));

        double[] userGEO = mUserView.getUserGEO();
        // A null coordinate array shows the private label. Otherwise index 0 and 1 are passed as
        // latitude and longitude, with the app's stored position as the other point.
        if (userGEO == null) {
            mLocationTV.setText("保密");
        } else {
            String dis = LBSs.getDistance(MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude(), userGEO[0], userGEO[1]);
            mLocationTV.setText(dis);
        }

        setPhoto();

        if (mUserView.getNotesCount() > 0) {
            String text = "动态 " + mUserView.getNotesCount();

            // Index 3 skips the two-character label and its space, so only the number is colored:
            // "动态 12" colors "12". Counts of zero keep the layout's default text.
            mNotesNumTV.setText(StringUtil.getFontText(text, 3, text.length(), R.color.color_14c96d));
        }
        if (mUserView.getUserQACount() > 0) {
            String text = "问答 " + mUserView.getUserQACount();

            mQANumTV.setText(StringUtil.getFontText(text, 3, text.length(), R.color.color_ff695b));
        }
        //送了的礼物
        if (!isSameSex) {
            setGift();
        }
        // Starts with the bare label; setPraise appends the count once the medal list arrives.
        mPraiseNumTV.setText("勋章");
        updateTagList();

        if (!StringUtil.isEmpty(mUserView.getSign())) {
            mAboutMeTV.setText(mUserView.getSign());
        } else {
            mAboutMeTV.setVisibility(View.GONE);
            mRootView.findViewById(R.id.item_space2_aboutme_ll).setVisibility(View.GONE);
        }

        //其他
        if (mUserView.getHeight() > 0) {
            mUserHeightTV.setText(mUserView.getHeight() + "cm");
        } else {
            mRootView.findViewById(R.id.item_space2_height_ll).setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(mUserView.getNation())) {
            mNationTV.setText(mUserView.getNation());
        } else {
            mRootView.findViewById(R.id.item_space2_nation_ll).setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(mUserView.getFigure())) {
            mFigureTV.setText(mUserView.getFigure());
        } else {
            mRootView.findViewById(R.id.item_space2_figure_ll).setVisibility(View.GONE);
        }
        // The area is shown if either part is non-empty, with a null part replaced by "": province
        // "A" and city null gives "A ". If both are empty, mAreaTV keeps its layout text and its
        // row is not hidden.
        if (mUserView.getArea() != null) {
            String provinceName = mUserView.getArea().getProvinceName();
            String cityName = mUserView.getArea().getCityName();
            if ((!(StringUtil.isEmpty(provinceName)) || !(StringUtil.isEmpty(cityName)))) {
                if (provinceName == null) {
                    provinceName = "";
                }
                if (cityName == null) {
                    cityName = "";
                }
                mAreaTV.setText(provinceName + " " + cityName);
            }
        }
        // Unlike the area, the hometown row is hidden both when the place object is null and when
        // both names are empty.
        if (mUserView.getNativePlace() != null) {
            String provinceName = mUserView.getNativePlace().getProvinceName();
            String cityName = mUserView.getNativePlace().getCityName();
            if ((StringUtil.isEmpty(provinceName) && StringUtil.isEmpty(cityName))) {
                mRootView.findViewById(R.id.item_space2_hometown_ll).setVisibility(View.GONE);
            } else {
                if (provinceName == null) {
                    provinceName = "";
                }
                if (cityName == null) {
                    cityName = "";
                }
                mNativePlaceTV.setText(provinceName + " " + cityName);
            }
        } else {
            mRootView.findViewById(R.id.item_space2_hometown_ll).setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(mUserView.getConstellation())) {
            mConstellationTV.setText(mUserView.getConstellation());
        } else {
            mRootView.findViewById(R.id.item_space2_constellation_ll).setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(mUserView.getEducation())) {
            mEducationTV.setText(mUserView.getEducation());
        } else {
            mRootView.findViewById(R.id.item_space2_education_ll).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mUserView.getIndustry())) {
            mIndustryTV.setText(mUserView.getIndustry());
        } else {
            mRootView.findViewById(R.id.item_space2_industry_ll).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mUserView.getIncome())) {
            mIncomeTV.setText(mUserView.getIncome());
        } else {
            mRootView.findViewById(R.id.item_space2_income_ll).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mUserView.getPurpose())) {
            mPurposeTV.setText(mUserView.getPurpose());
        } else {
            mRootView.findViewById(R.id.item_space2_purpose_ll).setVisibility(View.GONE);
        }
        // An empty model name, or one equal to this literal marker, shows the fallback text
        // instead.
        if (StringUtil.isEmpty(mUserView.getMobileType())
                || mUserView.getMobileType().equals("\\\\N")) {
            mPhoneTV.setText("未知神器");
        } else {
            mPhoneTV.setText(mUserView.getMobileType());
        }
    }

    private void setPraise(int num) {
        // Zero medals leaves the label set in setData unchanged; for example 4 gives "勋章 4" with
        // "4" colored from index 3.
        if (num > 0) {
            String text = "勋章 " + num;
            mPraiseNumTV.setText(StringUtil.getFontText(text, 3, text.length(), R.color.color_01c7d4));
        }
    }

    private void setSex() {
        // Sex 0 is shown as the male badge and any other value as the female badge.
        if (mUserView.getSex() == 0) {
            mSexTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0, 0, 0);
            mSexTV.setBackgroundResource(R.drawable.retange_blue_29d5a2);
            mSexTV.setText("男");
        } else {
            mSexTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0, 0, 0);
            mSexTV.setBackgroundResource(R.drawable.retange_red_fe2074);
            mSexTV.setText("女");
        }
    }

    private void setGift() {
        // Inflates the gift area at most once and only when the stub exists, which is only in the
        // opposite-sex case.
        if (mGiftLayout == null && mGiftViewStub != null) {
            mGiftLayout = mGiftViewStub.inflate();
            mGiftRecycleView = (GridView) mGiftLayout.findViewById(R.id.space_gift_recycleview);
            List<UserReceiveGiftView> datas = new ArrayList<>();
            // The grid starts with a single entry flagged as the send-gift icon; received gifts
            // are added after it in refreshUserReceiveGiftView.
            UserReceiveGiftView i = new UserReceiveGiftView();
            i.setGiftImg("res:///2130837648");
            i.setIsSendGiftIcon(true);
            datas.add(i);
            mGiftAdapter = new SpaceGiftGridViewAdapter(datas);
            // Any grid cell click is forwarded to the gift layout's own click, so every cell acts
            // like tapping the whole area and is handled by onClick.
            mGiftRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mGiftLayout.performClick();
                }
            });
            mGiftRecycleView.setAdapter(mGiftAdapter);
            // 点击礼物区进入送礼界面
            mGiftLayout.setOnClickListener(this);
        }
    }

    /**
     * 初始化打招呼和收藏
     */
    private void setSexAction() {
        if (!isSameSex) {
            //没打过分的话，打分信息显示

            if (mUserView.getIsScore() != 0) {
                mGradeStarContainer.setVisibility(View.GONE);
                mGradeStarContainerLine.setVisibility(View.GONE);
            }
            if (mUserView.getIsSayHi() != 0) {
                mSayHiView.setClickable(false);
                mSayHiIV.setImageResource(R.drawable.hi_aready);
            }
            if (mUserView.getIsCollect() != 0) {
                mLikeView.setClickable(false);
                mLikeIV.setImageResource(R.drawable.like_aready);
            }
        }
    }

    /**
     * 设置图片
     */
    private void setPhoto() {
        if (mUserView.getPhotoList() != null && mUserView.getPhotoList().size() > 0) {
            // The real photo list goes to the adapter with setNull(false); the empty case below
            // gives a one-item placeholder list, no gallery, and setNull(true).
            mGalleyAdapter = new GalleryPhotoAdapter(isUserSelf, mPagerGalley, mUserView.getPhotoList(), this);
            mGalleyAdapter.setNull(false);
            mPagerGalley.setAdapter(mGalleyAdapter);
            if (mUserView.getPhotoList().size() > 1) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, -UIUtils.dip2px(15), 0, 0);
                translateAnimation.setDuration(350);
                translateAnimation.setRepeatCount(1);
                translateAnimation.setStartTime(3000);
                translateAnimation.setRepeatMode(Animation.REVERSE);
            }
            // Shows the plain total, such as "5"; once an item is selected, the listener in
            // setListener replaces it with "1/5" and so on.
            mPhotoNumTV.setText(mUserView.getPhotoList().size() + "");
        } else { // 空数据显示默认图
            ArrayList<com.midenix.peanut.model.bean.ImageView> list = new ArrayList<>();
            com.midenix.peanut.model.bean.ImageView imageView = new com.midenix.peanut.model.bean.ImageView();
            imageView.setSmallPhotoUrl("res:///2130837944");
            list.add(imageView);
            mGalleyAdapter = new GalleryPhotoAdapter(isUserSelf, null, list, this);
            mGalleyAdapter.setNull(true);
            mPagerGalley.setAdapter(mGalleyAdapter);
        }
    }

    private void setListener(View view) {
        // Same-sex viewing wires only the back button; everything inside this block touches views
        // that exist only for the opposite-sex case.
        if (!isSameSex) {
            view.findViewById(R.id.item_space2_note).setOnClickListener(this);
            view.findViewById(R.id.item_space2_qa).setOnClickListener(this);
            view.findViewById(R.id.item_space2_praise).setOnClickListener(this);
            mTopBarRightView.setOnClickListener(this);
            mSayHiView.setOnClickListener(this);
            mLikeView.setOnClickListener(this);
            mSendTipsView.setOnClickListener(this);
            mPagerGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //去图片浏览页
                    com.midenix.peanut.model.bean.ImageView iv = (com.midenix.peanut.model.bean.ImageView) mPagerGalley.getItemAtPosition(position);
                    // Placeholder items, with an empty URL or a "res:" resource URL, do not open
                    // the photo browser.
                    if (StringUtil.isEmpty(iv.getSmallPhotoUrl()) || iv.getSmallPhotoUrl().startsWith("res:")) {
                        return;
                    }
                    Intent browserIntent = IntentUtils.getBrowserIntent((ArrayList) mUserView.getPhotoList(), "from_dynamic", mUserView.getUserId(), position);
                    startActivityForResult(browserIntent, 4225);
                }
            });
            mPagerGalley.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mUserView.getPhotoList() != null && mUserView.getPhotoList().size() > 0) {
                        // Position is zero-based, so position 2 of 5 photos shows "3/5".
                        mPhotoNumTV.setText((position + 1) + "/" + mUserView.getPhotoList().size());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            mGradeStar.setStarListener(this);
            mChatBox.hidenAddViewBtn();
            mChatBox.hidenSoundSwitch(true);
            mChatBox.setListener(new ChatInputBox.ChatInputBoxListener() {
                @Override
                public void startCamera() {
                }

                @Override
                public void starAlbum() {
                }

                @Override
                public void sendMsg(String msg) {
                    LogUtil.e(TAG, "sendMsg--" + msg);
                    // Empty messages are ignored and the box stays open. After sending, the box
                    // closes its keyboard and selection area, restores the resize input mode and
                    // hides itself.
                    if (!StringUtil.isEmpty(msg)) {
                        mPresenter.sendMsg(msg, mUserView.getUserId(), mUserView.getUserIcon(), mUserView.getNickName());
                        mChatBox.closeKeyBoard();
                        if (mChatBox.selectAreaIsShow()) {
                            mChatBox.showSelectArea(false);
                            mChatBox.closeAllSelectInput();
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                        mChatBox.setVisibility(View.GONE);
                    }
                }

                @Override
                public void clickInputBtn(int type) {
                    // Toggles between keyboard and selection area. The area is hidden and the
                    // resize mode restored only 500 ms after the keyboard is asked to open.
                    // Opening the area closes the keyboard and switches to pan mode.
                    if (mChatBox.selectAreaIsShow()) {
                        mChatBox.openKeyBoard();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mChatBox.showSelectArea(false);
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }, 500);
                    } else {
                        mChatBox.showSelectArea(true);
                        mChatBox.closeKeyBoard();
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                }

                @Override
                public void clickGift() {

                }

                @Override
                public void onTouchEditText() {

                }
            });
        }
        mTopBarLeftTextView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4377 is the gift activity started from onClick, so the received gift list is
        // reloaded when it returns; other request codes are ignored.
        switch (requestCode) {
            // 送礼返回后刷新礼物
            case 4377:
                if (!isSameSex) {
                    mPresenter.getUserReceiveGiftList(mLookUserId);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_button) {
            // 邀请对方上传照片，每个对方只邀请一次
            UserView myUser = MyApplication.getInstance().getUserView();
            String myUserId = "";
            String myNickName = "";
            if (myUser != null) {
                myUserId = myUser.getUserId();
                myNickName = myUser.getNickName();
            }
            // The key joins the viewed id and the viewer id, so each viewer can invite each user
            // once. If no user is cached, the viewer part is "".
            String key = "KEY_USER_INVITE" + mLookUserId + myUserId;
            if (!SharePreferenceUtil.getBoolean(key, false)) {
                // Marked as sent before the message goes out, so taps while it is pending see it
                // as already invited. onError clears the mark so a later tap can try again.
                SharePreferenceUtil.saveBoolean(key, true);
                HXHelper.sendText(myNickName + "想对你多一些了解，邀请你上传照片，快去丰富自己的片段吧~", mLookUserId, mUserView.getNickName(),
                        mUserView.getUserIcon(), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                SharePreferenceUtil.saveBoolean(key, true);
                                UIUtils.showToastSafe("邀请飞出去了");
                            }

                            @Override
                            public void onError(int i, String s) {
                                SharePreferenceUtil.saveBoolean(key, false);
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
            } else {
                UIUtils.showToastSafe("您已经邀请过了~");
            }
        } else if (id == R.id.items_space2_gift_sub_her) {
            Intent intentGift = new Intent(getActivity(), GiftAvtivity.class);
            intentGift.putExtra("KEY_LOOKUSERID", mUserView.getUserId());
            intentGift.putExtra("KEY_LOOKUSER_NICKNAME", mUserView.getNickName());
            intentGift.putExtra("KEY_LOOKUSERICON", mUserView.getUserIcon());
            intentGift.putExtra("KEY_IS_USERSELF", false);
            intentGift.putExtra("KEY_FLAG", 8208);
            startActivityForResult(intentGift, 4377);
        } else if (id == R.id.say_hi) {
            // The button is disabled and shown as done right away; onSayHiFail reverts both if the
            // request fails.
            mPresenter.sayHi(mUserView.getUserId());
            mSayHiView.setClickable(false);
            mSayHiIV.setImageResource(R.drawable.hi_aready);
        } else if (id == R.id.like_she) {
            // Also updated right away. onCollectFail only shows a toast and does not re-enable the
            // button.
            mPresenter.collect(mUserView.getUserId());
            mLikeView.setClickable(false);
            mLikeIV.setImageResource(R.drawable.like_aready);
        } else if (id == R.id.send_tips) {
            // Opens the inline chat box; onBackPress or a keyboard hide while no selection area is
            // shown makes it hidden again.
            mChatBox.setVisibility(View.VISIBLE);
            mChatBox.openKeyBoard();
        } else if (id == R.id.item_space2_note) {
            // Notes, Q&A and medals all open SpaceLevel2Activity with a different KEY_FLAG. Only
            // the notes entry also passes the nickname, and the medals entry sends no UserView.
            Intent intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERNICKNAME", mUserView.getNickName());
            intent.putExtra("KEY_USERID", mUserView.getUserId());
            intent.putExtra("KEY_PARCELABLE_USERVIEW", mUserView);
            intent.putExtra("KEY_IS_USERSELF", false);
            intent.putExtra("KEY_FLAG", 8194);
            startActivityForResult(intent, 4230);
        } else if (id == R.id.item_space2_qa) {
            Intent intent2 = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent2.putExtra("KEY_USERID", mUserView.getUserId());
            intent2.putExtra("KEY_PARCELABLE_USERVIEW", mUserView);
            intent2.putExtra("KEY_IS_USERSELF", false);
            intent2.putExtra("KEY_FLAG", 8196);
            startActivityForResult(intent2, 4230);
        } else if (id == R.id.item_space2_praise) {
            Intent intent3 = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent3.putExtra("KEY_USERID", mUserView.getUserId());
            intent3.putExtra("KEY_IS_USERSELF", false);
            intent3.putExtra("KEY_FLAG", 8197);
            startActivityForResult(intent3, 4228);
        } else if (id == R.id.space_topbar_left) {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            if (mChatBox != null) {
                InputMethodUtil.hide(getActivity(), mChatBox);
            }
            getActivity().onBackPressed();
        } else if (id == R.id.space_topbar_right) {//更多
            if (mPopubMore == null) {
                // Built once with this fragment as its listener and shown at the top right, offset
                // 20 dp and 70 dp from the anchor.
                mPopubMore = DialogUtils.getPopubMore(this);
                mPopubMore.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, UIUtils.dip2px(20), UIUtils.dip2px(70));
            } else if (!mPopubMore.isShowing()) {
                mPopubMore.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, UIUtils.dip2px(20), UIUtils.dip2px(70));
            }
        }
    }


    /**
     * The popup's button listener does nothing, so the page is closed by dismissing the popup,
     * whose dismiss listener finishes the activity.
     */
    void showForbidPopub() {
        if (mPopubForbid == null) {
            mPopubForbid = DialogUtils.getPopubForbid(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mPopubForbid.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getActivity().finish();
                }
            });
            mPopubForbid.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        } else if (!mPopubForbid.isShowing()) {
            mPopubForbid.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public boolean onBackPress() {
        // Back first closes an open chat box and consumes the event; only a second back goes to
        // the base class.
        if (mChatBox != null && mChatBox.isShown()) {
            mChatBox.closeKeyBoard();
            mChatBox.setVisibility(View.GONE);
            return true;
        } else {
            return super.onBackPress();
        }
    }

    @Override
    public void refreshUserInfo(UserView data) {
        // A user status of 1 shows the blocking popup instead of the page. Any other result,
        // including null, is passed on to onLoadFinish.
        if (data != null && data.getUserStatus() == 1) {
            showForbidPopub();
        } else {
            onLoadFinish(data);
        }
    }

    @Override
    public void onGetUserInfoServerError() {
        LogUtil.e(TAG, "onGetUserInfoServerError");
        // Null tells the base loading logic that no data arrived.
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
        mSayHiView.setClickable(true);
        mSayHiIV.setImageResource(R.drawable.selector_space_hi);
    }

    @Override
    public void onSayHiSuccess() {
        // Greeting alone gives 4374. If the like already succeeded, the combined 4376 is used, so
        // the order of the two successes never matters.
        if (areadyCollect) {
            getActivity().setResult(4376);
        } else {
            getActivity().setResult(4374);
        }
        areadySayhi = true;
        UIUtils.showToastSafe("打招呼成功");
    }

    @Override
    public void onSendMsgSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("邀请成功");
    }

    @Override
    public void onSendMsgFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("邀请失败");
    }

    @Override
    public void selectStars(int stars) {
        // The score request is sent at once. The star row then collapses: after a 400 ms delay its
        // height animates from the measured value to 0 over 500 ms, for example 120 px down to 0,
        // and the container and divider are hidden at the end.
        mPresenter.score(mUserView.getUserId(), stars);
        final int measuredHeight = mGradeStar.getMeasuredHeight();
        final ViewGroup.LayoutParams params = mGradeStar.getLayoutParams();
        final ValueAnimator va = ValueAnimator.ofInt(measuredHeight, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Writing the animated value into the layout params on each frame makes the parent
                // re-layout at the shrinking height.
                int height = (Integer) animator.getAnimatedValue();
                params.height = height;
                mGradeStar.setLayoutParams(params);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mGradeStarContainer.setVisibility(View.GONE);
                mGradeStarContainerLine.setVisibility(View.GONE);
                LogUtil.i(TAG, "onAnimationEnd--->");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setDuration(500);
        va.setStartDelay(400);
        va.start();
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
        // Checked because the reply can arrive after the fragment has left its activity. Like
        // alone gives 4375, and after a greeting it gives 4376.
        if (getActivity() != null) {
            if (areadySayhi) {
                getActivity().setResult(4376);
            } else {
                getActivity().setResult(4375);
            }
            UIUtils.showToastSafe("喜欢成功");
            areadyCollect = true;
        }
    }

    @Override
    public void onCollectFail() {
        UIUtils.showToastSafe("喜欢失败");
    }

    @Override
    public void smoothSrollBy(int y) {

    }

    @Override
    public void smoothSrollTo(int y) {

    }

    @Override
    public void onSoftDisplay() {
        LogUtil.e(TAG, "onSoftDisplay");

    }

    @Override
    public void onSoftHide() {
        LogUtil.e(TAG, "onSoftHide");
        // Hiding the keyboard also hides the chat box, unless the selection area is open in the
        // keyboard's place.
        if (mChatBox != null && !mChatBox.selectAreaIsShow()) {
            mChatBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshOnGetCommonQAList(List<CommonQAView> data) {

    }

    @Override
    public void refreshMeCollect(List<CollectView> userViewList) {

    }

    @Override
    public void onUploadUserIconSuccess() {

    }

    @Override
    public void onUploadUserIconFail() {

    }

    @Override
    public void onReportFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报失败");
    }

    @Override
    public void onReportSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报成功");
    }

    @Override
    public void onPullblackFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("拉黑失败");
    }

    @Override
    public void onPullblackSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("已拉黑");
    }

    @Override
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> userReceiveGiftViewList, int giftNum) {
        LogUtil.e(TAG, "获取对方礼物userReceiveGiftViewList》》》》" + userReceiveGiftViewList);
        // Does nothing before setGift has created the adapter, which is the same-sex case. The
        // adapter is cleared only when it already has data.
        if (userReceiveGiftViewList != null && mGiftAdapter != null) {
            if (mGiftAdapter.getDataCount() > 0) {
                mGiftAdapter.clear();
            }

            // 送礼入口之后最多显示两个礼物
            int count = 1;
            // count starts at 1 and is used as the insert index, so at most two gifts go in, at 1
            // and 2. With 5 gifts, the loop stops when count reaches 3.
            for (UserReceiveGiftView v : userReceiveGiftViewList) {
                if (count > 2) {
                    break;
                }
                mGiftAdapter.addItem(count, v);
                count++;
            }
            mGiftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetUserReceiveGiftViewFail() {
        LogUtil.e(TAG, "获取对方礼物异常");
    }

    @Override
    public void refreshGetMedalList(GetMedalListResponse response) {
        if (response != null) {
            // Only the number of medal entries MedalUtils builds from the response is shown,
            // through setPraise.
            Map<MedalUtils.KEY, MedalView> medalViewMap = MedalUtils.caculate(response);
            setPraise(medalViewMap.size());
        }
    }

    @Override
    public void onGetCollectNum(int num) {

    }

    @Override
    public void pullBlack() {
        // Blocking needs confirmation. The progress dialog opened here is closed by
        // onPullblackSuccess or onPullblackFail.
        DialogUtils.showDialogFragment("确定要拉黑Ta吗？", new DialogUtils.MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                DialogUtils.showProgressFragment(null, getFragmentManager());
                mPresenter.pullBlack(mLookUserId);
            }
        }, getFragmentManager());
    }

    @Override
    public void clickReport() {
        // Created once with this fragment as OnReportListener and centered over the top bar; a
        // choice arrives in onReport.
        if (mPopubReport == null) {
            mPopubReport = DialogUtils.getPopubReport(this);
            mPopubReport.showAtLocation(mTopBarView, Gravity.CENTER, 0, 0);
        } else if (!mPopubReport.isShowing()) {
            mPopubReport.showAtLocation(mTopBarView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReport(int type) {
        // The progress dialog stays until onReportSuccess or onReportFail closes it.
        DialogUtils.showProgressFragment(null, getFragmentManager());
        mPresenter.report(type, mUserView.getUserId(), mUserView.getNickName());
    }

}
