/*
 * Loading dialog fragment showing an optional hint text, with no title and a transparent window
 * background. The text comes from the one-argument constructor, is kept across recreation through
 * the saved state, and is applied once the view is created; setContent can replace it while the
 * view exists. show and dismiss wrap the platform calls with variants that still go through after
 * the host's state has been saved.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

/**
 * 进度条
 */
@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {

	private static final String TAG = "ProgressDialogFragment";
	private TextView mContentTV;
	private String content;

	/**
	 * 生成一个实例.
	 * 
	 * @return 返回实例
	 */
	public static ProgressDialogFragment newInstance() {
		ProgressDialogFragment f = new ProgressDialogFragment();
		return f;
	}

	/**
	 * The text is kept in a field and in the saved state, so a fragment recreated through the
	 * empty constructor shows it too.
	 */
	public ProgressDialogFragment(String content) {
		this.content = content;
	}

	public ProgressDialogFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Titleless style; when the fragment is restored, the saved text replaces any constructor
		// value.
		setStyle(STYLE_NO_TITLE, 0);
		if (savedInstanceState != null) {
			content = savedInstanceState.getString("content");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("content", content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_loading, container, false);
		initView(v);
		// Color 0x000000 has zero alpha, so the window background is fully transparent and only
		// the layout shows.
		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0x000000));
		return v;
	}

	/**
	 * 初始化
	 * 
	 * @param v
	 *            布局View
	 */
	private void initView(View v) {
		mContentTV = (TextView) v.findViewById(R.id.dialog_loading_hint);
		setContent(content);
	}

	public void show(FragmentManager manager) {
		try {
			// show() can throw IllegalStateException once the host has saved its state; the
			// fallback replaces any fragment already under the same tag and commits with
			// commitAllowingStateLoss.
			show(manager, "ProgressDialogFragment");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.add(this, "ProgressDialogFragment");
			ft.commitAllowingStateLoss();
			LogUtil.e(TAG, "", e);
		}
	}

	@Override
	public void dismiss() {
		try {
			// Dismisses even after a state save; super.dismiss() is tried only if this throws.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	/**
	 * 设置提示的内容.
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		// Empty text is skipped; before onCreateView the view is null and the call has no effect,
		// and the content field is not updated here.
		if (mContentTV != null && !StringUtil.isEmpty(content)) {
			mContentTV.setText(content);
			mContentTV.setVisibility(View.VISIBLE);
		}
	}

	public boolean Showing() {
		// Delegates to Fragment.isVisible, which requires the fragment to be added and not hidden.
		return super.isVisible();
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// Goes through the overridden dismiss, so it also works after a state save.
		this.dismiss();

	}
}
