/*
 * Bottom popup with two linked pickers for choosing a province and then a city, loaded through
 * ToolsUtil as IdNamePair lists. Changing the province reloads that province's cities and resets
 * the city wheel to its first entry. The save label hands the chosen pair to a
 * UserInfoDialogListener and closes the popup. getStringById preselects a stored pair and returns
 * its display text. selectProvinceId and selectCityId are list positions shared by the picker
 * callbacks, the save handler and getStringById.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

public class ResidentialAddressDialog {
	protected static final String TAG = ResidentialAddressDialog.class
			.getSimpleName();
	private Context context;
	private PopupWindow mPopupWindow;
	private View mView;
	private int height;
	private PickerView mUserProvince;
	private PickerView mUserCity;
	private String[] provinceNameArr;
	private String[] cityNameArr;

	private ArrayList<IdNamePair> provinceList;
	private ArrayList<IdNamePair> cityList;

	/**
	 * Positions in provinceList and cityList, not the pairs' ids; both start at 0, so the first
	 * province loads initially.
	 */
	private int selectProvinceId;
	private int selectCityId;
	private TextView mSelectHint;
	private IdNamePair selectProvince;
	private IdNamePair selectCity;
	private ToolsUtil tools;
	private UserInfoDialogListener listener;
	private TextView mSaveBtn;

	public ResidentialAddressDialog(Context context) {
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		// Popup height in pixels, reused by show() as a negative offset.
		height = (int) context.getResources().getDimension(R.dimen.d_266);
		if (mPopupWindow == null) {
			mView = View.inflate(context, R.layout.user_info_dialog, null);
			mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
					height);
		}
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.popup_window_style);
		// 不设置此项，点击popWindow以外区域无法取消popWindow
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Data comes before views because initView reads provinceNameArr and cityNameArr to size
		// the wheels.
		initData();
		initView();
	}

	public void setSelectHint(String selectHint) {
		this.mSelectHint.setText(selectHint);
	}

	private void initView() {
		mUserProvince = (PickerView) mView.findViewById(R.id.user_picker_province);
		mUserCity = (PickerView) mView.findViewById(R.id.user_picker_city);
		mSelectHint = (TextView) mView.findViewById(R.id.user_info_dialog_hint);
		mSaveBtn = (TextView) mView.findViewById(R.id.user_info_dialog_title_tv);
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A listener must be set before the user saves; otherwise the click throws.
				if (listener == null) {
					throw new NullPointerException("the callback listener is null");
				}
				// Turns the wheel positions into the chosen pairs at save time.
				if (provinceList != null && cityList != null) {
					selectProvince = provinceList.get(selectProvinceId);
					selectCity = cityList.get(selectCityId);
				}
				try {
					listener.selectAddress(selectProvince, selectCity);
				} catch (IllegalAccessException e) {
				}

				mPopupWindow.dismiss();
			}
		});

		reSetUserProvince();
		reSetUserCity();
	}

	private void reSetUserProvince() {
		// The range 0 to length - 1 maps each wheel value directly to a list position.
		mUserProvince.setMaxValue(provinceNameArr.length - 1);
		mUserProvince.setMinValue(0);
		mUserProvince.setDisplayedValues(provinceNameArr);
		mUserProvince.setFocusable(true);
		mUserProvince.setFocusableInTouchMode(true);
		mUserProvince.setEditTextInput(false);
		mUserProvince.setValue(selectProvinceId);
		mUserProvince.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				selectProvinceId = newVal;
				if (cityList != null) {
					selectProvince = provinceList.get(selectProvinceId);
					// For the new province its cities are reloaded; getCityArrHome also resets
					// selectCityId to 0, so reSetUserCity shows the first city.
					cityList = tools.getCitys(selectProvince.getId(), context);
					cityNameArr = getCityArrHome();
					reSetUserCity();
				}
			}
		});
	}

	protected void reSetUserCity() {
		// Runs again on every province change, replacing range, labels and listener; the value
		// comes from selectCityId, which has just been reset or set by getcityIndex.
		mUserCity.setMaxValue(cityNameArr.length - 1);
		mUserCity.setMinValue(0);
		mUserCity.setDisplayedValues(cityNameArr);
		mUserCity.setFocusable(true);
		mUserCity.setFocusableInTouchMode(true);
		mUserCity.setEditTextInput(false);
		mUserCity.setValue(selectCityId);
		mUserCity.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				selectCityId = newVal;
			}
		});
	}

	private void initData() {

		tools = new ToolsUtil();
		provinceList = tools.getProvinces(context);
		provinceNameArr = getProvinceHomeArr();
		// Loads the cities of the province at selectProvinceId, which is 0 on the first call.
		cityList = tools.getCitys(provinceList.get(selectProvinceId).getId(),
				context);
		cityNameArr = getCityArrHome();

	}

	/**
	 * Same as initData() but for a given province position; the parameter hides the field, which
	 * the caller sets first.
	 */
	private void initData(int selectProvinceId) {

		tools = new ToolsUtil();
		provinceList = tools.getProvinces(context);
		provinceNameArr = getProvinceHomeArr();
		cityList = tools.getCitys(provinceList.get(selectProvinceId).getId(),
				context);
		cityNameArr = getCityArrHome();

	}

	/**
	 * 将省份信息列表转化为字符串数组；
	 * 
	 * @return 省份名称字符串；
	 */
	private String[] getProvinceHomeArr() {
		String[] provinceNames = null;
		if (provinceList != null) {
			provinceNames = new String[provinceList.size()];
			for (int j = 0; j < provinceNames.length; j++) {
				provinceNames[j] = provinceList.get(j).getName();
			}
			// Building the province names also resets the city position to 0.
			selectCityId = 0;
		}
		return provinceNames;
	}

	/**
	 * 将城市信息列表转换为字符串数组，所有城市；
	 */
	private String[] getCityArrHome() {
		String[] cityNames = null;
		if (cityList != null) {
			cityNames = new String[cityList.size()];
			for (int j = 0; j < cityNames.length; j++) {
				cityNames[j] = cityList.get(j).getName();
			}
			selectCityId = 0;
		}
		return cityNames;
	}

	@SuppressLint("NewApi")
	public void show(View mEmptyView) {
		// showAsDropDown puts the popup's top at the anchor's bottom; shifting up by height makes
		// the popup end at the anchor's bottom edge.
		mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
	}

	public void showAtLocation(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void close() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void setListener(UserInfoDialogListener listenter) {
		this.listener = listenter;
	}

	/**
	 * get address by province id and city id
	 */
	public String getStringById(int selectProvinceId, int selectCityId) {
		// Province ids are one-based positions: id 5 loads list position 4. The id must be at
		// least 1, because initData(-1) throws. The wheels are set to the pair's list positions.
		LogUtil.i(TAG, selectProvinceId + "||" + selectCityId);
		this.selectProvinceId = selectProvinceId - 1;
		initData(this.selectProvinceId);
		// Turns the city id into its position in the freshly loaded list; the initData call above
		// had reset selectCityId to 0.
		this.selectCityId = getcityIndex(String.valueOf(selectCityId));
		// The province wheel is moved directly, and the city wheel is rebuilt with the new list
		// and position.
		mUserProvince.setValue(this.selectProvinceId);
		reSetUserCity();
		return provinceNameArr[this.selectProvinceId] + "-" + cityNameArr[this.selectCityId];
	}

	private int getcityIndex(String cityId) {
		// Returns the first position whose id equals cityId, or 0 when nothing matches or the list
		// is null; ids "11", "12", "13" with cityId "13" give 2.
		int index = 0;
		if (cityList != null) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).getId().equals(cityId)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

}
