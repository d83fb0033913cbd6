/*
 * Renders a medal row like SpaceMedalHolder, but covering positions 0 to 8. Position 0 is the
 * full-profile medal with a goal of 100, and the counter medals sit one position lower. For each
 * counter medal below its goal, the remaining count is joined into the description through
 * getContent. The separate hint view is made visible but gets no text here. refreshView writes
 * state 0 or 2 into the data before styling the button from it, and onClick maps the same
 * positions to ISpaceMedalView actions.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceMedalView;

public class SpaceMedalHolder2 extends BaseHolder<MedalView> implements
		OnClickListener {

	private SimpleDraweeView mDraweeView;
	private TextView mMedalNameTV;
	private TextView mdesTV;
	private TextView mDesLimitTV;
	private TextView mActionTV;

	ISpaceMedalView mView;

	public SpaceMedalHolder2(ISpaceMedalView view) {
		mView = view;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_praise);

		mDraweeView = (SimpleDraweeView) view
				.findViewById(R.id.item_praise_icon);
		mdesTV = (TextView) view.findViewById(R.id.item_praise_text);
		mMedalNameTV = (TextView) view.findViewById(R.id.item_praise_title);
		mDesLimitTV = (TextView) view.findViewById(R.id.item_praise_text_hint);
		mActionTV = (TextView) view.findViewById(R.id.item_praise_action);

		mActionTV.setOnClickListener(this);
		return view;
	}

	/**
	 * Appends a space and the tail, then colors from the end of text to the end of the string, so
	 * the space and the remaining count are highlighted. For example, "发布3条话题" (6 characters) plus
	 * " 还需2条" gives 11 characters, with offsets 6 to 11 colored.
	 */
	private CharSequence getContent(String text, String tail) {

		String s = text + " " + tail;
		SpannableStringBuilder msp = new SpannableStringBuilder(s);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")),
				text.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return msp;
	}

	@Override
	public void refreshView() {
		MedalView data = getData();
		mDraweeView.setImageURI(Uri.parse(data.getIconUri()));
		mMedalNameTV.setText(data.getName());

		// Only visibility is reset here. Cases 0 and 1 hide the hint again, and no case sets its
		// text.
		mDesLimitTV.setVisibility(View.VISIBLE);

		GetMedalListResponse response = getData().getResponse();

		// state: 0 = not reached, 1 = can be claimed, 2 = claimed
		switch (data.getPosition()) {
		case 0:// 完养度
			mDesLimitTV.setVisibility(View.INVISIBLE);
			mdesTV.setText("将资料完善至100%");
			// Below 100 the medal stays unreached; 100 or more marks it claimed.
			if (response.getUserLevel() < 100)
				data.setState(0);
			else
				data.setState(2);
			break;
		case 1:// qa问答
			mdesTV.setText("完成60道QA问答");
			if (response.getQaCount() >= 60)
				data.setState(2);
			else
				data.setState(0);
			mDesLimitTV.setVisibility(View.INVISIBLE);
			break;
		case 2:// 查看用户
			// With 42 spaces viewed, the description becomes "浏览50个人的空间 还需8人" with " 还需8人"
			// colored. At 50 or more it shows plain text and the state becomes 2.
			if (response.getLookUserCount() < 50) {
				mdesTV.setText(getContent("浏览50个人的空间",
						"还需" + (50 - response.getLookUserCount()) + "人"));
				data.setState(0);
			} else {
				mdesTV.setText("浏览50个人的空间");
				data.setState(2);
			}

			break;
		case 3:// 纸条来往
			if (response.getMsgToNum() < 10) {
				mdesTV.setText(getContent("与10个人有纸条来往",
						"还需" + (10 - response.getMsgToNum()) + "人"));
				data.setState(0);
			} else {
				mdesTV.setText("与10个人有纸条来往");
				data.setState(2);
			}
			break;
		case 4:// 发出喜欢
			if (response.getLikeUserCount() < 20) {
				mdesTV.setText(getContent("发出20次喜欢",
						"还需" + (20 - response.getLikeUserCount()) + "次"));

				data.setState(0);
			} else {
				mdesTV.setText("发出20次喜欢");

				data.setState(2);
			}

			break;
		case 5:// 发布话题
			if (response.getSendTopicCount() < 3) {
				mdesTV.setText(getContent("发布3条话题",
						"还需" + (3 - response.getSendTopicCount()) + "条"));

				data.setState(0);
			} else {
				mdesTV.setText("发布3条话题");

				data.setState(2);
			}

			break;
		case 6:// 回复话题
			if (response.getSendCommentCount() < 10) {
				mdesTV.setText(getContent("评论/回复10条话题",
						"还需" + (10 - response.getSendCommentCount()) + "条"));
				data.setState(0);
			} else {
				mdesTV.setText("评论/回复10条话题");
				data.setState(2);
			}

			break;
		case 7:// 发布动态
			if (response.getSendNotesCount() < 10) {
				mdesTV.setText(getContent("发布10条动态",
						"还需" + (10 - response.getSendNotesCount()) + "条"));
				data.setState(0);
			} else {
				mdesTV.setText("发布10条动态");
				data.setState(2);
			}

			break;
		case 8:// 颜值
			if (response.getScoreUserCount() < 100) {
				mdesTV.setText(getContent("为100人打分",
						"还需" + (100 - response.getScoreUserCount()) + "人"));
				data.setState(0);
			} else {
				mdesTV.setText("为100人打分");
				data.setState(2);
			}
			break;
		// Positions outside 0 to 8 keep the state and description text already present.
		default:
			break;
		}

		// The blue background is applied again on every refresh so a row reused after being
		// claimed loses the grey style. Only state 2 replaces it.
		mActionTV.setBackgroundResource(R.drawable.selector_blue_btn2);
		switch (data.getState()) {
		case 0:
			mActionTV.setText(data.getUnfinishDes());
			mActionTV.setFocusable(true);
			mActionTV.setClickable(true);
			break;

		// The switch above writes only 0 or 2, so this branch runs only for a state the data
		// already held at a position outside 0 to 8.
		case 1:
			mActionTV.setText("可领取");
			mActionTV.setFocusable(true);
			mActionTV.setClickable(true);

			break;

		// A claimed medal's button is made non-clickable, so taps on it no longer reach onClick.
		case 2:
			mActionTV.setText("已领取");
			mActionTV.setFocusable(false);
			mActionTV.setClickable(false);
			mActionTV.setBackgroundResource(R.drawable.retange_grey);

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_praise_action:
			// Positions 2, 3 and 4 share onClickFind. This numbering must stay in step with the
			// position cases in refreshView.
			switch (getData().getPosition()) {
			case 0:// 完养度
				mView.onClickToEditUserInfo();
				break;
			case 1:// qa
				mView.onClickToQA();
				break;
			case 2:// 浏览
				mView.onClickFind();
				break;
			case 3:// 纸条来往
				mView.onClickFind();
				break;
			case 4:// 发出喜欢
				mView.onClickFind();
				break;
			case 5:// 我要发帖
				mView.onClickSendTopic();
				break;
			case 6:// 回复帖子
				mView.onClickLookTopic();
				break;
			case 7:// 发动态
				mView.onClickSendNotes();
				break;
			case 8:// 颜值
				mView.onClickToScore();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

	}

}
