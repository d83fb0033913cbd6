/*
 * A bottom popup for picking a birth date with three pickers: year, month and day. The constructor
 * builds the popup, then initData fills the option arrays and sets the default indexes, and
 * initView binds the pickers to them. Each picker's change listener stores the chosen index. The
 * save button builds a "year-month-day" string from those indexes, sends it to
 * UserInfoDialogListener.selectBirthday and closes the popup. showAtLocation and show open the
 * popup, and close dismisses it.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;

import java.util.Calendar;

public class UserInfoBirthdayDialog {

    private Context context;
    private View mView;
    private PopupWindow mPopupWindow;
    private TextView mSaveBtn;

    private PickerView mUserYear;
    private PickerView mUserMonth;
    private PickerView mUserDay;

    /*弹窗高度*/
    private int height;

    /**
     * Set in getYear and then read by getMonthData, getDayData, initMonth and initDay, so getYear
     * must run first.
     */
    private Calendar now;
    private String[] years;
    private String[] monthes;
    private String[] days;
    /**
     * An index into years, not a year value; it starts at the entry 24 years before the current
     * year.
     */
    private int defaultYear;
    /**
     * Zero-based like Calendar.MONTH, so it indexes monthes and passes straight into Calendar.set.
     */
    private int selectMonth;
    private int selectDay;

    private UserInfoDialogListener listener;

    public UserInfoBirthdayDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * The height is read first because it sizes the popup and sets the upward offset in show.
     */
    private void initDialog() {
        height = (int) context.getResources().getDimension(R.dimen.d_266);
        if (null == mPopupWindow) {
            mView = View.inflate(context, R.layout.user_info_birthday, null);
            mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_window_style);
        // A non-null background lets outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // initData must come before initView, because the pickers take their ranges and start
        // values from the arrays.
        initData();
        initView();
    }

    private void initView() {
        mUserYear = (PickerView) mView.findViewById(R.id.user_picker_year);
        mUserMonth = (PickerView) mView.findViewById(R.id.user_picker_month);
        mUserDay = (PickerView) mView.findViewById(R.id.user_picker_day);
        mSaveBtn = (TextView) mView.findViewById(R.id.user_info_dialog_title_tv);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // clear() followed by set(year, month, 1) gives the first of the chosen month,
                    // so getActualMaximum returns that month's real length, leap years included.
                    Calendar selected = Calendar.getInstance();
                    selected.clear();
                    selected.set(Integer.parseInt(years[defaultYear]), selectMonth, 1);
                    int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // The day index is clamped to the month's length. For example, picking day 31
                    // (index 30) in a 28-day February gives min(30, 27) = 27, which is "28".
                    String birthday = years[defaultYear] + "-" + monthes[selectMonth] + "-" + days[Math.min(selectDay, maxDay - 1)];
                    if (null != birthday) {
                        listener.selectBirthday(birthday);
                        close();
                    }
                }
            }
        });
        initYear();
        initMonth();
        initDay();
    }

    private void initDay() {
        mUserDay.setMaxValue(days.length - 1);
        mUserDay.setMinValue(0);
        mUserDay.setDisplayedValues(days);
        mUserDay.setFocusable(true);
        mUserDay.setFocusableInTouchMode(true);
        mUserDay.setEditTextInput(false);
        // The day picker opens on today's day of month; indexes are the day minus 1.
        mUserDay.setValue(now.get(Calendar.DAY_OF_MONTH) - 1);
        mUserDay.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                selectDay = newVal;
            }
        });
    }

    private void initMonth() {
        mUserMonth.setMaxValue(monthes.length - 1);
        mUserMonth.setMinValue(0);
        mUserMonth.setDisplayedValues(monthes);
        mUserMonth.setFocusable(true);
        mUserMonth.setFocusableInTouchMode(false);
        mUserMonth.setEditTextInput(false);
        mUserMonth.setValue(now.get(Calendar.MONTH));
        mUserMonth.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                selectMonth =  newVal;
            }
        });
    }

    private void initYear() {
        mUserYear.setMaxValue(years.length - 1);
        mUserYear.setMinValue(0);
        mUserYear.setDisplayedValues(years);
        mUserYear.setFocusable(true);
        mUserYear.setFocusableInTouchMode(true);
        mUserYear.setEditTextInput(false);
        mUserYear.setValue(defaultYear);
        mUserYear.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                defaultYear = newVal;
            }
        });
    }

    private void initData() {
        years = getYear();
        monthes = getMonthData();
        days = getDayData();
    }

    private String[] getYear() {
        now = Calendar.getInstance();
        // The 42 entries go from the current year minus 59 at index 0 to the current year minus 18
        // at index 41, since --age runs 59 down to 18.
        int length = 42;
        String[] arr = new String[length];
        int age = 60;
        for (int i = 0;i < length;i++) {
            int year = now.get(Calendar.YEAR) - (--age);
            // A year 24 years back comes at age 24, which is i = 35, so the year picker opens
            // there.
            if (year == (now.get(Calendar.YEAR) - 24)) {
                defaultYear = i;
            }
            arr[i] = String.valueOf(year);
        }
        return arr;
    }

    private String[] getMonthData() {
        String[] arrs = new String[12];
        int month = 1;
        for (int i = 0; i < arrs.length;i++) {
            int temp = month++;
            // Indexes 0 to 8 get a leading zero, giving "01" to "09", then "10" to "12".
            if (i < 9) {
                arrs[i] = "0" +  temp;
            } else {
                arrs[i] = String.valueOf(temp);
            }
            if (i == now.get(Calendar.MONTH)) {
                selectMonth = i;
            }
        }
        return arrs;
    }

    private String[] getDayData() {
        String[] arrs = new String[31];
        int day = 1;
        for (int i = 0;i < arrs.length;i++) {
            int d = day++;
            if (i < 9) {
                arrs[i] = "0" + d;
            } else {
                arrs[i] = String.valueOf(d);
            }
            // Index today minus 1 becomes the initial day, matching the picker's start value in
            // initDay.
            if (i == (now.get(Calendar.DAY_OF_MONTH) - 1)) {
                selectDay = i;
            }
        }
        return arrs;
    }
    @SuppressLint("NewApi")
    public void show(View mEmptyView) {
        // With a negative y offset equal to the popup's height, the popup's bottom lines up with
        // the anchor's bottom instead of dropping below it.
        mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        // The isShowing check makes close a no-op when the popup is already hidden.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }


}
