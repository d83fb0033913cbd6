/*
 * Builds a red title bar in code from XML attributes. It holds a clickable left group with an icon
 * and a title, at most one right control chosen by a type attribute, and a thin divider along the
 * bottom. The constructor copies the attributes into fields before init() runs, and init() builds
 * the views from those fields. Each right control variant gets the id navi_right_btn, which the
 * id-based right-button setters use to find it. The setters that go through mRightTV work only
 * when the default text button was created.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

public class NavigationBar extends FrameLayout {

	private LinearLayout mLeftLayout;
	private ImageView mLeftIV;
	private TextView mLeftTV;
	private TextView mRightTV;
	private ImageView mSendTopicIV;

	/**
	 * Title text; init falls back to the app name when the attribute is absent.
	 */
	private String mIitle;
	private String mRightText;
    private int mImageResId;
	/**
	 * Decides whether the right control starts VISIBLE or INVISIBLE; defaults to false.
	 */
	private boolean mRightBtnVisiable;
	/**
	 * Chooses the right control. Empty means the default text button, a TYPE_ value picks that
	 * variant, and any other value adds no right control.
	 */
	private String mRightBtnType;

	private static final String TYPE_SEND_TOPIC = "sendTopic";
	private static final String TYPE_TOPIC_REMIND = "topicRemind";
    private static final String TYPE_LOGO = "logo";

	public NavigationBar(Context context) {
		// The shorter constructors chain to the three-argument one, so attributes are parsed in
		// one place.
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.navigationbar);
        // 下标对应 R.styleable.navigationbar 中的属性顺序
        mIitle = typedArray.getString(2);
        mRightText = typedArray.getString(1);
        mImageResId = typedArray.getResourceId(3, R.drawable.back_nor);
        mRightBtnVisiable = typedArray.getBoolean(0,false);
        mRightBtnType = typedArray.getString(4);
        // Recycle only after every value has been copied out, because the TypedArray can't be read
        // afterwards.
        typedArray.recycle();
        init();
	}

	private void init() {
        setBackgroundResource(R.color.color_e24c45);

        /** 添加左侧布局 */
        mLeftLayout = new LinearLayout(getContext());
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setBackgroundResource(R.drawable.selector_transparent_alpha);
        mLeftLayout.setFocusable(true);
        mLeftLayout.setClickable(true);
        // The id makes the left group, which holds the icon and title, findable like the right
        // control; it is given clickable and focusable state above.
        mLeftLayout.setId(R.id.navi_left_btn);

        mLeftIV = new ImageView(getContext());
        mLeftIV.setBackgroundResource(mImageResId);
        LinearLayout.LayoutParams leftItemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // One LayoutParams instance is shared by the icon and the title; both take full height and
        // are centred vertically.
        leftItemParams.gravity = Gravity.CENTER_VERTICAL;


        mLeftTV = new TextView(getContext());
        mLeftTV.setGravity(Gravity.CENTER_VERTICAL);
        mLeftTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mLeftTV.setTextColor(Color.WHITE);
        // The title is limited to ten ems on a single line and ends with an ellipsis when it is
        // longer.
        mLeftTV.setMaxEms(10);
        mLeftTV.setSingleLine(true);
        mLeftTV.setEllipsize(TextUtils.TruncateAt.END);
        mLeftTV.setPadding(0,0, UIUtils.dip2px(18),0);
        if (mIitle==null){
            mIitle = getResources().getString(R.string.app_name);
        }
        mLeftTV.setText(mIitle);

        mLeftLayout.addView(mLeftIV,leftItemParams);
        mLeftLayout.addView(mLeftTV,leftItemParams);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mLeftLayout,leftParams);

        /**添加右侧按钮布局 */
        if (StringUtil.isEmpty(mRightBtnType)){
            showDefaultRightBtn();
        }else if (TYPE_SEND_TOPIC.equals(mRightBtnType)){
        	showSendTopicBtn();
		}else if(TYPE_TOPIC_REMIND.equals(mRightBtnType)){
            showTopicRemindBtn();
		}else if (TYPE_LOGO.equals(mRightBtnType)){
            showLogoImage();
        }

        /** 添加底部分割线 */
        View lineButtom = new View(getContext());
        // A divider half a dp high, spanning the full width and pinned to the bottom edge.
        FrameLayout.LayoutParams lineBottomParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,UIUtils.getDimens(R.dimen.d_0_5));
        lineBottomParam.gravity = Gravity.BOTTOM;
        lineButtom.setBackgroundResource(R.color.color_f6f6f6);
        addView(lineButtom,lineBottomParam);
	}

    private void showLogoImage() {
        ImageView mLogoIV = new ImageView(getContext());
        mLogoIV.setImageResource(R.drawable.logo);
        mLogoIV.setId(R.id.navi_right_btn);
        mLogoIV.setVisibility(mRightBtnVisiable?View.VISIBLE: View.INVISIBLE);
        // The logo shares the right-button id but does not take clicks.
        mLogoIV.setClickable(false);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The logo sits 20 dp from the right edge, the default text button 12 dp, and the image
        // buttons rely only on their own padding.
        rightParams.rightMargin = UIUtils.dip2px(20);
        addView(mLogoIV,rightParams);
    }


    private void showTopicRemindBtn() {
        // Styled like the send-topic button but with the remind icon; both store their view in
        // mSendTopicIV.
        mSendTopicIV = new ImageView(getContext());
        mSendTopicIV.setBackgroundResource(R.drawable.selector_space_set);
        mSendTopicIV.setImageResource(R.drawable.topic_detail_remind);
        mSendTopicIV.setId(R.id.navi_right_btn);
        mSendTopicIV.setPadding(UIUtils.dip2px(12),UIUtils.dip2px(5),UIUtils.dip2px(12),UIUtils.dip2px(5));
        mSendTopicIV.setVisibility(mRightBtnVisiable?View.VISIBLE: View.INVISIBLE);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(mSendTopicIV,rightParams);
    }


	public void setLeftLayoutVisiable(int visiable) {
		mLeftLayout.setVisibility(visiable);
	}

	public void setLeftBtnOnClickListener(OnClickListener onClickListener) {
		mLeftLayout.setOnClickListener(onClickListener);
	}

	public void setRightBtnOnClickListener(OnClickListener onClickListener) {
		// Looks the right control up by id, so this works for whichever variant init added.
		findViewById(R.id.navi_right_btn).setOnClickListener(onClickListener);
	}

	public void setRightBtnBackgroun(int resId) {
		// Goes through mRightTV, which only showDefaultRightBtn assigns.
		mRightTV.setBackgroundResource(resId);
	}

	public void showDefaultRightBtn() {
		mRightTV = new TextView(getContext());
		mRightTV.setGravity(Gravity.CENTER);
		mRightTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mRightTV.setTextColor(Color.WHITE);
		// The right text is drawn at 65% opacity against the bar.
		mRightTV.setAlpha(0.65f);
		mRightTV.setBackgroundResource(R.drawable.top_bar_btn_bg_selector);
		// An empty attribute falls back to the confirm string.
		if (StringUtil.isEmpty(mRightText)){
            mRightText = getResources().getString(R.string.confirm);
        }
        mRightTV.setText(mRightText);
		mRightTV.setId(R.id.navi_right_btn);
		mRightTV.setVisibility(mRightBtnVisiable?View.VISIBLE: View.INVISIBLE);

		FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
		rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		rightParams.rightMargin = UIUtils.dip2px(12);
		addView(mRightTV, rightParams);
	}

	public void showSendTopicBtn() {
	    mSendTopicIV = new ImageView(getContext());
	    mSendTopicIV.setBackgroundResource(R.drawable.selector_space_set);
	    mSendTopicIV.setImageResource(R.drawable.send_topic);
	    mSendTopicIV.setId(R.id.navi_right_btn);
	    mSendTopicIV.setPadding(UIUtils.dip2px(12),UIUtils.dip2px(5),UIUtils.dip2px(12),UIUtils.dip2px(5));
	    mSendTopicIV.setVisibility(mRightBtnVisiable?View.VISIBLE: View.INVISIBLE);

	    FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
	    rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		addView(mSendTopicIV, rightParams);
	}
	
	public void setRightBtnClickable(boolean clickable){
	    // Like the other mRightTV setters, this needs the default text button to have been
	    // created.
	    mRightTV.setClickable(clickable);
	}

	public void setRightBtnVisiable(int visiable) {
		// Uses the same id lookup as the click setter.
		findViewById(R.id.navi_right_btn).setVisibility(visiable);
	}

    public void setRightBtnText(String text){
        mRightTV.setText(text);
    }

    public void setTitle(String title) {
        // Updates both the field and the left text view, so the stored title matches what is
        // shown.
        mIitle = title;
        mLeftTV.setText(mIitle);
	}


	
}
