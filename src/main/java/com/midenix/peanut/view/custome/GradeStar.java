/*
 * A five-star rating widget. Clicking a star resets all stars, paints every star up to the clicked
 * one with the selected drawable, queues a scale pulse for each of those stars in one shared
 * AnimatorSet, and reports the count to the listener. The pulse does not start on click: statAnim
 * must be called afterwards to start it and to fill the prompt with a random phrase and an icon
 * chosen by the count. When the pulse ends, the star row slides left and fades, the hint text
 * fades out and the prompt layout fades in. initGradeView puts the rows back for the next rating.
 */
package com.midenix.peanut.view.custome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;

import java.util.Random;

public class GradeStar extends LinearLayout implements View.OnClickListener {
	/**
	 * Star counts passed to the listener, from one to five; each equals the number of stars
	 * painted as selected.
	 */
	private static final int STAR_ONE = 1;
	private static final int STAR_TWO = 2;
	private static final int STAR_THREE = 3;
	private static final int STAR_FOUR = 4;
	private static final int STAR_FIVE = 5;
	private ImageButton mStar1, mStar2, mStar3, mStar4, mStar5;
	private SelectedStarListener mStarListener;
	/**
	 * Pulse set built up by star clicks and cleared when it ends; statAnim starts whatever set it
	 * holds, so a click must come first.
	 */
	private Animator starAnim = null;
	private View view;
	private TextView mTextPrompt;
	private RelativeLayout mStarPromptLayout;
	private LinearLayout mStartLayout;
	private ImageView mPromptIcon;
	private TextView mPromptTv;
	/**
	 * Drawables for unselected and selected stars; setStarDrawable replaces both.
	 */
	private int mStarNormalResId = R.drawable.star_default;
	private int mStarSelectedResId = R.drawable.star_foc;
	private Animator starOutAnim = null;
	private Animator reverseOutAnim = null;
	private Context mContext;

	/**
	 * Calls resetStars so the new normal drawable shows at once, which also clears any current
	 * selection.
	 */
	public void setStarDrawable(int normalResId, int selectedResId) {
		mStarNormalResId = normalResId;
		mStarSelectedResId = selectedResId;
		resetStars();
	}

	/**
	 * This is the only constructor, so the widget is built from a layout or with an explicit
	 * attribute set.
	 */
	public GradeStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mContext = context;
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to the widget, so the star
		// and prompt views below are found inside it.
		view = inflater.inflate(R.layout.grage_view, this);
		mStar1 = (ImageButton) view.findViewById(R.id.start_one);
		mStar2 = (ImageButton) view.findViewById(R.id.start_two);
		mStar3 = (ImageButton) view.findViewById(R.id.start_three);
		mStar4 = (ImageButton) view.findViewById(R.id.start_four);
		mStar5 = (ImageButton) view.findViewById(R.id.start_five);
		mStar1.setOnClickListener(this);
		mStar2.setOnClickListener(this);
		mStar3.setOnClickListener(this);
		mStar4.setOnClickListener(this);
		mStar5.setOnClickListener(this);
		mTextPrompt = (TextView) findViewById(R.id.grade_text_prompt);
		mStartLayout = (LinearLayout) findViewById(R.id.grade_star_layout);
		mPromptIcon = (ImageView) findViewById(R.id.grade_prompt_icon);
		mPromptTv = (TextView) findViewById(R.id.grade_prompt_tv);
		mStarPromptLayout = (RelativeLayout) findViewById(R.id.grade_prompt);
	}

	@Override
	public void onClick(View v) {
		// Resetting first lets a lower rating clear the higher stars: after four stars, clicking
		// the second leaves stars three and four normal.
		resetStars();
		switch (v.getId()) {
		case R.id.start_one:
			selectStarOne();
			selectedStars(STAR_ONE);
			break;
		case R.id.start_two:
			selectStarTwo();
			selectedStars(STAR_TWO);
			break;
		case R.id.start_three:
			selectThree();
			selectedStars(STAR_THREE);
			break;
		case R.id.start_four:
			selectFour();
			selectedStars(STAR_FOUR);
			break;
		case R.id.start_five:
			selectFive();
			selectedStars(STAR_FIVE);
			break;
		}
	}

	private void selectStarOne() {
		mStar1.setBackgroundResource(mStarSelectedResId);
		createAnimation(mStar1);
	}

	private void selectStarTwo() {
		selectStarOne();
		mStar2.setBackgroundResource(mStarSelectedResId);
		createAnimation(mStar2);
	}

	/**
	 * Each select method calls the one below it, so selecting star three paints and animates stars
	 * one, two and three, adding three animators to the same set.
	 */
	private void selectThree() {
		selectStarTwo();
		mStar3.setBackgroundResource(mStarSelectedResId);
		createAnimation(mStar3);
	}

	private void selectFour() {
		selectThree();
		mStar4.setBackgroundResource(mStarSelectedResId);
		createAnimation(mStar4);
	}

	private void selectFive() {
		selectFour();
		mStar5.setBackgroundResource(mStarSelectedResId);
		createAnimation(mStar5);
	}

	public void setHintTextSize(int sizeInDip) {
		mTextPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDip);
	}

	/**
	 * Only backgrounds change; scale, position and the prompt views are left as they are.
	 */
	public void resetStars() {
		mStar1.setBackgroundResource(mStarNormalResId);
		mStar2.setBackgroundResource(mStarNormalResId);
		mStar3.setBackgroundResource(mStarNormalResId);
		mStar4.setBackgroundResource(mStarNormalResId);
		mStar5.setBackgroundResource(mStarNormalResId);
	}

	private void selectedStars(int stars) {
		if (mStarListener != null) {
			mStarListener.selectStars(stars);
		}
	}

	public interface SelectedStarListener {
		public void selectStars(int stars);
	}

	/**
	 * Fewer than three stars picks one icon and three or more the other: 2 stars gives imo_44, 3
	 * gives imo_09.
	 */
	private void createMarkedWords(int stars) {
		if (stars < 3) {
			mPromptIcon.setBackgroundResource(R.drawable.imo_44);
		} else {
			mPromptIcon.setBackgroundResource(R.drawable.imo_09);
		}
		String[] words = mContext.getResources().getStringArray(R.array.grade_marked_words);
		Random random = new Random();
		// An empty string array makes nextInt(0) throw IllegalArgumentException; otherwise the
		// phrase is picked at random and may repeat between ratings.
		mPromptTv.setText(words[random.nextInt(words.length)]);
	}

	public void setStarListener(SelectedStarListener listener) {
		mStarListener = listener;
	}

	private void createAnimation(View view) {
		// The set is reused across the stars of one click, so all their pulses play together when
		// it starts.
		if (starAnim == null) {
			starAnim = new AnimatorSet();
		}
		// On end the field is cleared so the next click builds a fresh set, then the slide-out
		// runs.
		starAnim.addListener(new MyAmimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				starAnim = null;
				createOutAnimation(mStartLayout, mTextPrompt, mStarPromptLayout);
			}
		});
		if (view != null) {
			// Each star grows to 1.5 times its size and returns to normal over 500 ms.
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
			PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);
			ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhZ);
			oa.setDuration(500);
			oa.setRepeatCount(0);
			oa.setRepeatMode(ObjectAnimator.REVERSE);
			((AnimatorSet) starAnim).playTogether(oa);
		}
	}

	/**
	 * Builds the slide-out set and starts it. Each call uses a new set.
	 */
	private void createOutAnimation(View startLayout, View textPrompt, View promptLayout) {
		if (starOutAnim == null) {
			starOutAnim = new AnimatorSet();
		}
		starOutAnim.addListener(new MyAmimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Once the fades end, the faded rows become INVISIBLE, keeping their space in the
				// layout, and the prompt layout is made VISIBLE.
				mTextPrompt.setVisibility(View.INVISIBLE);
				mStartLayout.setVisibility(View.INVISIBLE);
				mStarPromptLayout.setVisibility(View.VISIBLE);
			}
		});
		// Animating "x" writes translationX, which is why initGradeView can undo the slide by
		// setting translationX back to 0; the end value -getWidth() moves the row left by the
		// widget's full width.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", view.getX(), -getWidth());
		// pvhAlpha is shared by oa1 and oa2, so the star row and the hint text fade out in step.
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
		PropertyValuesHolder pvhAlphaIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(startLayout, pvhX, pvhAlpha);
		ObjectAnimator oa2 = ObjectAnimator.ofPropertyValuesHolder(textPrompt, pvhAlpha);
		ObjectAnimator oa3 = ObjectAnimator.ofPropertyValuesHolder(promptLayout, pvhAlphaIn);
		((AnimatorSet) starOutAnim).playTogether(oa1, oa2, oa3);
		// The duration set on the AnimatorSet applies 500 ms to all three animators.
		starOutAnim.setDuration(500);
		starOutAnim.start();
		// Clearing the field does not stop the running set; it only makes the next call build a
		// new one.
		starOutAnim = null;
	}

	public void initGradeView() {
		LogUtil.i("initGradView", "init card ui");
		resetStars();
		// Undoes the slide-out, so the next card can be rated.
		mStartLayout.setTranslationX(0f);
		// The slide-out leaves alpha at 0, so the row and the hint text are made opaque again
		// before they are shown.
		mStartLayout.setAlpha(1f);
		mTextPrompt.setAlpha(1f);
		mStartLayout.setVisibility(View.VISIBLE);
		mTextPrompt.setVisibility(View.VISIBLE);
		// The prompt layout goes back to INVISIBLE until the next slide-out reveals it.
		mStarPromptLayout.setVisibility(View.INVISIBLE);
	}

	private void reverseAnimation(View startLayout, View textPrompt, View promptLayout) {
		if (reverseOutAnim == null) {
			reverseOutAnim = new AnimatorSet();
		}
		reverseOutAnim.addListener(new MyAmimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mTextPrompt.setVisibility(View.VISIBLE);
				mStartLayout.setVisibility(View.VISIBLE);
				mStarPromptLayout.setVisibility(View.INVISIBLE);
			}
		});
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", -getWidth(), 0f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		PropertyValuesHolder pvhAlphaIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(startLayout, pvhX, pvhAlpha);
		ObjectAnimator oa2 = ObjectAnimator.ofPropertyValuesHolder(textPrompt, pvhAlpha);
		ObjectAnimator oa3 = ObjectAnimator.ofPropertyValuesHolder(promptLayout, pvhAlphaIn);
		((AnimatorSet) reverseOutAnim).playTogether(oa1, oa2, oa3);
		reverseOutAnim.setDuration(10);
	}

	/**
	 * Starts the pulse set built by the last click and fills the prompt; stars only chooses the
	 * icon and is not checked against the clicked count.
	 */
	public void statAnim(int stars) {
		starAnim.start();
		createMarkedWords(stars);
	}
}
