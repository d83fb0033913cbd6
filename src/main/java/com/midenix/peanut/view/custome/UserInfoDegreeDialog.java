/*
 * A bottom popup with one picker for choosing an education degree from the degrees string-array
 * resource. The constructor builds the popup, loads the array and binds the picker, whose change
 * listener stores the chosen index. The save button reports a one-based id and the chosen text to
 * UserInfoDialogListener.selectDegree, then closes the popup.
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

public class UserInfoDegreeDialog {

    private Context context;
    private PopupWindow mPopupWindow;
    private View mView;
    private PickerView mUserDegree;
    private TextView mSaveBtn;
    private int height;
    private UserInfoDialogListener listener;

    private String[] degrees;
    /**
     * A zero-based index into degrees; it starts at 0, so the first entry is preselected.
     */
    private int selectDegree;

    public UserInfoDegreeDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        height = (int) context.getResources().getDimension(R.dimen.d_266);
        if (null == mPopupWindow) {
            mView = View.inflate(context, R.layout.user_degree_dialog, null);
            mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_window_style);
        // A non-null background lets outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The array must be loaded before initView, because the picker's range comes from
        // degrees.length.
        initData();
        initView();
    }

    private void initData() {
        degrees = getDegrees();
    }

    private void initView() {
        mUserDegree = (PickerView) mView.findViewById(R.id.user_picker_degree);
        mSaveBtn = (TextView) mView.findViewById(R.id.user_info_dialog_title_tv);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving without a listener throws instead of failing silently, so setListener
                // must be called before the popup is shown.
                if (listener == null) {
                    throw new NullPointerException("the callback listener is null");
                }
                // The id is the index plus 1. For example, picking the third entry (index 2)
                // reports id 3 with degrees[2].
                listener.selectDegree(selectDegree + 1, degrees[selectDegree]);
                close();
            }
        });
        initMUserDegree();
    }

    private void initMUserDegree() {
        mUserDegree.setMaxValue(degrees.length - 1);
        mUserDegree.setMinValue(0);
        mUserDegree.setDisplayedValues(degrees);
        mUserDegree.setFocusable(true);
        mUserDegree.setFocusableInTouchMode(true);
        mUserDegree.setEditTextInput(false);
        mUserDegree.setValue(selectDegree);
        mUserDegree.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                selectDegree =  newVal;
            }
        });
    }

    private String[] getDegrees() {
        // The ids follow the order of the entries in this resource array.
        return context.getResources().getStringArray(R.array.degrees);
    }

    @SuppressLint("NewApi")
    public void show(View mEmptyView) {
        // The negative offset of one popup height lines the popup's bottom up with the anchor's
        // bottom.
        mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
    }

    public void close() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(UserInfoDialogListener listenter) {
        this.listener = listenter;
    }

}
