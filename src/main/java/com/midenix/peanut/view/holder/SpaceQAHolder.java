/*
 * Shows one question from a user's space with its answers listed below it, each answer as a
 * TextView built in code and added to a LinearLayout. The answer whose id equals the user's chosen
 * answer id is coloured color_01c7d4, and every other answer color_c8cfd6.
 */
package com.midenix.peanut.view.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.UserQAView;
import com.midenix.peanut.util.UIUtils;

public class SpaceQAHolder extends BaseHolder<UserQAView> {
	private TextView mContentTextView;
	private LinearLayout mContainer;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_qa);
		mContainer = (LinearLayout) view
				.findViewById(R.id.item_space_qa_container);
		mContentTextView = (TextView) view
				.findViewById(R.id.item_space_qa__content);
		return view;
	}

	@Override
	public void refreshView() {
		UserQAView data = getData();
		mContentTextView.setText(data.getQuestionContent());
		// The container is emptied first because the row is reused, and a null answer list leaves
		// it empty.
		mContainer.removeAllViews();
		if (data.getAnswerList() != null) {
			int size = data.getAnswerList().size();
			for (int i = 0; i < size; i++) {
				Answer answer = data.getAnswerList().get(i);
				mContainer.addView(getAnswerView(data, answer, i, size));
			}
		}
	}

	/**
	 * Each answer is 14dp text filling the width, and all but the last get a d_12 bottom gap. A
	 * null user answer id highlights nothing, because the match calls equals on the user's id.
	 */
	View getAnswerView(UserQAView data, Answer answer, int position, int count) {
		TextView textView = new TextView(UIUtils.getContext());
		textView.setText(answer.getAnswerContent());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (position == count - 1)
			params.setMargins(0, 0, 0, 0);
		else
			params.setMargins(0, 0, 0,
					UIUtils.getDimens(R.dimen.d_12));
		textView.setLayoutParams(params);
		if (data.getUserAnswerId() != null
				&& data.getUserAnswerId().equals(answer.getAnswerId()))
			textView.setTextColor(UIUtils.getResources().getColor(
					R.color.color_01c7d4));
		else
			textView.setTextColor(UIUtils.getResources().getColor(
					R.color.color_c8cfd6));
		return textView;
	}
}
