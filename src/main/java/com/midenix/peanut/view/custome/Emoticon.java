/*
 * Emoticon panel: a paged set of 50 built-in icons with a row of page dots beneath. Construction
 * loads the icon ids and names, splits them into pages of 14, hands the pages to a ViewPager
 * adapter and adds one dot per page. Page changes re-highlight the matching dot, and icon taps or
 * delete presses coming from the grid adapter are passed on to an optional EmoticonListener.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.EmoticonGridViewAdapter;
import com.midenix.peanut.adapter.EmoticonViewPagerAdapter;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情控件
 *
 */
public class Emoticon extends RelativeLayout implements ViewPager.OnPageChangeListener, EmoticonGridViewAdapter.EmoticonItemListener{
    private static final String TAG = Emoticon.class.getSimpleName();
    private Context context;
    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private ArrayList<ImageView> pointList;
    /**
     * Keys of each icon's map: EMO_ID holds the drawable id, EMO_NAME its name from the
     * emoticon_name array.
     */
    public static final String EMO_ID = "emo_id";
    public static final String  EMO_NAME = "emo_name";
    private int[] emoticonIds;
    private String[] emoticonNames;
    /**
     * Pages of icon maps; page i holds icons 14*i through 14*i+13.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> listGrid;

    public Emoticon(Context context) {
        super(context);
        initView(context);
        // initView is given the context as a parameter, so it works before this field is set.
        this.context =  context;
    }

    public Emoticon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context =  context;
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.chat_input_emoticon_layout, this);
        mViewPager = (ViewPager) findViewById(R.id.chat_input_emoticon_vp);
        mPointLayout = (LinearLayout) findViewById(R.id.chat_input_emoticon_point);
        pointList = new ArrayList<ImageView>();
        listGrid = new ArrayList<ArrayList<HashMap<String,Object>>>();
        // Data must be built before addGridView, which sizes the adapter and the dot row from
        // listGrid.
        initData(context);
        addGridView(context);
    }

    private void initData(Context context){
        emoticonIds = new int[]{R.drawable.imo_01, R.drawable.imo_02, R.drawable.imo_03, R.drawable.imo_04, R.drawable.imo_05,
                R.drawable.imo_06, R.drawable.imo_07, R.drawable.imo_08, R.drawable.imo_09, R.drawable.imo_10,R.drawable.imo_11,
                R.drawable.imo_12, R.drawable.imo_13, R.drawable.imo_14, R.drawable.imo_15, R.drawable.imo_16, R.drawable.imo_17,
                R.drawable.imo_18, R.drawable.imo_19, R.drawable.imo_20, R.drawable.imo_21, R.drawable.imo_22, R.drawable.imo_23,
                R.drawable.imo_24, R.drawable.imo_25, R.drawable.imo_26, R.drawable.imo_27, R.drawable.imo_28, R.drawable.imo_29,
                R.drawable.imo_30, R.drawable.imo_31, R.drawable.imo_32, R.drawable.imo_33, R.drawable.imo_34, R.drawable.imo_35,
                R.drawable.imo_36, R.drawable.imo_37, R.drawable.imo_38, R.drawable.imo_39, R.drawable.imo_40, R.drawable.imo_41,
                R.drawable.imo_42, R.drawable.imo_43, R.drawable.imo_44, R.drawable.imo_45, R.drawable.imo_46, R.drawable.imo_47,
                R.drawable.imo_48, R.drawable.imo_49, R.drawable.imo_50};
        // The names array needs at least one entry per icon id, since both are read at the same
        // index.
        emoticonNames= context.getResources().getStringArray(R.array.emoticon_name);
        for (int i = 0; i < emoticonIds.length; i++) {
            // A new page starts at every 14th icon, so the 50 icons fill pages of 14, 14, 14 and
            // 8, four in all; i / 14 then picks the page to append to.
            if(i %14 == 0){
                ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
                listGrid.add(list);
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(EMO_ID, emoticonIds[i]);
            map.put(EMO_NAME, emoticonNames[i]);
            listGrid.get(i / 14).add(map);
        }
        LogUtil.i(TAG, "listGrid size is " + listGrid.size());
    }

    private void addGridView(Context context) {
        mViewPager.setAdapter(new EmoticonViewPagerAdapter(context, listGrid, this));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // One dot per page, kept in pointList in page order so a page index is also a dot index.
        for(int i = 0; i < listGrid.size(); i++){
            View view = LayoutInflater.from(context).inflate(R.layout.point_layout, null);
            ImageView image = (ImageView) view.findViewById(R.id.point_layout_image);
            mPointLayout.addView(view);
            pointList.add(image);
        }
        // Highlights the first dot to match the page just selected.
        setPointEffect(0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        setPointEffect(arg0);
    }

    /**
     * Resets every dot to the normal look, then marks the one at darkPointNum; the index must be a
     * valid page.
     */
    private void setPointEffect(int darkPointNum){
        for(int i = 0; i < pointList.size(); i++){
            pointList.get(i).setBackgroundResource(R.drawable.point_nor);
        }
        pointList.get(darkPointNum).setBackgroundResource(R.drawable.point_foc);
    }

    /**
     * Forwards the tapped icon's map, with its EMO_ID and EMO_NAME, to the listener if one is set.
     */
    @Override
    public void onClickEmoticonItem(HashMap<String,Object> map) {
        if(mListener != null){
            mListener.emoticonCallBack(map);
        }
    }

    private EmoticonListener mListener;

    public void setEmoticonListener(EmoticonListener mListener){
        this.mListener = mListener;
    }

    public interface EmoticonListener{
        public void emoticonCallBack(HashMap<String,Object> map);
        public void deleteEmoticon();
    }

    /**
     * Forwards the grid's delete press unchanged.
     */
    @Override
    public void onDeleteEmoticon() {
        if(mListener != null){
            mListener.deleteEmoticon();
        }
    }
}
