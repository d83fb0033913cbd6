/*
 * A rating card that shows one user's avatar, nickname, age and tag data, and lets the viewer
 * score that user with a star widget. The constructors call initView, which inflates the layout
 * and wires the listeners. initData fills the views from a ScoreUserView and resets the stars.
 * When GradeStar reports a choice through selectStars, the card, the star count and the current
 * user go to the registered CardViewListener. Dragging code tilts the card with setCardAngle and
 * setCardNoAngle, and removeFromeScreen plays one of two exit animations.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ScoreUserView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import java.util.Random;

public class Tab2CentreCardView extends RelativeLayout implements GradeStar.SelectedStarListener {
	/**
	 * Both exit animations are loaded once in initView and reused on every removal.
	 */
	private Animation animation1;
	private Animation animation2;
	private GradeStar mGradeStar;
	private CardViewListener mCardViewListener;
	/**
	 * Set only by initData with a non-null user; passing null keeps the previous user.
	 */
	private ScoreUserView user;
	private Context context;
	private SimpleDraweeView mUserHead;
	private TextView mNickName;
	private TextView mAge;
	private LinearLayout userInfoLayout;
	private MyLinearLayout mLable;
	private static final String TAG = Tab2CentreCardView.class.getSimpleName();

	public Tab2CentreCardView(Context context) {
		super(context);
		// Kept for starting the profile activity and inflating label views.
		this.context = context;
		initView(context);
	}

	public Tab2CentreCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}
	/**
	 * Inflating with this card as the root makes the findViewById calls search the card's own
	 * children. The later methods use these fields, so this must run first.
	 */
	private void initView(Context context) {
		animation1 = AnimationUtils.loadAnimation(context, R.anim.grade_card_anim);
		animation2 = AnimationUtils.loadAnimation(context, R.anim.grade_card_anim_2);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.grade_view_layout, this);
		mGradeStar = (GradeStar) findViewById(R.id.tab2_grade_star);
		mUserHead = (SimpleDraweeView) findViewById(R.id.tab2_card_image);
		mNickName = (TextView) findViewById(R.id.tab2_card_nickname);
		mAge = (TextView) findViewById(R.id.tab2_card_age);
		userInfoLayout = (LinearLayout) findViewById(R.id.tab2_card_user_info);
		mLable = (MyLinearLayout) findViewById(R.id.tab2_card_label);
		// Registering the card here routes star selections from GradeStar into selectStars.
		mGradeStar.setStarListener(this);
		mNickName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Navigation needs both a listener and a user, so taps before setCardViewListener,
				// or before initData with a non-null user, do nothing.
				if (mCardViewListener != null && user != null) {
					Intent intent = new Intent(Tab2CentreCardView.this.context, HerSpaceActivity.class);
					intent.putExtra("KEY_USERID", user.getUserId());
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
					// not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Tab2CentreCardView.this.context.startActivity(intent);
				}
			}
		});
		
		mUserHead.setOnTouchListener(new MyTouchListener());
	}

	private class MyTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the avatar's normal handling and its
			// parents still get the event.
			return false;
		}

	}

	/**
	 * Each call inflates a new label with an 8dp right margin, converted to pixels by
	 * UIUtils.dip2px. It is appended after the existing labels, and nothing here removes earlier
	 * ones.
	 */
	public void addLabel(String lable) {
		MarginLayoutParams params = new MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = UIUtils.dip2px(8);
		TextView childAt = (TextView) View.inflate(context, R.layout.card_label_item, null);
		childAt.setText(lable);
		mLable.addView(childAt, params);
	}

	public void removeFromeScreen() {
		// nextInt(2) yields 0 or 1, so each animation has roughly even odds.
		int random = new Random().nextInt(2);
		if (random == 0) {
			this.startAnimation(animation1);
		} else {
			this.startAnimation(animation2);
		}
	}

	/**
	 * 拖拽使用 用于拖拽过程中角度的变化
	 * 
	 * @param angle
	 */
	public void setCardAngle(int angle) {
		// The pivot is the card's centre (0.5 of its own width and height). A 1 ms run with
		// fillAfter makes the card jump to the angle and hold it. Each call starts from 0, so
		// angles are absolute: setCardAngle(10) then setCardAngle(15) ends at 15 degrees, not 25.
		RotateAnimation animation = new RotateAnimation(0, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1);
		animation.setFillAfter(true);// 保持旋转角度
		this.startAnimation(animation);
	}

	/**
	 * 拖拽图片回到原点
	 */
	public void setCardNoAngle() {
		// A 0-to-0 rotation with fillAfter replaces the held tilt, so the card draws upright
		// again.
		RotateAnimation animation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1);
		animation.setFillAfter(true);// 保持旋转角度
		this.startAnimation(animation);
	}

	@Override
	public void selectStars(int stars) {
		if (mCardViewListener != null) {
			mCardViewListener.pickCard(this, stars, user);
		}
	}

	public void hidenUserInfo() {
		// INVISIBLE keeps the layout space, so the card's other children do not shift.
		userInfoLayout.setVisibility(View.INVISIBLE);
	}

	public void showUserInfo() {
		userInfoLayout.setVisibility(View.VISIBLE);
	}

	public void setCardViewListener(CardViewListener mCardViewListener) {
		this.mCardViewListener = mCardViewListener;
	}

	public void initData(ScoreUserView user) {
		// The stars are reset before the null check, so a reused card starts unrated even when no
		// user is given.
		initCardUI();
		if (user != null) {
			this.user = user;
			mUserHead.setImageURI(Uri.parse(user.getUserIcon()));
			mNickName.setText(user.getNickName());
			// The age is shown with the Chinese suffix for years of age.
			mAge.setText(user.getAge() + "岁");
			if (user.getUserTagViewList() != null && user.getUserTagViewList().size() > 0) {

				LogUtil.i(TAG, "the user tag size is ::" + user.getUserTagViewList().size());

				MarginLayoutParams params = new MarginLayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = (int) this.getResources().getDimension(R.dimen.d_12);
				TextView myView = (TextView) View.inflate(context, R.layout.label_filter_grade_label_item, null);
			}else{
				LogUtil.i(TAG, "the user tag size is null");
			}
		}
	}

	public void initCardUI() {
		mGradeStar.initGradeView();
	}

	public void startStarAnim(int location) {
		mGradeStar.statAnim(location);
	}
	
	public void resetStar(){
		if(mGradeStar != null){
			mGradeStar.resetStars();
		}
	}

	/**
	 * Implementations receive the card itself, the chosen star count and the shown user, which may
	 * be null.
	 */
	public interface CardViewListener {
		void pickCard(Tab2CentreCardView centreCardView, int stars, ScoreUserView user);
	}

}
