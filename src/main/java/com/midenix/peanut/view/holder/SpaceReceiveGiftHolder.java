/*
 * Shows one received gift in a user's space: a line naming the sender and the gift, the gift
 * picture, the sender's avatar and the price. Only the avatar listens for clicks, and tapping it
 * opens HerSpaceActivity with the sender's id under KEY_USERID.
 */
package com.midenix.peanut.view.holder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

public class SpaceReceiveGiftHolder extends BaseHolder<UserReceiveGiftView>
		implements View.OnClickListener {

	private SimpleDraweeView mGiftDrawee;
	private SimpleDraweeView mUserIconDrawee;
	private TextView mGiftText;
	private TextView mPayTV;

	private boolean isSended;

	public SpaceReceiveGiftHolder(boolean sended) {
		isSended = sended;
	}

	@Override
	protected View initView() {
		View v = UIUtils.inflate(R.layout.item_space_gift_received);

		mGiftDrawee = (SimpleDraweeView) v
				.findViewById(R.id.item_space_gift_drawee);
		mUserIconDrawee = (SimpleDraweeView) v
				.findViewById(R.id.item_space_gift_usericon);
		mGiftText = (TextView) v.findViewById(R.id.item_space_gift_text);
		mPayTV = (TextView) v.findViewById(R.id.item_space_gift_pay);

		mUserIconDrawee.setOnClickListener(this);
		return v;
	}

	/**
	 * Builds the received string, a space, the name, a space and the gift, then colours the text
	 * from index 3 to 3 plus the name's length. That span lines up with the name only when the
	 * received string is two characters long; for example, the name "Amy" colours indices 3 to 6.
	 */
	private CharSequence getContent(CharSequence name, CharSequence gift) {
		final String temp = UIUtils.getString(R.string.received) + " " + name
				+ " " + gift;
		SpannableStringBuilder msp = new SpannableStringBuilder(temp);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")), 3,
				name.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return msp;
	}

	@Override
	public void refreshView() {
		UserReceiveGiftView data = getData();
		mGiftText.setText(getContent(data.getSendUserNickName(),
				data.getGiftName()));
		// An empty image URL clears the drawee.
		if (!StringUtil.isEmpty(data.getGiftImg()))
			mGiftDrawee.setImageURI(Uri.parse(data.getGiftImg()));
		else
			mGiftDrawee.setImageURI((Uri) null);
		if (!StringUtil.isEmpty(data.getSendUserIcon()))
			mUserIconDrawee.setImageURI(Uri.parse(data.getSendUserIcon()));
		else
			mUserIconDrawee.setImageURI((Uri) null);
		// A price of exactly 0 shows 免费. Any other price is truncated to an int before the 豆
		// suffix, so 9.9 shows as 9豆.
		double price = data.getPrice();
		if (price == 0)
			mPayTV.setText("免费");
		else
			mPayTV.setText((int) price + "豆");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts HerSpaceActivity through UIUtils with the sender's id as the KEY_USERID extra;
		// the profile opened is the sender's, not the space owner's.
		case R.id.item_space_gift_usericon: {
			Intent intent = new Intent(UIUtils.getContext(),
					HerSpaceActivity.class);
			intent.putExtra("KEY_USERID",
					getData().getSendUserId());
			UIUtils.startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

}
