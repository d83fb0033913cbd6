/*
 * Builds a label-filter screen from two LabelFilterClassification groups added to a LinearLayout,
 * each filled with fixed label strings. Tapping a label in the first group shows that label as a
 * toast and closes the screen. The second group gets a title but no listener. The navigation bar's
 * left button also closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.custome.LabelFilterClassification;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 标签筛选页面
 */
public class LabelFilterActivity extends BaseActivity implements View.OnClickListener{

	private NavigationBar mNavi;
	private LinearLayout mLabelLayout;
	private LinearLayout.LayoutParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_filter);
		initView();

	}

	/**
	 * provides users with interest label screening function
	 */
	private void initView() {
		mNavi = (NavigationBar) findViewById(R.id.label_filter_top_bar);
		mNavi.setLeftBtnOnClickListener(this);
		mLabelLayout = (LinearLayout) findViewById(R.id.label_filter_label_layout);
		// The first group sits 30 dp below the element above it. dip2px converts that to pixels
		// for the current screen density.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params .topMargin = UIUtils.dip2px(30);
		LabelFilterClassification label = new LabelFilterClassification(this);
		label.setLabFilterListener(new LabelFilterClassification.LabelFilterListener() {
			
			@Override
			public void onClickLabel(String txt) {
				ToolsUtil.showToast(LabelFilterActivity.this, txt);
				finish();
			}
		});
		// Repeated labels are added as given; nothing here removes duplicates.
		label.addLabel("哈哈哈哈");
		label.addLabel("吼吼吼吼");
		label.addLabel("大大大大");
		label.addLabel("哈哈");
		label.addLabel("哈哈");
		label.addLabel("哈哈");
		label.addLabel("哈哈");
		label.addLabel("哈哈");
		label.addLabel("哈哈");
		mLabelLayout.addView(label, params);
		LabelFilterClassification label2 = new LabelFilterClassification(this);
		label2.setTitle("爱好");
		label2.addLabel("吼吼吼吼");
		label2.addLabel("大大大大大");
		// A new LayoutParams is built because the first object is already attached to the first
		// group. Changing that object would shift the first group's margin too.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params .topMargin = UIUtils.dip2px(20);
		mLabelLayout.addView(label2, params);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
		    break;
		}	
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}


}
