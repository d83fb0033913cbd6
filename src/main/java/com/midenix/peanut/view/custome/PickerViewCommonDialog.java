/*
 * A bottom popup holding a PickerView over a fixed array of strings, indexed from 0 to length
 * minus 1. The change listener tracks the selected index in mSelectedValue. When a format is set,
 * only the current item is shown formatted, and the previous item gets its plain text back. The
 * save button hands the index and its plain string from the constructor's array to the listener,
 * then closes the popup.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;

public class PickerViewCommonDialog {
	protected static final String TAG = PickerViewCommonDialog.class.getSimpleName();
	private Context context;
	private View mView;
	private PickerView mPickerView;
	private TextView mSaveBtn;
	protected int mSelectedValue;
	String[] mDisplayedValues;
	private String mFormat;
	private PopupWindow mPopupWindow;
	private int height;
	private TextView mTitleTv;

	public PickerViewCommonDialog(Context context, String[] displayedValues) {
		this.context = context;
		this.mDisplayedValues = displayedValues;
		initDialog();
	}

	public PickerViewCommonDialog(Context context, String[] displayedValues, String format) {
		this.context = context;
		this.mDisplayedValues = displayedValues;
		// The format is read in the change listener on every change, so setting it after
		// construction also takes effect.
		setSelectedStringFormat(format);
		initDialog();
	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
	}

	public void setSelectedValue(int value) {
		mSelectedValue = value;
		mPickerView.setValue(mSelectedValue);
	}

	private void initDialog() {
		height = (int) context.getResources().getDimension(R.dimen.d_266);
		mView = View.inflate(context, R.layout.dialog_pickerview_comon, null);
		mTitleTv = (TextView) mView.findViewById(R.id.dialog_pickerview_title);
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, height);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.popup_window_style);
		// A non-null background is what lets PopupWindow dismiss on outside touches and on the
		// back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		initView();
	}

	public void setSelectedStringFormat(String format) {
		this.mFormat = format;
	}

	public PickerView getPickerView() {
		return mPickerView;
	}

	private void initView() {

		mPickerView = (PickerView) mView.findViewById(R.id.user_picker_province);
		mPickerView.setMinValue(0);
		mPickerView.setMaxValue(mDisplayedValues.length - 1);
		mPickerView.setDisplayedValues(mDisplayedValues);
		mPickerView.setFocusable(true);
		mPickerView.setFocusableInTouchMode(true);
		mPickerView.setEditTextInput(false);
		if (mFormat != null) {
		}
		mPickerView.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
			String preDisplayedValue;

			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				// Example with format "%s cm" and items "150" and "151": moving from 0 to 1 saves
				// "151" and shows "151 cm"; moving back restores "151" in slot 1 and shows "150
				// cm" in slot 0.
				mSelectedValue = newVal;
				if (preDisplayedValue != null) {
					picker.getDisplayedValues()[oldVal - picker.getMinValue()] = preDisplayedValue;
				}
				preDisplayedValue = picker.getDisplayedValues()[newVal - picker.getMinValue()];
				if (mFormat != null) {
					picker.getDisplayedValues()[newVal - picker.getMinValue()] = String.format(mFormat, picker.getDisplayedValues()[newVal
							- picker.getMinValue()]);
				}
				// When the picker leaves the first item, slot 0 is copied back from the
				// constructor's array.
				if (oldVal == picker.getMinValue()) {
					mPickerView.getDisplayedValues()[0] = mDisplayedValues[0];
				}

			}
		});
		mSaveBtn = (TextView) mView.findViewById(R.id.user_info_dialog_title_tv);
		mSaveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The minimum is 0, so the array index equals the selected value; with no
					// change since creation this is item 0.
					listener.onSelected(mSelectedValue, mDisplayedValues[mSelectedValue - mPickerView.getMinValue()]);
				}
				close();
			}
		});

	}

	public void show(View mEmptyView) {
		// The negative y offset lifts the popup by its own height from its drop-down position
		// below the anchor.
		mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
	}

	public void showAtLocation(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Does nothing when the popup is not showing.
	 */
	public void close() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	private PickerViewListener listener;

	public void setListener(PickerViewListener listenter) {
		this.listener = listenter;
	}

	public interface PickerViewListener {
		public void onSelected(int selectedValue, String seletcedDisplayValue);
	}

}
