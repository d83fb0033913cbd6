/*
 * Compound view for one entry in the chat input's add panel: it inflates an icon and a label and
 * lets the owner set either by resource id.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * 聊天界面输入框的三个选项，拍照，相册，礼物
 *
 */
public class SendAddItem extends LinearLayout{
	
	private ImageView mIv;
	private TextView mTV;

	public SendAddItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SendAddItem(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Both constructors inflate into this layout, so the item works from XML and from code alike.
	 */
	private void initView(Context context){
		LayoutInflater linner = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linner.inflate(R.layout.send_add_layout_item, this);
		
		mTV = (TextView) findViewById(R.id.send_add_layout_item_tv);
		mIv = (ImageView) findViewById(R.id.send_add_layout_item_iv);
	}
	
	public void setImage(int id){
		// Id 0 is ignored, so the layout's own image or text stays in place.
		if(id != 0){
			mIv.setBackgroundResource(id);
		}
	}
	
	public void setText(int id){
		if(id != 0){
			mTV.setText(id);
		}
	}
	
}
