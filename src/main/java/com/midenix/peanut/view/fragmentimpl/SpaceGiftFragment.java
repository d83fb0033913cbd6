/*
 * Shows a two-tab gift list of received or sent gifts, loaded through SpaceGiftPresenter, which
 * reports back through the ISpaceGiftView callbacks below. isSended records which tab is shown,
 * and each result callback checks it so a reply arriving after a tab switch does not replace the
 * other tab's list. Every result builds a fresh adapter, with an empty view for empty lists, and a
 * load failure only shows a toast.
 */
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
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserSendGiftView;
import com.midenix.peanut.presenter.SpaceGiftPresenter;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceGiftView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceGiftSendedHolder;
import com.midenix.peanut.view.holder.SpaceReceiveGiftHolder;

import java.util.List;

/**
 * 我的礼物(SpaceLevel2Activity 8201): 收到的和送出的两个列表.
 */
public class SpaceGiftFragment extends BaseFragment implements ISpaceGiftView, View.OnClickListener {

    private TextView mReceivedTab;
    private TextView mSendedTab;
    private ListView mListView;
    private View mEmptyView;
    private SpaceGiftPresenter mPresenter;
    //当前显示的是送出的礼物
    private boolean isSended;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_gift, container, false);
        mReceivedTab = (TextView) view.findViewById(R.id.f_space_gift_received);
        mSendedTab = (TextView) view.findViewById(R.id.f_space_gift_sended);
        mListView = (ListView) view.findViewById(R.id.f_space_gift_listview);
        mEmptyView = view.findViewById(R.id.f_space_gift_empty);
        mReceivedTab.setOnClickListener(this);
        mSendedTab.setOnClickListener(this);
        // The presenter is created before showTab, which calls it straight away.
        mPresenter = new SpaceGiftPresenter(this);
        // The received tab is the one opened first.
        showTab(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_space_gift_received:
                showTab(false);
                break;
            case R.id.f_space_gift_sended:
                showTab(true);
                break;
            default:
                break;
        }
    }

    private void showTab(boolean sended) {
        // This is set before the request so that returning results are checked against the new
        // tab.
        isSended = sended;
        // The chosen tab gets the highlight color and the other tab gets the muted one.
        mReceivedTab.setTextColor(UIUtils.getColor(sended ? R.color.color_93a0ab : R.color.color_01c7d4));
        mSendedTab.setTextColor(UIUtils.getColor(sended ? R.color.color_01c7d4 : R.color.color_93a0ab));
        if (sended) {
            mPresenter.getUserSendGiftList();
        } else {
            // 空id表示自己
            mPresenter.getUserReceiveGiftList("");
        }
    }

    private void setAdapter(DefaultAdapter adapter) {
        mListView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, including when the list is null.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> originList, List<UserReceiveGiftView> recreatedList, int totalCount) {
        // 切换标签后才回来的旧结果不显示
        if (isSended) {
            return;
        }
        // The received tab title carries the total, for example totalCount 5 shows 收到的(5); the
        // rows come from originList.
        mReceivedTab.setText("收到的(" + totalCount + ")");
        setAdapter(new ReceivedAdapter(mListView, originList));
    }

    @Override
    public void onReceivedGiftListNull() {
        if (!isSended) {
            // A null list gives an empty adapter, so the empty view replaces any old rows.
            setAdapter(new ReceivedAdapter(mListView, null));
        }
    }

    @Override
    public void onGetUserReceiveGiftViewFail() {
        // A failure leaves the current list as it is and only shows the server error toast,
        // whichever tab is open.
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void refreshUserSendGiftView(List<UserSendGiftView> userSendGiftViews) {
        // The sent tab title shows no count.
        if (isSended) {
            setAdapter(new SendedAdapter(mListView, userSendGiftViews));
        }
    }

    @Override
    public void onSendedGiftListNull() {
        if (isSended) {
            setAdapter(new SendedAdapter(mListView, null));
        }
    }

    @Override
    public void onGetUserSendGiftViewFail() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    /**
     * Row adapter for received gifts; hasMore returns false, so the adapter is told there is
     * nothing more to load.
     */
    class ReceivedAdapter extends DefaultAdapter<UserReceiveGiftView> {

        public ReceivedAdapter(AbsListView listView, List<UserReceiveGiftView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceReceiveGiftHolder(false);
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }

    /**
     * Works the same as ReceivedAdapter but for sent gifts, with its own holder and flag.
     */
    class SendedAdapter extends DefaultAdapter<UserSendGiftView> {

        public SendedAdapter(AbsListView listView, List<UserSendGiftView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceGiftSendedHolder(true);
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
