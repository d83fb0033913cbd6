/*
 * Edits the age, region and education filter terms and returns them to the caller. On creation it
 * copies the shared UserTerm held by MyApplication into a fresh UpdateUserTermRequest. The
 * DropDownItem callbacks then overwrite fields of that request as the user picks values. Pressing
 * the filter button hands the request back as the activity result and writes its values into the
 * same UserTerm, so the next opening starts from them.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserTerm;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.custome.DropDownItem;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 筛选条件
 */
public class FilterActivity extends BaseActivity implements DropDownItem.DropDownListener, View.OnClickListener{
	private DropDownItem mAgeDropDown;
	public static final String FILTER_KEY = "filter_request";
	private Button filterBtn;
	private UpdateUserTermRequest mRequest;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// Created before initView, because initFilterData fills it from the stored terms.
		mRequest = new UpdateUserTermRequest();
		initView();
	}
	private void initView() {
		NavigationBar nb = (NavigationBar)findViewById(R.id.navigation);
		nb.setLeftBtnOnClickListener(this);
		initFiltrate();
		filterBtn = (Button)findViewById(R.id.filter_btn);
		filterBtn.setOnClickListener(this);
		
	}
	private void initFiltrate(){
		mAgeDropDown = (DropDownItem) findViewById(R.id.tab1_filtrate_age);
		mAgeDropDown.setDropDownListener(this);
		mAgeDropDown.initSelectLayout(1);
		mAgeDropDown.setLeftTvText(getResources().getString(R.string.age));
		initFilterData();
	}
	private void initFilterData(){
		UserTerm mUserTerm = MyApplication.getInstance().getmUserTerm();
		// With no stored terms, the request keeps whatever defaults UpdateUserTermRequest has and
		// the age drop-down is not pre-set.
		if (mUserTerm != null) {
		    mAgeDropDown.initAage(mUserTerm.getMinAge(), mUserTerm.getMaxAge());
		    mRequest.setMinAge(mUserTerm.getMinAge());
		    mRequest.setMaxAge(mUserTerm.getMaxAge());
		    mRequest.setProvinceId(mUserTerm.getProvinceId());
		    mRequest.setCityId(mUserTerm.getCityId());
		    mRequest.setEducationId(mUserTerm.getEducationId());
		}else{
			LogUtil.i(TAG, "the userTerm is null");
		}
	}
	@Override
	public void showSelectLayout(DropDownItem view) {
		int id = view.getId();
		switch(id){
			case R.id.tab1_filtrate_age: break;
		}
	}
	@Override
	public void pulishProvinceAndCity(int selectProvinceId, int selectCityId) {
		if(mRequest != null){
			mRequest.setProvinceId(selectProvinceId);
			mRequest.setCityId(selectCityId);
		}
	}
	@Override
	public void publistDegree(int selectDegree) {
		if(mRequest != null){
			// The selection arrives as an index, and the stored education id is that index plus
			// one, so index 0 is saved as 1.
			mRequest.setEducationId(selectDegree+1);
		}
	}
	@Override
	public void pulishAge(String minAge, String maxAge) {
		// parseInt throws NumberFormatException on text that is not a whole number. A reversed
		// range is swapped, so "40" and "25" store minimum 25 and maximum 40.
		int tempMin = Integer.parseInt(minAge);
		int tempMax = Integer.parseInt(maxAge);
		if(tempMin>tempMax){
			if(mRequest != null){
				mRequest.setMinAge(tempMax);
				mRequest.setMaxAge(tempMin);
			}else{
				return;
			}
		}else{
			if(mRequest != null){
				mRequest.setMinAge(tempMin);
				mRequest.setMaxAge(tempMax);
			}else{
				return;
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.navi_left_btn: finish();break;
			case R.id.filter_btn: {
				Intent intent = new Intent();
				intent.putExtra(FILTER_KEY, mRequest);
				// The caller reads the request under FILTER_KEY, with result code 1003.
				setResult(1003, intent);
				// Copies the chosen terms into the shared UserTerm. If none is stored, the choice
				// is only passed back in the result.
				saveData();
				finish();
				break;
			}
		}
	}
	private void saveData(){
		if(mRequest != null){
			UserTerm userTerm = MyApplication.getInstance().getmUserTerm();
			if(userTerm == null){
				return;
			}
			userTerm.setProvinceId(mRequest.getProvinceId());
			userTerm.setCityId(mRequest.getCityId());
			userTerm.setEducationId(mRequest.getEducationId());
			userTerm.setMinAge(mRequest.getMinAge());
			userTerm.setMaxAge(mRequest.getMaxAge());
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

}
