/*
 * An image view from the marketing library that remembers the window key passed to bindEvent and,
 * on click, looks up that key's title and description. A description made only of digits is taken
 * as a topic id and opens TopicThemeDetailActivity with the id and the title. Any other
 * description falls back to the library's own click handling.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.zxinsight.MWImageView;
import com.zxinsight.MarketingHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMWImageView extends MWImageView {
	private static final String TAG = MyMWImageView.class.getSimpleName();

	public MyMWImageView(Context context) {
		super(context);
	}

	public MyMWImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String mWK;

	@Override
	public void onClick(View view) {
		LogUtil.i(TAG, mWK);
		String title = MarketingHelper.currentMarketing(view.getContext()).getTitle(mWK);
		LogUtil.i(TAG, title);
		String topicId = MarketingHelper.currentMarketing(view.getContext()).getDescription(mWK);
		LogUtil.i(TAG, topicId);
		if (isNumeric(topicId)) {
			startTopic(view, title, topicId);
		} else {
			super.onClick(view);
		}
	}

	/**
	 * "[0-9]+" needs at least one digit, so an empty description does not count as numeric.
	 * A null string throws NullPointerException.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	private void startTopic(View view, String tipicTitle, String tipicId) {
		Intent intent = new Intent(view.getContext(), TopicThemeDetailActivity.class);
		intent.putExtra("KEY_TOPIC_THEMEID", tipicId);
		intent.putExtra("KEY_TOPIC_THEMENAME", tipicTitle);
		view.getContext().startActivity(intent);
	}

	@Override
	public void bindEvent(String windowKey) {
		// The key is stored before delegating so that onClick can query it; a click before
		// bindEvent passes null.
		mWK = windowKey;
		super.bindEvent(windowKey);
	}
}
