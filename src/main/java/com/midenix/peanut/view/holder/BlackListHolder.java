/*
 * Binds one blacklisted user to a list row: initView inflates the row, caches its child views and
 * listens for clicks on the action view, while refreshView copies the bound UserBlackListView into
 * those cached views. A click on the action view reports the row position and the blacklisted
 * user's id to the IBlackListView passed to the constructor. refreshView writes into the views
 * cached by initView, so initView has to run first.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserBlackListView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IBlackListView;

public class BlackListHolder extends BaseHolder<UserBlackListView> implements View.OnClickListener {

	IBlackListView mView;
	private SimpleDraweeView mUserIconDrawee;
	private TextView mNickNameTv;
	private TextView mLocationTv;
	private View mActionIV;
	private TextView mOldTv;


	public BlackListHolder(IBlackListView mView) {
		this.mView = mView;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_blacklist);
		mUserIconDrawee = (SimpleDraweeView) view.findViewById(R.id.item_space_like_usericon);
		mNickNameTv = (TextView) view.findViewById(R.id.item_space_like_nickname);
		mActionIV = view.findViewById(R.id.item_space_like_action);
		mLocationTv = (TextView) view.findViewById(R.id.item_space_like_location);
		mOldTv = (TextView) view.findViewById(R.id.item_space_like_old);
		mActionIV.setOnClickListener(this);
		return view;
	}

	@Override
	public void refreshView() {
		// The icon is only requested when a URL is present; an empty value clears the drawee.
		if (!StringUtil.isEmpty(getData().getBlackUserIcon())) {
			mUserIconDrawee.setImageURI(Uri.parse(getData().getBlackUserIcon()));
		} else {
			mUserIconDrawee.setImageURI((Uri) null);
		}
		mNickNameTv.setText(getData().getBlackUserName());
		// Location is the province followed directly by the city, with no separator: province "A"
		// and city "B" give "AB". Either part may be missing, and if both are missing the text is
		// empty, which clears the previous row's location.
		String location = "";
		if (!StringUtil.isEmpty(getData().getProvinceName())) {
			location = getData().getProvinceName();
		}
		if (!StringUtil.isEmpty(getData().getCityName())) {
			location += getData().getCityName();
		}
		mLocationTv.setText(location);
		// The age getter's value is concatenated as-is, followed by the 岁 suffix.
		mOldTv.setText(getData().getBlackUserAge() + "岁");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_space_like_action:
				// Passes the holder's row index together with the blacklisted user's id.
				mView.clickDelBlacklist(getPosition(), getData().getBlackUserId());
				break;
			default:
				break;
		}
	}

}
