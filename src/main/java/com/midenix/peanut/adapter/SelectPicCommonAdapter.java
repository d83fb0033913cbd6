/*
 * Generic base for picture-picking grids. getView gets a new or reused holder for mItemLayoutId
 * from the util ViewHolder helper, then hands it and the item to the subclass's convert.
 * Subclasses supply the binding through convert and the camera action through onClickCamera.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.peanut.util.ViewHolder;

import java.util.List;

/**
 * 选图网格的通用适配器：每个条目用 itemLayoutId 布局，由子类在 convert 中绑定。第0个条目是相机入口
 */
public abstract class SelectPicCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference; getCount calls size on it, so it must not be null.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public SelectPicCommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get builds or reuses the holder for this position, and convert then fills it.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);

    /**
     * 点击相机条目
     */
    public abstract void onClickCamera();
}
