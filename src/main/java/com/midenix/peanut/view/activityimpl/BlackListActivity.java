/*
 * Shows the user's blacklist and lets entries be removed. onCreate shows a progress dialog and
 * asks SpaceBlackListPresenter for the list. Each presenter callback closes that dialog, then
 * fills the list, shows an empty view or shows a toast. A delete starts from a row holder calling
 * clickDelBlacklist, which shows the dialog again and remembers the row position. The success
 * callback then removes that row from the adapter.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.BlackView;
import com.midenix.peanut.presenter.SpaceBlackListPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IBlackListView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.BlackListHolder;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.ViewUtil;

import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener,IBlackListView{
    private NavigationBar mNavigationBar;
    private ListView  mListView;
    private BlackListAdapter mAdapter;
    private SpaceBlackListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_blacklist);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mListView = (ListView) findViewById(R.id.a_blacklist_listview);
        mPresenter = new SpaceBlackListPresenter(this);
        // Closed by whichever callback answers: refreshListView, onGetBlacklistFail or
        // onBlacklistNull.
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        mPresenter.getBlackList();

    }
    /** 要删除黑名单的position*/
    private int mDelPosition;
    @Override
    public void clickDelBlacklist(int position, String blackUserId) {
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        mPresenter.delBlackList(blackUserId);
        mDelPosition = position;
    }

    @Override
    public void onDelBlacklistSuccess() {
        DialogUtils.closeProgressFragment();
        // Removes by the remembered position; mAdapter exists only after refreshListView has
        // received a non-null list.
        mAdapter.removeItem(mDelPosition);
    }

    @Override
    public void onDelBlacklistFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("删除失败");
    }

    @Override
    public void onGetBlacklistFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("黑名单获取失败");
    }

    @Override
    public void onBlacklistNull() {
        DialogUtils.closeProgressFragment();
        // The empty-view text is set without an adapter, so it covers the case where the presenter
        // reports no entries.
        ViewUtil.setltListViewEmptyView(mListView, "无黑名单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * A non-null list replaces the adapter each time. Setting the empty view afterwards means an
     * empty list shows "无黑名单". A null list shows the server-error toast and leaves the previous
     * adapter in place.
     */
    @Override
    public void refreshListView(List infos) {
        DialogUtils.closeProgressFragment();
        if(infos != null){
            mAdapter = new BlackListAdapter(mListView,infos);
            mListView.setAdapter(mAdapter);
            ViewUtil.setltListViewEmptyView(mListView, "无黑名单");
        }
        else{
            UIUtils.showToastSafe(R.string.server_error);
        }
    }

    /**
     * Row clicks and load-more do nothing. Each row's holder receives this activity so it can
     * reach the activity's callbacks.
     */
    class BlackListAdapter extends DefaultAdapter<BlackView> {

        public BlackListAdapter(AbsListView listView, List<BlackView> datas) {
            super(listView, datas);
        }



        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public void onLoadMore() {

        }

        @Override
        protected BaseHolder getHolder() {
            return new BlackListHolder(BlackListActivity.this);
        }
    }
}
