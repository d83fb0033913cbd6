/*
 * Shows a list of BbsTheme choices as a paged grid of up to eight per page with a page indicator,
 * and tracks a single selected theme. initView builds the header in code: a ViewPager and an
 * IndicatorView, kept in step through onPageSelected. refreshView takes the bound list, reapplies
 * a selection remembered through setSelectedTheme, computes the page count and installs a fresh
 * pager adapter. Each page of that adapter is a GridView backed by a ThemeAdapter for its slice of
 * the list. Tapping a cell clears every selected flag, marks the tapped theme and refreshes all
 * the page grids; getSelectedThemeId then reads the flag back. Selection state lives in the
 * BbsTheme objects themselves.
 */
package com.midenix.peanut.view.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.widget.IndicatorView;
import com.midenix.peanut.view.widget.ItemThemeView;

import java.util.ArrayList;
import java.util.List;

public class SendTopicThemeHolder extends BaseHolder<List<BbsTheme>> implements
        ViewPager.OnPageChangeListener {
    private RelativeLayout mHeader;
    private IndicatorView mIndicator;
    private ViewPager mViewPager;
    /**
     * Number of eight-item pages, set by caculatePageCount and read by both adapters.
     */
    private int mPageCount;
    private MyPagerAdapter mPagerAdapter;
    /**
     * The list bound in refreshView; both adapters and getSelectedThemeId index into it, so
     * refreshView must have run before any of them are used.
     */
    private List<BbsTheme> mDatas;
    private final int ID_VIEWPAGER = 100100;
    /**
     * Theme id to preselect on the next refreshView; null leaves every theme's current selected
     * flag untouched.
     */
    private String mLastThemeId;

    @Override
    protected View initView() {
        // 外层头容器布局
        mHeader = new RelativeLayout(UIUtils.getContext());
        ViewGroup.LayoutParams al = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeader.setLayoutParams(al);
        // viewPager
        mViewPager = new ViewPager(UIUtils.getContext());
        mViewPager.setId(ID_VIEWPAGER);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mViewPager.setLayoutParams(rl);
        // Up to six pages on each side of the current page stay attached, instead of being
        // destroyed and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setCurrentItem(0, false);

        // 指示器
        mIndicator = new IndicatorView(UIUtils.getContext());
        mIndicator.setInterval(UIUtils.dip2px(12));
        mIndicator.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The indicator sits at the bottom centre of the header, with a 16dp margin above and 12dp
        // below.
        rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl1.setMargins(0, UIUtils.dip2px(16), 0, UIUtils.dip2px(12));
        mIndicator.setLayoutParams(rl1);
        mIndicator.setSelection(0);
        mViewPager.setOnPageChangeListener(this);

        mHeader.addView(mViewPager);
        mHeader.addView(mIndicator);
        return mHeader;
    }

    @Override
    public void refreshView() {

        mDatas = getData();

        // When an id was supplied, only themes with a matching id stay flagged. For example, id
        // "b" over themes a, b and c leaves only b selected.
        if (mLastThemeId != null) {
            for (BbsTheme t : mDatas) {
                t.selected = false;
                if (t.getThemeId().equals(mLastThemeId)) {
                    t.selected = true;
                }
            }
        }

        caculatePageCount();

        // A single page sets the indicator count to 0. For example, 5 themes give 1 page and count
        // 0, while 10 themes give 2 pages and count 2.
        if (mPageCount == 1) {
            mIndicator.setCount(0);
        } else {
            mIndicator.setCount(mPageCount);
        }
        // A new adapter on each refresh starts with an empty list of ThemeAdapters and rebuilds
        // every page.
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        LogUtil.e(TAG, "mPageCount-->" + mPageCount);
    }

    private void caculatePageCount() {
        // Ceiling division by eight: 17 themes give 17/8 = 2 full pages plus a remainder of 1, so
        // 3 pages. 16 themes give exactly 2 pages, and an empty list gives 0.
        mPageCount = mDatas.size() / 8;
        if (mDatas.size() % 8 > 0) {
            mPageCount++;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int positon) {
        // Moves the indicator's highlight to the page the pager settled on.
        mIndicator.setSelection(positon);
    }

    class ThemeAdapter extends BaseAdapter {

        /**
         * Zero-based page index; this grid's items start at mPageIndex * 8 in mDatas.
         */
        int mPageIndex;

        public ThemeAdapter(int pageIndex) {
            mPageIndex = pageIndex;
        }

        @Override
        public int getCount() {
            // Each page holds 8 items, except that a lone page holds the whole list and the last
            // of several pages holds the remainder. For example, 17 themes give counts 8, 8 and 1
            // for pages 0, 1 and 2.
            int count = 8;
            if (mPageCount == 1) {
                count = mDatas.size();
            } else if (mPageCount == mPageIndex + 1 && mDatas.size() % 8 > 0) {
                count = mDatas.size() % 8;
            }

            LogUtil.e(TAG, "---getCount -->" + count);
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Maps a cell to the flat list: page 2, cell 0 is element 16.
            return mDatas.get(mPageIndex * 8 + position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BbsTheme tagInfo = mDatas.get(mPageIndex * 8 + position);
            // A new ItemThemeView is built for every cell and convertView is not reused, so the
            // icon and selection state come straight from the current BbsTheme.
            ItemThemeView itemView = new ItemThemeView(UIUtils.getContext());
            itemView.setIcon(tagInfo.getThemePhoto());
            itemView.setSelecteState(tagInfo.selected);
            itemView.setThemeName(tagInfo.getThemeName());
            LogUtil.e(TAG, "-ThemeAdapter--getView -->" + position);
            return itemView;
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds every ThemeAdapter this pager adapter has created, so a selection change can
         * refresh all pages. Entries are added on each instantiateItem call and never removed.
         */
        List<ThemeAdapter> adapters = new ArrayList<ThemeAdapter>();

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the GridView itself as the page key, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            if (arg2 != null && arg2 instanceof GridView) {
                GridView imageView = (GridView) arg2;
                container.removeView(imageView);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Extends the pager notification to every grid, so selecting a theme on one page
            // clears the highlight shown on another.
            super.notifyDataSetChanged();
            for (ThemeAdapter tagAdapter : adapters) {
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final GridView gridView = (GridView) UIUtils
                    .inflate(R.layout.grideview_newtopic_tag);
            final ThemeAdapter tagAdapter = new ThemeAdapter(position);
            adapters.add(tagAdapter);
            gridView.setAdapter(tagAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Clearing every flag first keeps the selection single across all pages, not
                    // just within this grid.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).selected = false;
                    }
                    // The listener's position parameter shadows the page position, so this is the
                    // cell index within the grid. getItemAtPosition resolves it through
                    // ThemeAdapter.getItem.
                    final BbsTheme info = (BbsTheme) gridView
                            .getItemAtPosition(position);
                    info.selected = true;
                    // Resolves to the enclosing MyPagerAdapter override, which also notifies every
                    // page's grid.
                    notifyDataSetChanged();
                }
            });

            container.addView(gridView);
            LogUtil.e(TAG, "-instantiateItem--getView -->" + position);
            return gridView;
        }
    }

    public String getSelectedThemeId() {
        // Returns the first flagged theme's id, or null when none is flagged.
        for (BbsTheme t : mDatas) {
            if (t.selected) {
                return t.getThemeId();
            }
        }
        return null;
    }

    public void setSelectedTheme(String currentThemeId) {
        // The id is only stored here and takes effect on the next refreshView, so call this before
        // binding data.
        mLastThemeId = currentThemeId;

    }

}
