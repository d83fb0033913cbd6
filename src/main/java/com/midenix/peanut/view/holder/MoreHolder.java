package com.midenix.peanut.view.holder;

import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.util.UIUtils;

/**
 * 列表最后的"加载更多"条目. The states are the ones DefaultAdapter.onLoadMoreFinish passes in.
 */
public class MoreHolder extends BaseHolder<Integer> implements View.OnClickListener {

    public static final int HAS_MORE = 0;//还有更多
    public static final int NO_MORE = 1;//没有更多
    public static final int LOAD_ERROR = 2;//加载失败

    private DefaultAdapter mAdapter;
    private View mLoadingView;
    private View mErrorView;
    private boolean isLoading;

    public MoreHolder(DefaultAdapter adapter, boolean hasMore) {
        mAdapter = adapter;
        setData(hasMore ? HAS_MORE : NO_MORE);
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_more);
        mLoadingView = view.findViewById(R.id.holder_more_loading);
        mErrorView = view.findViewById(R.id.holder_more_error);
        mErrorView.setOnClickListener(this);
        // The row takes its own taps, so they never reach the list's item click.
        view.setClickable(true);
        return view;
    }

    @Override
    public void refreshView() {
        // A new state means the previous load has finished.
        isLoading = false;
        int state = getData();
        mLoadingView.setVisibility(state == HAS_MORE ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == LOAD_ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter asks for the row each time the list shows it, so showing it starts the next
     * page (once until the result arrives).
     */
    @Override
    public View getRootView() {
        if (getData() == HAS_MORE) {
            loadMore();
        }
        return super.getRootView();
    }

    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            mAdapter.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击重试
        setData(HAS_MORE);
        loadMore();
    }
}
