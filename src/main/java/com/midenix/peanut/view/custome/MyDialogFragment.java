/*
 * A title-less confirm dialog with one message and two buttons. The message comes from the
 * constructor, is saved under "content" in onSaveInstanceState, is read back in onCreate and is
 * shown when the view is built. show and dismiss fall back to paths that tolerate state loss when
 * the fragment manager refuses a normal transaction. Cancel dismisses the dialog before notifying
 * the listener, while confirm only notifies it and leaves dismissal to the caller.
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
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;

/**
 * The framework recreates fragments through the no-argument constructor; the text comes back from
 * the saved state, while a listener set on the old instance does not.
 */
@SuppressLint("ValidFragment")
public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
	private String content;
	private TextView mContent;
	private Button mCancel;
	private Button mConfirm;
	private MyDialogBtnClickListener mListener;

	public static MyDialogFragment newInstance() {
		MyDialogFragment f = new MyDialogFragment();
		return f;
	}

	public MyDialogFragment(String content) {
		this.content = content;
	}

	public MyDialogFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		// Only a recreated fragment has a saved bundle; a fresh instance keeps the constructor's
		// text.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getArguments();
		View v = inflater.inflate(R.layout.mydialog_layout, container, false);
		initView(v);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return v;
	}

	private void initView(View v) {
		mContent = (TextView) v.findViewById(R.id.mydialog_content);
		mCancel = (Button) v.findViewById(R.id.mydialog_cancel_btn);
		mConfirm = (Button) v.findViewById(R.id.mydialog_confirm_btn);
		mCancel.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		mContent.setText(content);
	}

	public void show(FragmentManager manager) {
		try {
			show(manager, "dialog");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");
			if (prev != null)
				ft.remove(prev);

			ft.add(this, "dialog");
			ft.commitAllowingStateLoss();
			LogUtil.e("MyDialogFragment", "", e);
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	/**
	 * This changes only a created view and never updates the saved content field, so text set here
	 * is ignored before onCreateView and lost when the fragment is recreated.
	 */
	public void setContent(String content) {
		if (mContent != null) {
			mContent.setText(content);
		}
	}

	public void setLeftBtnText(String text) {
		if (mCancel != null) {
			mCancel.setText(text);
		}
	}

	public void setRightBtnText(String text) {
		if (mConfirm != null) {
			mConfirm.setText(text);
		}
	}

	/**
	 * A null argument is ignored, so an existing listener cannot be cleared through this method.
	 */
	public void setonMyDialogBtnListener(MyDialogBtnClickListener listener) {
		if (listener != null)
			mListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydialog_cancel_btn:
			dismiss();
			if (mListener != null) {
				mListener.onCancel();
			}
			break;
		case R.id.mydialog_confirm_btn:
			if (mListener != null) {
				mListener.onConfirm();
			}
			break;
		default:
			break;
		}
	}

	public interface MyDialogBtnClickListener {
		public void onCancel();

		public void onConfirm();
	}

}
