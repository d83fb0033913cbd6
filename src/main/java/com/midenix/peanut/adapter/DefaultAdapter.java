/*
 * Backs an AbsListView with a list of Data and adds one trailing "more" row after the data rows.
 * Each row is drawn by a BaseHolder: subclasses supply item holders through getHolder, and the
 * last row gets a MoreHolder built with the current hasMore flag. The constructor attaches the
 * adapter to the list as its recycler listener and click listener. onLoadMoreFinish appends a
 * page, pushes the load state to the MoreHolder and refreshes the list. The data list is kept by
 * reference, so the edit methods change the caller's list in place.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.MoreHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener, AdapterView.OnItemClickListener {

    private List<Data> mDatas;

    public final static int MORE_VIEW_TYPE = 0;
    public final static int ITEM_VIEW_TYPE = 1;
    protected AbsListView mListView;

    public DefaultAdapter(AbsListView listView, List<Data> datas) {
        mListView = listView;
        // hasMore starts true and checkData may then turn it off, so the flag is settled before
        // any MoreHolder reads it.
        setHasMore(true);
        if (listView != null) {
            listView.setRecyclerListener(this);
            listView.setOnItemClickListener(this);//设置点击事件
        }
        checkData(datas);
        setData(datas);
    }

    /**
     * 如果为空数据，或者少于10条，说明没有更多
     */
    private void checkData(List<Data> datas) {
        // A first page of fewer than 10 items is taken as the whole data set: with 7 items hasMore
        // becomes false, and with 10 or more it stays true.
        if (datas == null || datas.size() < 10) {
            setHasMore(false);
        }
    }

    /**
     * The list calls this when a row moves into its recycle pool, and the holder kept in the
     * view's tag is told to recycle. Views without a BaseHolder tag are skipped.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object obj = view.getTag();
            if (obj instanceof BaseHolder) {
                BaseHolder holder = (BaseHolder) obj;
                holder.recycle();
            }
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<Data> datas) {
        mDatas = datas;
    }

    public List<Data> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // One extra row holds the more view, so 10 items give 11 rows; an empty or null list shows
        // no more row either.
        return (mDatas != null && mDatas.size() > 0) ? mDatas.size() + 1 : 0;
    }

    @Override
    public Data getItem(int i) {
        // The more row's index equals mDatas.size(), so it yields null, as does any index past the
        // end.
        return (mDatas != null && i < mDatas.size()) ? mDatas.get(i) : null;
    }

    /**
     * Only ListView keeps header views; a GridView or any other AbsListView counts as having 0.
     */
    public int getHeaderViewCount() {
        int count = 0;
        if (mListView != null) {
            if (mListView instanceof ListView) {
                count = ((ListView) mListView).getHeaderViewsCount();
            }
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the more row: with 10 items, position 10 is MORE and positions 0
        // to 9 are ITEM.
        if (position == getCount() - 1) {
            return MORE_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<Data> holder = null;
        // ListView only hands back a convertView of the same view type. A reused item view
        // therefore holds an item holder and gets new data, while a reused more view keeps its
        // holder unchanged.
        if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
            holder = (BaseHolder<Data>) convertView.getTag();
            if (getItemViewType(position) == ITEM_VIEW_TYPE) {
                //填充数据
                Data data = mDatas.get(position);
                holder.setData(data);
            }
            LogUtil.i(TAG, holder.TAG + " 复用 " + position);

        } else {
            if (getItemViewType(position) == MORE_VIEW_TYPE) {
                holder = getMoreHolder();
            } else {
                holder = getHolder();
                //填充数据
                holder.setData(mDatas.get(position));
            }
        }
        // Both paths end here, so every holder learns its current row before its root view is
        // returned.
        holder.setPosition(position);
        return holder.getRootView();
    }

    /**
     * Refers to the most recently built MoreHolder so that onLoadMoreFinish can update it. It
     * stays null until the more row is first drawn.
     */
    MoreHolder moreHolder;

    /**
     * 得到MoreHolder
     *
     * @return
     */
    public BaseHolder getMoreHolder() {
        LogUtil.e(TAG, "getMoreHolder");
        moreHolder = new MoreHolder(this, hasMore());
        return moreHolder;
    }

    /**
     * 为了得到子类的TAG
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * 加载更多完成时调用，newDatas为null表示加载失败
     */
    public void onLoadMoreFinish(List<Data> newDatas, int pageSize) {
        Integer state = MoreHolder.HAS_MORE;
        // A null page means the load failed: the state becomes LOAD_ERROR, and the data and
        // hasMore are left as they were.
        if (newDatas == null) {
            state = MoreHolder.LOAD_ERROR;
        } else {
            if (getData() != null) {
                // Appends in place, so the held list must accept addAll. The dedup and sort hook
                // runs only on this path, not when the page becomes the first list.
                getData().addAll(newDatas);
                deduplicationAndSequence();
            } else {
                setData(newDatas);
            }
            // A short page ends paging. With pageSize 20, a page of 12 sets hasMore to false and
            // the state to NO_MORE, while a full page of 20 gives HAS_MORE.
            if (newDatas.size() < pageSize) {
                setHasMore(false);
                state = MoreHolder.NO_MORE;
            } else {
                state = MoreHolder.HAS_MORE;
            }
        }
        if (moreHolder != null) {
            moreHolder.setData(state);
        }
        // Refreshes after every outcome, failure included, so the more row redraws with its new
        // state.
        notifyDataSetChanged();
    }

    /**
     * 去重和排序
     */
    protected void deduplicationAndSequence() {
    }

    /**
     * 载入更多时调用，载入完成后调用onLoadMoreFinish，通知adapter刷新
     */
    public void onLoadMore() {
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 设置是否告诉adapter还有更多数据
     *
     * @param hasMore
     */
    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    protected volatile boolean hasMore;

    protected abstract BaseHolder getHolder();


    /**
     * Turns a list position, which counts header views, into a data index. With 2 headers, a tap
     * at position 5 reaches onItemClickInner as 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(TAG, " onItemClick position=" + position+",getHeaderViewCount="+getHeaderViewCount());
        // List positions include header views. With one header, a click on it maps to -1 and is
        // dropped. The more row takes its own taps, so none arrives here.
        if ((position - getHeaderViewCount()) != AdapterView.INVALID_POSITION) {
            onItemClickInner(position - getHeaderViewCount());
        }
    }

    /**
     * 处理item点击事件
     *
     * @param position
     */
    public void onItemClickInner(int position) {
    }

    //-----------------------数据操作方法-------------------------
    public void removeItem(Data data) {
        boolean remove=false;
        // A null item is ignored. Otherwise the first equal element is removed, and the list
        // refreshes only if something was actually removed.
        if (data != null) {
           remove = getData().remove(data);
            if (remove) {
                notifyDataSetChanged();
            }
        }
        LogUtil.e(TAG, "---removeItem remove=" + remove);
    }

    public void removeItem(int location) {
        try {
            // Only the upper bound is checked here. A negative location or a null list throws
            // inside the try block and is logged, with no refresh.
            if (location < getData().size()) {
                getData().remove(location);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        LogUtil.e(TAG, "---removeItem location=" + location);


    }

    public void addItem(Data data, int location) {
        // Null data or a negative location does nothing. With no list yet, a new ArrayList holding
        // just this item is created regardless of location. Otherwise, a location past the list
        // size makes add throw, and that is not caught here.
        if (data != null && location >= 0) {
            if (getData() == null) {
                List<Data> datas = new ArrayList<>();
                datas.add(data);
                setData(datas);
            } else {
                getData().add(location, data);
            }
            notifyDataSetChanged();
            LogUtil.e(TAG, "---addItem location =" + location);
        }
    }

    public void clearData() {
        // Empties the held list in place, which also empties the list the caller passed in.
        // getCount then drops to 0, so the more row disappears too.
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
        LogUtil.e(TAG, "---clearData  ");
    }

    public void resetData(List<Data> datas) {
        // The old list is cleared before it is replaced, so a caller still holding it will see it
        // empty. Passing the same list object that is already held clears it before it is set
        // again.
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
        setData(datas);
        notifyDataSetChanged();
        LogUtil.e(TAG, "---resetData  ");
    }

}
