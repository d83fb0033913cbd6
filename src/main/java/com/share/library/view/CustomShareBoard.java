/*
 * A popup with the share text above a row of buttons, one for each Platforms value. A tap reads
 * the platform from the button's tag and posts the share through the sign-in service. It then
 * closes the popup at once, and any error that comes back later is reported with a toast on the
 * activity.
 */
package com.share.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.share.library.UmengOauthUtils;
import com.share.library.UmengShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.exception.SocializeException;

/**
 * 自定义分享面板：the share content above one button per platform. A share goes through the Umeng
 * service; when it answers with an error the share fails with a toast.
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
	private static final String TAG = "CustomShareBoard";
	/** 平台名称，in the order of Platforms */
	private static final String[] NAMES = {"QQ", "新浪微博", "微信"};

	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		mActivity = activity;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView shareText = new TextView(activity);
		// The text is read when the board is built, so UmengShareUtils.setShareContent has to run
		// first.
		shareText.setText(UmengShareUtils.getShareContent());
		shareText.setPadding(20, 20, 20, 20);
		root.addView(shareText);
		LinearLayout platforms = new LinearLayout(activity);
		for (Platforms platform : Platforms.values()) {
			TextView button = new TextView(activity);
			button.setText(NAMES[platform.ordinal()]);
			button.setGravity(Gravity.CENTER);
			button.setPadding(20, 30, 20, 30);
			button.setTag(platform);
			button.setOnClickListener(this);
			// Width 0 with weight 1 gives each button an equal share of the row.
			platforms.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(platforms);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background together with setFocusable lets the popup close on back or on a
		// touch outside it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		Platforms platform = (Platforms) v.getTag();
		// valueOf needs a SHARE_MEDIA constant with exactly the Platforms name, or it throws
		// IllegalArgumentException.
		UmengOauthUtils.getService().postShare(mActivity, SHARE_MEDIA.valueOf(platform.name()), new SnsPostListener() {
			@Override
			public void onComplete() {
				Log.i(TAG, "share onComplete >>>>");
			}

			@Override
			public void onError(SocializeException e) {
				Log.i(TAG, "share onError >>>>" + e);
				Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "share onCancel >>>>");
			}
		});
		// The popup closes before the share answers; the callbacks still use mActivity.
		dismiss();
	}
}
