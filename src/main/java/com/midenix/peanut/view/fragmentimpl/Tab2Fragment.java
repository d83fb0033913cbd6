/*
 * Presents users one card at a time for star rating. A batch from Tab2Presenter is stored with its
 * cursor at 0, and picking a card sends the score. When the presenter calls startAnim, the card
 * plays its stars, leaves the screen, and the cursor moves on. Once the cursor passes the end of a
 * non-empty batch the next batch is fetched, while a null or empty batch shows the empty view.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ScoreUserView;
import com.midenix.peanut.presenter.Tab2Presenter;
import com.midenix.peanut.view.ITab2View;
import com.midenix.peanut.view.activityimpl.GradeRecordActivity;
import com.midenix.peanut.view.custome.Tab2CentreCardView;
import com.tencent.stat.StatService;

import java.util.ArrayList;

/**
 * 首页打分tab：一张张卡片给用户打星，打分成功后卡片飞走换下一个
 */
public class Tab2Fragment extends BaseFragment implements ITab2View, View.OnClickListener,
		Tab2CentreCardView.CardViewListener {

	private Tab2Presenter mPresenter;
	private Tab2CentreCardView mCard;
	private View mEmptyView;
	private ArrayList<ScoreUserView> mUsers;
	/**
	 * Index of the card on screen within mUsers; every new batch resets it to 0.
	 */
	private int mIndex;
	/**
	 * Stars from the last pick, kept until startAnim plays them.
	 */
	private int mStars;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new Tab2Presenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab2_fragment, container, false);
		mCard = (Tab2CentreCardView) view.findViewById(R.id.tab2_card);
		mCard.setCardViewListener(this);
		mEmptyView = view.findViewById(R.id.tab2_empty);
		view.findViewById(R.id.tab2_top_bar_record).setOnClickListener(this);
		mPresenter.getScoreUser();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab2_top_bar_record:
			startActivity(new Intent(getActivity(), GradeRecordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 显示当前用户的卡片；一组打完后再取一组，取不到则显示空页
	 */
	private void showCard() {
		if (mUsers != null && mIndex < mUsers.size()) {
			mEmptyView.setVisibility(View.GONE);
			// Clears the leftover fly-away animation before the card is reused for the next user.
			mCard.clearAnimation();
			mCard.setVisibility(View.VISIBLE);
			mCard.initData(mUsers.get(mIndex));
		} else if (mUsers != null && mUsers.size() > 0) {
			// Example: with a batch of 3, mIndex is 3 after the third card, so the next batch is
			// requested.
			mPresenter.getScoreUser();
		} else {
			mCard.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void pickCard(Tab2CentreCardView centreCardView, int stars, ScoreUserView user) {
		mStars = stars;
		// Without a user only the stars are stored and no score is sent.
		if (user != null) {
			mPresenter.score(user.getUserId(), stars);
		}
	}

	@Override
	public void refreshData(ArrayList<ScoreUserView> users) {
		mUsers = users;
		mIndex = 0;
		showCard();
	}

	/**
	 * 打分成功：星星动画，之后卡片飞走，再显示下一个
	 */
	@Override
	public void startAnim() {
		mCard.startStarAnim(mStars);
		// The card stays 1000 ms for the stars and then flies away; the next card appears 500 ms
		// after that.
		mCard.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCard.removeFromeScreen();
				mCard.postDelayed(new Runnable() {
					@Override
					public void run() {
						mIndex++;
						showCard();
					}
				}, 500);
			}
		}, 1000);
	}

	@Override
	public void resetStar() {
		mCard.resetStar();
	}

	@Override
	public int getWidth() {
		// Both sizes are the screen width, so the reported size is square.
		return MyApplication.SCREEN_WIDTH;
	}

	@Override
	public int getHeight() {
		return MyApplication.SCREEN_WIDTH;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "打脸");
		} else {
			StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "打脸");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "打脸");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "打脸");
	}
}
