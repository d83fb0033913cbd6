/*
 * Shows one question together with two users' answers to it. initView inflates the question row
 * and a separate answer-pair layout, caches the icon and text views from the inner layout and
 * appends it to the row's container. refreshView writes the question, both avatars and both answer
 * texts, then colours the user's answer by whether the user's answer id equals the look user's
 * answer id. getAnswerView builds a standalone TextView for a single Answer.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserQAView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

public class SpaceCommonQAHolder extends BaseHolder<CommonQAView> {

	private LinearLayout mContainer;
	private TextView mContentTextView;
	private SimpleDraweeView mHerIconDrawee;
	private TextView mHerTextTV;
	private SimpleDraweeView mMeIconDrawee;
	private TextView mMeTextTV;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_qa);
		mContainer = (LinearLayout) view.findViewById(R.id.item_space_qa_container);
		mContentTextView = (TextView) view.findViewById(R.id.item_space_qa__content);
		View commonView = UIUtils.inflate(R.layout.item_space_common_qa);
		mHerIconDrawee = (SimpleDraweeView) commonView.findViewById(R.id.item_space_common_qa_hericon);
		mHerTextTV = (TextView) commonView.findViewById(R.id.item_space_common_qa_her_text);
		mMeIconDrawee = (SimpleDraweeView) commonView.findViewById(R.id.item_space_common_qa_meicon);
		mMeTextTV = (TextView) commonView.findViewById(R.id.item_space_common_qa_me_text);
		// The answer pair is added only in initView, so a rebound row keeps a single pair rather
		// than gaining another one on each bind.
		mContainer.addView(commonView);
		return view;
	}

	@Override
	public void refreshView() {
		CommonQAView view = getData();
		mContentTextView.setText(view.getQuestionContent());
		// Icons are only set when non-empty; an empty value leaves the previous icon in place.
		// Empty answer texts clear the previous text.
		if (!StringUtil.isEmpty(view.getLookUserIcon())) {
			mHerIconDrawee.setImageURI(Uri.parse(view.getLookUserIcon()));
		}
		if (!StringUtil.isEmpty(view.getUserIcon())) {
			mMeIconDrawee.setImageURI(Uri.parse(view.getUserIcon()));
		}
		if (!StringUtil.isEmpty(view.getLookUserAnswerContent())) {
			mHerTextTV.setText(view.getLookUserAnswerContent());
		} else {
			mHerTextTV.setText("");
		}
		if (!StringUtil.isEmpty(view.getAnswerContent())) {
			mMeTextTV.setText(view.getAnswerContent());
		} else {
			mMeTextTV.setText("");
		}
		// Equal ids use color_93a0ab. A null user answer id, or any mismatch, uses color_ff695b.
		if (!(view.getAnswerId() == null) && view.getAnswerId().equals(view.getLookUserAnswerId())) {
			mMeTextTV.setTextColor(UIUtils.getColor(R.color.color_93a0ab));
		} else {
			mMeTextTV.setTextColor(UIUtils.getColor(R.color.color_ff695b));
		}
	}
	/**
	 * Builds a full-width TextView for one answer, with 12dp text in color_93a0ab and 10dp margins
	 * above and below.
	 */
	View getAnswerView(UserQAView view, Answer answer) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
		TextView textView = new TextView(UIUtils.getContext());
		textView.setText(answer.getAnswerContent());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setTextColor(UIUtils.getResources().getColor(R.color.color_93a0ab));
		textView.setLayoutParams(params);
		if (!(view.getUserAnswerId() == null) && view.getUserAnswerId().equals(answer.getAnswerId())) {

		}
		return textView;
	}
}
