/*
 * Shows a popup at the bottom of an anchor view, holding a picker over the purpose strings and a
 * title text that acts as the save button. The picker value is the array index, and its change
 * listener keeps that index in selectPurpose. Saving hands the listener the index plus one with
 * the matching text, then dismisses the popup. setListener must be called before save is tapped.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Bottom popup with one dating purpose picker, filled from R.array.purposes.
 */
public class UserInfoPurposeDialog {

    private Context context;
    private PopupWindow mPopupWindow;
    private View mView;
    private PickerView mUserPurpose;
    private TextView mSaveBtn;
    private int height;
    private UserInfoDialogListener listener;

    private String[] purposes;
    private int selectPurpose;

    public UserInfoPurposeDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        // The same height sizes the popup and, in show, sets the upward offset.
        height = (int) context.getResources().getDimension(R.dimen.d_266);
        if (null == mPopupWindow) {
            mView = View.inflate(context, R.layout.user_purpose_dialog, null);
            mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_window_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        purposes = context.getResources().getStringArray(R.array.purposes);
        initView();
    }

    private void initView() {
        mUserPurpose = (PickerView) mView.findViewById(R.id.user_picker_purpose);
        // The title text doubles as the save button.
        mSaveBtn = (TextView) mView.findViewById(R.id.user_info_dialog_title_tv);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    throw new NullPointerException("the callback listener is null");
                }
                // The id is 1-based: array index 0 is reported as id 1 along with its label.
                listener.selectPurpose(selectPurpose + 1, purposes[selectPurpose]);
                close();
            }
        });
        // With the range 0..length-1 and displayedValues, the text index is value - min = value,
        // so the picker value is the array index.
        mUserPurpose.setMaxValue(purposes.length - 1);
        mUserPurpose.setMinValue(0);
        mUserPurpose.setDisplayedValues(purposes);
        mUserPurpose.setFocusable(true);
        mUserPurpose.setFocusableInTouchMode(true);
        mUserPurpose.setEditTextInput(false);
        // setValue does not call the change listener, so selectPurpose changes only on drag; if
        // the picker is never touched it stays 0, and save reports id 1 with the first purpose.
        mUserPurpose.setValue(selectPurpose);
        mUserPurpose.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // Example: dragging to the third entry sets 2, and save then sends id 3 with
                // purposes[2].
                selectPurpose = newVal;
            }
        });
    }

    @SuppressLint("NewApi")
    public void show(View mEmptyView) {
        // Negative offset of the popup height lines its bottom up with the anchor's bottom.
        mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
    }

    public void close() {
        // The popup is dismissed only when showing, so close can be called any number of times.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(UserInfoDialogListener listenter) {
        this.listener = listenter;
    }

}
