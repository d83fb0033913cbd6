/*
 * Header row with a title, a value text and an up or down arrow, all set by its caller; it has no
 * click handling of its own, so the caller decides when to flip the arrow.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

public class GradeRecordGroupItem extends RelativeLayout {
	private TextView mLeftTv;
	private TextView mRightTv;
	private ImageView mDropDownIcon;
	public GradeRecordGroupItem(Context context) {
		super(context);
		initView(context);
	}
	public GradeRecordGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.grade_record_group_item, this);
		mLeftTv = (TextView) findViewById(R.id.left_title_tv);
		mRightTv = (TextView) findViewById(R.id.right_select_tv);
		mDropDownIcon =  (ImageView) findViewById(R.id.right_arrow_icon);
	}
	
	/**
	 * true shows the up arrow, false the down arrow.
	 */
	public void setDropDownIcon(boolean isUp){
		mDropDownIcon.setBackgroundResource(isUp ? R.drawable.arrow_up : R.drawable.arrow_down);
	}
	
	/**
	 * Skips the update when StringUtil.isEmpty reports the text empty, so earlier text stays in
	 * place.
	 */
	public void setLeftTvTxt(String left){
		if(!StringUtil.isEmpty(left)) mLeftTv.setText(left);
	}
	
	public void setRightTvTxt(String right){
		if(!StringUtil.isEmpty(right)) mRightTv.setText(right);
	}
}
