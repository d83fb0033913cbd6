/*
 * Renders one received-gift row from the bound data: the gift name, a count label and the gift
 * image. onClick has only a default branch, so a click has no effect here.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

public class SpaceHerGiftHolder extends BaseHolder<UserReceiveGiftView> implements OnClickListener{
	private SimpleDraweeView mGiftDrawee;
	private TextView mGiftNumTV;
	private TextView mGiftText;
	
	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_hergift);
		 
		mGiftDrawee = (SimpleDraweeView) view.findViewById(R.id.item_space_gift_drawee);
		mGiftText = (TextView) view.findViewById(R.id.item_space_hergift_text);
		mGiftNumTV = (TextView) view.findViewById(R.id.item_space_hergift_num);
		
		return view;
	}

	@Override
	public void refreshView() {
		UserReceiveGiftView data = getData();
		mGiftText.setText(data.getGiftName());
		// The count gets an "x" prefix, so a count of 3 shows "x3".
		mGiftNumTV.setText("x" + data.getGiftNum());
		// Any value that StringUtil.isEmpty treats as non-empty is parsed as the image URI, with
		// no URL check. Other values clear the image.
		if (!StringUtil.isEmpty(data.getGiftImg()))
			mGiftDrawee.setImageURI(Uri.parse(data.getGiftImg()));
		else
			mGiftDrawee.setImageURI((Uri) null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		
	}

}
