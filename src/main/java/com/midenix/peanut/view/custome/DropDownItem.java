/*
 * Row widget with a title, a summary text and an arrow; tapping the row opens or closes an inline
 * panel holding up to two PickerView wheels. initSelectLayout picks one of three modes: an age
 * range on both wheels, province and city on linked wheels, or a single degree wheel. Each wheel
 * change updates the selection fields, rewrites the summary text and reports the new values
 * through the DropDownListener. initAage and initDegree rely on the wheel ranges and data that
 * initSelectLayout sets up, so it should be called first; initArea builds the address wheels
 * itself.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下拉框条目组合控件
 *
 */
public class DropDownItem extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = DropDownItem.class.getSimpleName();
    /**
     * Kept for resource and address lookups made after construction.
     */
    private Context context;
    // 标题textView
    private TextView mLeftTv;
    // 选择项textView
    private TextView mRightTv;
    // 右侧箭头指示icon
    private ImageView mDropDownIcon;
    // 点击选择区域
    private RelativeLayout mClickLayout;
    // 选择框根布局
    private LinearLayout mSelectLayout;
    // 左侧picker
    private PickerView mLeftPicker;
    // 右侧picker
    private PickerView mRightPicker;
    // 线
    private View line;
    // 是否是picker选择框显示的标志true表示正在显示，false表示未显示
    private boolean tag;
    // 左侧选择项
    private int defaultLeftSelect;
    // 右侧选择项
    private int defaultRightSelect;
    // 省会Id
    private int selectProvinceId;
    // 城市Id
    private int selectCityId;
    /**
     * Mode codes accepted by initSelectLayout; any other value leaves the wheels unconfigured.
     */
    public static final int AGE = 1;
    public static final int ADDRESS = 2;
    public static final int DEGREE = 3;
    /**
     * Degree labels from the degrees string array, loaded only in degree mode; initDegree indexes
     * into it.
     */
    private String[] degrees;
    /**
     * Address data from ToolsUtil: every province, and the cities of the currently chosen
     * province; list positions match wheel positions one to one.
     */
    private ArrayList<IdNamePair> provinceList;
    private ArrayList<IdNamePair> cityList;
    private ToolsUtil tools;

    /**
     * Display names built from provinceList and cityList, handed to the wheels as their displayed
     * values.
     */
    private String[] provinceNameArr;
    private String[] cityNameArr;
    private IdNamePair selectProvince;
    private IdNamePair selectCity;
    /**
     * Wheel positions for province, city and degree; they seed each wheel's value whenever it is
     * rebuilt.
     */
    private int selectProvinceIndex;
    private int selectCityIndex;
    private int selectDegree;

    public DropDownItem(Context context) {
        super(context);
        this.context = context;
        this.tag = false;
        initView(context);
    }

    public DropDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.tag = false;
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches its children; only the row area gets a click
     * listener, so taps inside the open panel do not toggle it.
     */
    private void initView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.drop_down_text_item, this);
        mLeftTv = (TextView) findViewById(R.id.left_title_tv);
        mRightTv = (TextView) findViewById(R.id.right_select_tv);
        mDropDownIcon =  (ImageView) findViewById(R.id.right_arrow_icon);
        mClickLayout = (RelativeLayout) findViewById(R.id.drop_down_item_click_layout);
        mSelectLayout = (LinearLayout) findViewById(R.id.drop_down_item_select_layout);
        mLeftPicker = (PickerView) findViewById(R.id.left_picker);
        mRightPicker =  (PickerView) findViewById(R.id.right_picker);
        line = findViewById(R.id.right_picker_line);
        mClickLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the row area is registered in initView, so this switch handles that single id.
        switch (view.getId()) {
            case R.id.drop_down_item_click_layout:
                showSelectLayout();
                break;
        }
    }

    /**
     * Flips the open flag and shows or hides the panel with the matching arrow. The listener hears
     * about every toggle, opening or closing, so a parent can close the panels of its other rows.
     */
    private void showSelectLayout(){
        tag = !tag;
        mSelectLayout.setVisibility(tag ? VISIBLE : GONE);
        mDropDownIcon.setBackgroundResource(tag ? R.drawable.arrow_up : R.drawable.arrow_down);
        if(mListener != null)
            mListener.showSelectLayout(DropDownItem.this);
    }

    /**
     * Acts only when the panel is open, and resets tag so the next tap opens the panel in one tap
     * instead of two.
     */
    public void hidenSelectLayout(){
        if(mSelectLayout.getVisibility() == VISIBLE){
            mSelectLayout.setVisibility(GONE);
            mDropDownIcon.setBackgroundResource(R.drawable.arrow_down);
            tag = false;
        }
    }

    public void setLeftTvText(String txt){
        mLeftTv.setText(txt);
    }

    /**
     *
     * @param type 当前类型
     */
    public void initSelectLayout(int type){
        // Builds the wheels for the given mode; each mode replaces the left wheel's range, labels
        // and listener.
        switch (type) {
            case AGE:
                initAgePickerView();
                break;
            case ADDRESS:
                initAddressPickerView();
                break;
            case DEGREE:
                initDegreePickerView();
                break;
        }
    }

    private void initDegreePickerView(){
        // Degree mode uses only the left wheel, so the right wheel and its divider are hidden.
        mRightPicker.setVisibility(GONE);
        line.setVisibility(GONE);
        initDegreeData();
        initDegreePicker();
    }

    private void initDegreeData(){
        degrees = getDegrees();
    }

    private String[] getDegrees(){
        return context.getResources().getStringArray(R.array.degrees);
    }

    private void initDegreePicker(){
        // The range runs from 0 to the last label index, so wheel values are positions in degrees.
        mLeftPicker.setMaxValue(degrees.length - 1);
        mLeftPicker.setMinValue(0);
        mLeftPicker.setDisplayedValues(degrees);
        mLeftPicker.setFocusable(true);
        mLeftPicker.setFocusableInTouchMode(true);
        mLeftPicker.setEditTextInput(false);
        mLeftPicker.setValue(selectDegree);
        mLeftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // The listener gets this zero-based position, while initDegree takes an id one
                // higher, e.g. id 3 selects position 2.
                selectDegree = newVal;
                mRightTv.setText(degrees[newVal]);
                if(mListener != null)
                    mListener.publistDegree(selectDegree);
            }
        });
    }

    private void initAgePickerView(){
        // left picker
        mLeftPicker.setMaxValue(Constants.ages.length - 1);
        mLeftPicker.setMinValue(0);
        mLeftPicker.setDisplayedValues(Constants.ages);
        mLeftPicker.setFocusable(true);
        mLeftPicker.setFocusableInTouchMode(true);
        mLeftPicker.setEditTextInput(false);
        // Starts from defaultLeftSelect, which initAage sets from a known age.
        mLeftPicker.setValue(defaultLeftSelect);
        mLeftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                defaultLeftSelect = newVal;
                // The summary shows both ends, e.g. positions 2 and 5 give ages[2]~ages[5].
                mRightTv.setText(Constants.ages[newVal] + "~" + Constants.ages[defaultRightSelect]);
                if(mListener != null)
                    mListener.pulishAge(Constants.ages[defaultLeftSelect], Constants.ages[defaultRightSelect]);
            }
        });

        // right picker
        mRightPicker.setMaxValue(Constants.ages.length - 1);
        mRightPicker.setMinValue(0);
        mRightPicker.setDisplayedValues(Constants.ages);
        mRightPicker.setFocusable(true);
        mRightPicker.setFocusableInTouchMode(true);
        mRightPicker.setEditTextInput(false);
        mRightPicker.setValue(defaultRightSelect);
        mRightPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // Each wheel reports both ends, reading the other end from its stored position.
                defaultRightSelect = newVal;
                mRightTv.setText(Constants.ages[defaultLeftSelect] + "~" + Constants.ages[newVal]);
                if(mListener != null)
                    mListener.pulishAge(Constants.ages[defaultLeftSelect], Constants.ages[defaultRightSelect]);

            }
        });
    }

    private void initAddressPickerView(){
        // Order matters: initData fills provinceNameArr and cityNameArr, which both wheel builders
        // read.
        initData();
        reSetUserProvince();
        reSetUserCity();
    }

    /**
     * Loads every province, then the cities of the province at selectProvinceIndex; that index
     * must lie within provinceList.
     */
    private void initData() {
        tools = new ToolsUtil();
        provinceList = tools.getProvinces(context);
        provinceNameArr = getProvinceHomeArr();
        cityList = tools.getCitys(provinceList.get(selectProvinceIndex).getId(), context);
        cityNameArr = getCityArrHome();
    }

    private void reSetUserProvince() {
        // left picker
        mLeftPicker.setMaxValue(provinceNameArr.length - 1);
        mLeftPicker.setMinValue(0);
        mLeftPicker.setDisplayedValues(provinceNameArr);
        mLeftPicker.setFocusable(true);
        mLeftPicker.setFocusableInTouchMode(true);
        mLeftPicker.setEditTextInput(false);
        mLeftPicker.setValue(selectProvinceIndex);
        mLeftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // Changing province reloads the city list and moves the city wheel to its first
                // entry, so the summary and the reported ids name a city of the chosen province.
                final int reNewVal = newVal;
                selectProvinceIndex = reNewVal;
                if (null != cityList) {
                    selectProvince = provinceList.get(newVal);
                    // Ids arrive as strings and are parsed, so they must be numeric.
                    selectProvinceId = Integer.parseInt(selectProvince.getId());
                    cityList = tools.getCitys(selectProvince.getId(), context);
                    cityNameArr = getCityArrHome();
                    selectCityIndex = 0;
                    // Reads entry 0, so the new province needs at least one city.
                    selectCityId = Integer.parseInt(cityList.get(selectCityIndex).getId());
                    mRightTv.setText(provinceNameArr[selectProvinceIndex] + "-" + cityNameArr[selectCityIndex]);
                    // Rebuilds the right wheel with the new names and range before notifying,
                    // keeping its labels in step with cityList.
                    reSetUserCity();
                    if(mListener != null)
                        mListener.pulishProvinceAndCity(selectProvinceId, selectCityId);
                }
            }
        });
    }

    /**
     * Rebuilds the city wheel from cityNameArr and selectCityIndex; it must run again whenever
     * either changes, as the province listener and initArea do.
     */
    protected void reSetUserCity() {
        // right picker
        mRightPicker.setMaxValue(cityNameArr.length - 1);
        mRightPicker.setMinValue(0);
        mRightPicker.setDisplayedValues(cityNameArr);
        mRightPicker.setFocusable(true);
        mRightPicker.setFocusableInTouchMode(true);
        mRightPicker.setEditTextInput(false);
        mRightPicker.setValue(selectCityIndex);
        mRightPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                final int reNewVal = newVal;
                selectCityIndex = reNewVal;
                // Looks up the id by position in the current cityList, which stays aligned with
                // cityNameArr because both are refreshed together.
                selectCityId = Integer.parseInt(cityList.get(newVal).getId());
                mRightTv.setText(provinceNameArr[selectProvinceIndex]+ "-" + cityNameArr[selectCityIndex]);
                if(mListener != null)
                    mListener.pulishProvinceAndCity(selectProvinceId, selectCityId);
            }
        });
    }

    /**
     * Maps each province to its name in list order; returns null when provinceList is null, and an
     * empty array for an empty list.
     */
    private String[] getProvinceHomeArr() {
        String[] provinceStrArr = null;
        if (null != provinceList) {
            provinceStrArr = new String[provinceList.size()];
            for (int i = 0; i < provinceStrArr.length; i++) {
                provinceStrArr[i] = provinceList.get(i).getName();
            }
        }
        return provinceStrArr;
    }

    private String[] getCityArrHome() {
        String[] cityStrArr = null;
        if (null != cityList) {
            cityStrArr = new String[cityList.size()];
            for (int i = 0; i < cityStrArr.length; i++) {
                cityStrArr[i] = cityList.get(i).getName();
            }
        }
        return cityStrArr;
    }

    /**
     * Linear search for a city by its string id within the current province; falls back to 0, the
     * first city, when the id is absent or the list is null.
     */
    private int getcityIndex(String cityId) {
        if (null != cityList) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getId().equals(cityId)) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * Seeds both age wheels by finding the ages' text in Constants.ages. If either age is missing,
     * both ends fall back to position 0, so a known minimum paired with an unknown maximum is
     * reset too.
     */
    public void initAage(int minAge, int maxAge){
        LogUtil.i(TAG, minAge+" ||" + maxAge);
        List<String> ages = Arrays.asList(Constants.ages);
        defaultLeftSelect = ages.indexOf(String.valueOf(minAge));
        defaultRightSelect = ages.indexOf(String.valueOf(maxAge));
        if(defaultLeftSelect < 0 || defaultRightSelect < 0){
            defaultLeftSelect = 0;
            defaultRightSelect = 0;
        }
        mRightTv.setText(Constants.ages[defaultLeftSelect] + "~" + Constants.ages[defaultRightSelect]);
        mLeftPicker.setValue(defaultLeftSelect);
        mRightPicker.setValue(defaultRightSelect);

    }

    /**
     * Seeds the address wheels from stored ids. The province position is the id minus one, clamped
     * at 0, so id 5 selects position 4; the city position comes from an id search among that
     * province's cities.
     */
    public void initArea(int provinceId, int cityId){
        LogUtil.i(TAG, provinceId + "||" + cityId);
        selectProvinceId = provinceId;
        selectCityId = cityId;
        selectProvinceIndex = selectProvinceId - 1;
        if(selectProvinceIndex < 0) selectProvinceIndex = 0;
        // Builds both wheels with the earlier city position; the following lines then set the
        // matched position and rebuild the right wheel so it shows that city.
        initAddressPickerView();
        selectCityIndex = getcityIndex(String.valueOf(cityId));
        reSetUserCity();
        mRightTv.setText(provinceNameArr[selectProvinceIndex] + "-" + cityNameArr[getcityIndex(String.valueOf(cityId))]);
    }

    /**
     * Seeds the degree wheel; id 3 selects position 2, and ids of 1 or less select 0. It reads
     * degrees, so initSelectLayout(DEGREE) must have loaded it first.
     */
    public void initDegree(int degreeId){
        LogUtil.i(TAG, "degreeId" + degreeId);
        selectDegree = degreeId - 1;
        if(selectDegree < 0 )
            selectDegree = 0;
        mRightTv.setText(degrees[selectDegree]);
        mLeftPicker.setValue(selectDegree);
    }





    /**
     * One optional listener; every callback site checks it for null, so leaving it unset simply
     * silences the events.
     */
    private DropDownListener mListener;

    public void setDropDownListener(DropDownListener mListener){
        this.mListener = mListener;
    }

    /**
     * Callbacks fired on panel toggles and on every wheel change, carrying the newly chosen
     * values.
     */
    public interface DropDownListener{
        // 普通的条目点击展开，其他无用的选择框消失
        public void showSelectLayout(DropDownItem dropDownItem);
        // 发布新的年龄
        public void pulishAge(String minAge, String maxAge);
        // 发布新的地址
        public void pulishProvinceAndCity(int provinceId, int cityId);
        /**
         * Receives the zero-based degree position from the wheel.
         */
        public void publistDegree(int degreeId);
    }
}
