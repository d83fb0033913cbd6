/*
 * Renders one row in a liked-users list and passes heart taps to the ISpaceLikeView given to the
 * constructor. The isMeCollect flag picks one of two modes. When it is set, the heart keeps one
 * icon and a tap asks the view to cancel the like. When it is clear, the heart reflects the data's
 * isCollect value, and a tap on a collected row notifies the view and sets isCollect to 0 in the
 * data.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceLikeView;

public class SpaceLikeHolder extends BaseHolder<CollectView> implements OnClickListener {

	private SimpleDraweeView mUserIconDrawee;
	private TextView mLocationTv;
	private TextView mNickNameTv;
	private TextView mOldTv;
	private View mActionIV;
	private ImageView mLikeIV;
	ISpaceLikeView mView;
	boolean isMeCllect;

	public SpaceLikeHolder(ISpaceLikeView view,boolean isMeCollect) {
		this.isMeCllect = isMeCollect;
		mView = view;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_like);
		mUserIconDrawee = (SimpleDraweeView) view.findViewById(R.id.item_space_like_usericon);
		mNickNameTv = (TextView) view.findViewById(R.id.item_space_like_nickname);
		mActionIV = view.findViewById(R.id.item_space_like_action);
		mLikeIV = (ImageView) view.findViewById(R.id.item_space_like_xin);
		mLocationTv = (TextView) view.findViewById(R.id.item_space_like_location);
		mOldTv = (TextView) view.findViewById(R.id.item_space_like_old);

		mActionIV.setOnClickListener(this);
		return view;
	}

	@Override
	public void refreshView() {
		// Any exception while binding is logged and swallowed, so the row can be left partly
		// filled.
		try{
			CollectView data = getData();
			if(isMeCllect){
				mLikeIV.setImageResource(R.drawable.xin);
			}else{
				if (data.getIsCollect() == 0)  mLikeIV.setImageResource(R.drawable.xin);
				else mLikeIV.setImageResource(R.drawable.xin1);
			}

			// An empty nickname or city leaves whatever text the view already holds instead of
			// clearing it.
			if (!StringUtil.isEmpty(data.getCollectNickName())) mNickNameTv.setText(data.getCollectNickName());
			if (!StringUtil.isEmpty(data.getCityName())) mLocationTv.setText(data.getCityName());
			// An age of 25 shows "25岁".
			mOldTv.setText(data.getAge() + "岁");

			if (StringUtil.isUrl(data.getCollectUserIcon())) {
				mUserIconDrawee.setImageURI(Uri.parse(data.getCollectUserIcon()));
			} else {
				// Without a URL icon, the avatar falls back to the fixed res: URI.
				mUserIconDrawee.setImageURI(Uri.parse("res:///2130837635"));
			}
		}catch (Exception e){
			LogUtil.e(TAG, "", e);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_space_like_action:
			if(isMeCllect){
				mView.onClickCancleLike(getData());
			}else{
				// The icon and isCollect change locally, right away, so a later refreshView keeps
				// showing the xin icon. A row whose isCollect is already 0 ignores the tap.
				if(getData().getIsCollect() != 0){
					mLikeIV.setImageResource(R.drawable.xin);
					mView.onClickLike(getData());
					getData().setIsCollect(0);
				}
			}
			break;

		default:
			break;
		}
	}

}
