/*
 * Pages a ViewPager through grids of emoticons. Each page inflates emoticon_grid_layout and gives
 * its GridView an EmoticonGridViewAdapter over one inner list, passing on the shared item
 * listener. The pager creates and removes pages on demand through instantiateItem and destroyItem.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.midenix.peanut.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情分页适配器：每页一个表情网格，点击回调给 listener
 */
public class EmoticonViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ArrayList<HashMap<String, Object>>> listGrid;
    private EmoticonGridViewAdapter.EmoticonItemListener listener;

    public EmoticonViewPagerAdapter(Context context, ArrayList<ArrayList<HashMap<String, Object>>> listGrid,
                                    EmoticonGridViewAdapter.EmoticonItemListener listener) {
        this.context = context;
        this.listGrid = listGrid;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return listGrid != null ? listGrid.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.emoticon_grid_layout, null);
        GridView gv = (GridView) view.findViewById(R.id.emoticon_gridview);
        EmoticonGridViewAdapter adapter = new EmoticonGridViewAdapter(context, listGrid.get(position));
        adapter.setEmoticonItemListener(listener);
        // A ColorDrawable of 0 is transparent, which hides the grid's default press highlight.
        gv.setSelector(new ColorDrawable(0));
        gv.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
