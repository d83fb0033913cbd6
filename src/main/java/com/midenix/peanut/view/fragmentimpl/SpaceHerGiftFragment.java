/*
 * Shows a fixed, non-paged list of the gifts one user has received. The user id travels through
 * the fragment arguments and is read back in onCreate. load passes it to a SpaceGiftPresenter,
 * which answers through the receive-gift callbacks. Each of those callbacks hands a result to
 * onLoadFinish, and createLoadedView turns that list into a ListView backed by HerGiftAdapter. The
 * send-gift callbacks of the shared view interface have empty bodies here.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserSendGiftView;
import com.midenix.peanut.presenter.SpaceGiftPresenter;
import com.midenix.peanut.view.ISpaceGiftView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceHerGiftHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Ta的礼物(SpaceLevel2Activity 8208): Ta收到的礼物, 同一种礼物合并显示个数.
 */
public class SpaceHerGiftFragment extends BaseLoadingFragment implements ISpaceGiftView {

    private String mLookUserId;
    private SpaceGiftPresenter mPresenter;

    public SpaceHerGiftFragment() {
    }

    /** The id goes into the arguments, so a fragment the system makes anew still has it. */
    public SpaceHerGiftFragment(String lookUserId) {
        Bundle args = new Bundle();
        args.putString("KEY_USERID", lookUserId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLookUserId = getArguments().getString("KEY_USERID");
    }

    @Override
    protected void load() {
        // The presenter is created anew on every load, so a repeated load always starts with a
        // fresh one.
        mPresenter = new SpaceGiftPresenter(this);
        mPresenter.getUserReceiveGiftList(mLookUserId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View createLoadedView(Object returnData) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new HerGiftAdapter(listView, (List<UserReceiveGiftView>) returnData));
        return listView;
    }

    @Override
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> originList, List<UserReceiveGiftView> recreatedList, int totalCount) {
        // Only the merged list is shown; originList and totalCount are ignored. A null list
        // becomes an empty one, so the loaded view gets a list rather than null.
        onLoadFinish(recreatedList == null ? new ArrayList<UserReceiveGiftView>() : recreatedList);
    }

    @Override
    public void onReceivedGiftListNull() {
        onLoadFinish(new ArrayList<UserReceiveGiftView>());
    }

    @Override
    public void onGetUserReceiveGiftViewFail() {
        // Failure is passed on as null, unlike the two empty-list cases above.
        onLoadFinish(null);
    }

    @Override
    public void refreshUserSendGiftView(List<UserSendGiftView> userSendGiftViews) {
    }

    @Override
    public void onSendedGiftListNull() {
    }

    @Override
    public void onGetUserSendGiftViewFail() {
    }

    class HerGiftAdapter extends DefaultAdapter<UserReceiveGiftView> {

        public HerGiftAdapter(AbsListView listView, List<UserReceiveGiftView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceHerGiftHolder();
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
