/*
 * Renders one row for a gift the user sent. initView inflates the row and makes the receiver's
 * avatar the click target. refreshView fills the gift line, the gift and avatar images and the
 * price label from the bound data. onClick opens the receiver's space. Both refreshView and
 * onClick read getData(), so data must be bound before either runs.
 */
package com.midenix.peanut.view.holder;

import android.content.Intent;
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
import com.midenix.peanut.model.bean.UserSendGiftView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

public class SpaceGiftSendedHolder extends BaseHolder<UserSendGiftView>
		implements OnClickListener {

	private SimpleDraweeView mGiftDrawee;
	private SimpleDraweeView mUserIconDrawee;

	private TextView mGiftText;
	private TextView mPayTV;

	private boolean isSended;

	public SpaceGiftSendedHolder(boolean isSended) {
		this.isSended = isSended;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_gift_sended);

		mGiftDrawee = (SimpleDraweeView) view
				.findViewById(R.id.item_space_gift_drawee);
		mUserIconDrawee = (SimpleDraweeView) view
				.findViewById(R.id.item_space_gift_usericon);
		mGiftText = (TextView) view.findViewById(R.id.item_space_gift_text);
		mPayTV = (TextView) view.findViewById(R.id.item_space_gift_pay);
		mUserIconDrawee.setOnClickListener(this);
		return view;
	}

	/**
	 * Builds "<send text> <name> <content>" and colors the name. The span runs from offset 3 to 3
	 * plus the name length, so it covers the name only when the send string plus its following
	 * space take three characters. For example, a 4-character name colors offsets 3 to 7.
	 */
	private CharSequence getContent(CharSequence userName, CharSequence content) {

		CharSequence text = UIUtils.getString(R.string.send) + " " + userName
				+ " " + content;
		SpannableStringBuilder msp = new SpannableStringBuilder(text);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")), 3,
				userName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return msp;
	}

	@Override
	public void refreshView() {
		UserSendGiftView data = getData();
		mGiftText.setText(getContent(data.getReceiveUserNickName(),
				data.getGiftName()));

		// A value that is not a URL clears the drawee's current image.
		if (StringUtil.isUrl(data.getGiftImg())) {
			mGiftDrawee.setImageURI(Uri.parse(data.getGiftImg()));
		} else {
			mGiftDrawee.setImageURI((Uri) null);
		}
		// The receiver's avatar follows the same rule as the gift image.
		if (StringUtil.isUrl(data.getReceiveUserIcon())) {
			mUserIconDrawee.setImageURI(Uri.parse(data.getReceiveUserIcon()));
		} else {
			mUserIconDrawee.setImageURI((Uri) null);
		}
		// A price of exactly 0 shows the free label. Any other value is cast to int and followed
		// by the bean unit, so a price of 12 shows "12豆".
		if (data.getPrice() == 0) {
			mPayTV.setText("免费");
		} else {

			mPayTV.setText((int) data.getPrice() + "豆");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the avatar registers this listener. Tapping it starts HerSpaceActivity with the
		// receiver's id under the KEY_USERID extra.
		case R.id.item_space_gift_usericon:
			Intent myIntent = new Intent(UIUtils.getContext(),
					HerSpaceActivity.class);
			myIntent.putExtra("KEY_USERID", getData().getReceiveUserId());
			UIUtils.startActivity(myIntent);
			break;

		default:
			break;
		}

	}

}
