package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.presenter.SpaceLikePresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceLikeView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceLikeHolder;

import java.util.List;

/**
 * 喜欢(SpaceLevel2Activity 8195): "喜欢我的"可以回喜欢, "我喜欢的"可以取消喜欢.
 */
public class SpacelikeFragment extends BaseFragment implements ISpaceLikeView, View.OnClickListener {

    /**
     * 喜欢我的人数
     */
    public interface ICallback {
        void onGetCollectNum(int total);
    }

    private TextView mCollectMeTab;
    private TextView mMeCollectTab;
    private ListView mListView;
    /**
     * Set as the list's empty view each time a new adapter is installed.
     */
    private View mEmptyView;
    private SpaceLikePresenter mPresenter;
    private LikeAdapter mAdapter;
    //当前显示的是"我喜欢的"
    private boolean isMeCollect;
    /**
     * The item whose cancel request is pending; a later cancel overwrites it.
     */
    private CollectView mCancelView;
    /**
     * Only page 1 is ever requested with this size, and the adapter never pages further.
     */
    private final int PAGESIZE = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_like, container, false);
        mCollectMeTab = (TextView) view.findViewById(R.id.f_space_like_collectme);
        mMeCollectTab = (TextView) view.findViewById(R.id.f_space_like_mecollect);
        mListView = (ListView) view.findViewById(R.id.f_space_like_listview);
        mEmptyView = view.findViewById(R.id.f_space_like_empty);
        mCollectMeTab.setOnClickListener(this);
        mMeCollectTab.setOnClickListener(this);

        mPresenter = new SpaceLikePresenter(this);
        new SpaceLikePresenter(new ICallback() {
            @Override
            public void onGetCollectNum(int total) {
                mCollectMeTab.setText("喜欢我的(" + total + ")");
            }
        }).getCollectNum(0);
        // Starts on the like-me tab, which also sends that tab's first request.
        showTab(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_space_like_collectme:
                showTab(false);
                break;
            case R.id.f_space_like_mecollect:
                showTab(true);
                break;
            default:
                break;
        }
    }

    private void showTab(boolean meCollect) {
        isMeCollect = meCollect;
        // The selected tab gets one color and the other tab the second color.
        mCollectMeTab.setTextColor(UIUtils.getColor(meCollect ? R.color.color_93a0ab : R.color.color_01c7d4));
        mMeCollectTab.setTextColor(UIUtils.getColor(meCollect ? R.color.color_01c7d4 : R.color.color_93a0ab));
        if (meCollect) {
            mPresenter.getMeCollect(1, PAGESIZE);
        } else {
            mPresenter.getCollectMe(1, PAGESIZE);
        }
    }

    private void setList(List<CollectView> data, boolean meCollect) {
        // 切换标签后才回来的旧结果不显示
        if (meCollect != isMeCollect) {
            // Example: tapping 我喜欢的 and then 喜欢我的 quickly sets isMeCollect to false, so a late
            // refreshMeCollect result is dropped here.
            return;
        }
        // A new adapter is built for each result, carrying the tab flag on to its holders.
        mAdapter = new LikeAdapter(mListView, data, meCollect);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    public void refreshMeCollect(List<CollectView> collectViews) {
        setList(collectViews, true);
    }

    @Override
    public void refreshCollectMe(List<CollectView> collectViews) {
        setList(collectViews, false);
    }

    @Override
    public void onGetMeCollectNULL() {
        // An empty result still goes through setList, so the previous list is replaced.
        setList(null, true);
    }

    @Override
    public void onGetCollectMeNULL() {
        setList(null, false);
    }

    @Override
    public void onGetMeCollectServerError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onGetCollectMeServerError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onClickLike(CollectView data) {
        // Liking back leaves the list unchanged; only a toast reports the outcome.
        mPresenter.like(data.getCollectUserId());
    }

    @Override
    public void onClickCancleLike(CollectView data) {
        // Remembered so onCancleCollectSuccess knows which item to remove.
        mCancelView = data;
        mPresenter.cancleLike(data.getCollectId(), data.getCollectUserId());
    }

    @Override
    public void onCollectSuccess() {
        UIUtils.showToastSafe("喜欢成功");
    }

    @Override
    public void onCollectFail() {
        UIUtils.showToastSafe("喜欢失败");
    }

    @Override
    public void onCollectedAready() {
        UIUtils.showToastSafe("已经喜欢过了");
    }

    @Override
    public void onCancleCollectSuccess() {
        UIUtils.showToastSafe("已取消喜欢");
        // Items are removed only on the I-like tab; the null check covers a success that arrives
        // before any adapter exists.
        if (isMeCollect && mAdapter != null) {
            mAdapter.removeItem(mCancelView);
        }
    }

    @Override
    public void onCancleCollectFail() {
        UIUtils.showToastSafe("取消喜欢失败");
    }

    class LikeAdapter extends DefaultAdapter<CollectView> {
        private boolean meCollect;

        public LikeAdapter(AbsListView listView, List<CollectView> datas, boolean meCollect) {
            super(listView, datas);
            this.meCollect = meCollect;
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceLikeHolder(SpacelikeFragment.this, meCollect);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions past the data are ignored; otherwise the clicked user's space opens.
            if (position < getData().size()) {
                startActivity(IntentUtils.getSpaceIntent(getData().get(position).getCollectUserId()));
            }
        }
    }
}
