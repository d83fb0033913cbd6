/*
 * Lists a user's notes page by page and handles deleting, liking and posting them. The user id and
 * the self flag come from the fragment arguments. load resets to page 1 and asks a
 * SpaceNotesPresenter for a page, whose result arrives through refreshListView, onNotesListNull or
 * onGetNotesListServerError. Before the adapter exists a result goes to onLoadFinish; afterwards
 * page 1 replaces the adapter's data and later pages are appended as load-more results. Holders
 * reach back into onClickDelNote, onClickNotesPraise and onClickPhoto.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.SpaceNotesPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceNotesView;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceNotesHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 空间里的动态列表(SpaceLevel2Activity 8194). 自己的动态可以删除, 别人的动态可以点赞.
 */
public class SpaceNotesFragment extends BaseLoadingFragment implements ISpaceNotesView {

    private String mLookUserId;
    private boolean isUserSelf;
    private SpaceNotesPresenter mPresenter;
    private NotesAdapter mAdapter;
    private UserNotesView mDelNote;
    private UserNotesView mPraiseNote;
    /**
     * One-based number of the page the next request will fetch; it only advances after a full page
     * arrives.
     */
    private int mPage = 1;
    private final int PAGESIZE = 10;

    public SpaceNotesFragment() {
    }

    /** The values go into the arguments, so a fragment the system makes anew still has them. */
    public SpaceNotesFragment(UserView userView, String lookUserId, boolean isUserSelf) {
        Bundle args = new Bundle();
        args.putString("KEY_USERID", lookUserId);
        args.putBoolean("KEY_IS_USERSELF", isUserSelf);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLookUserId = getArguments().getString("KEY_USERID");
        isUserSelf = getArguments().getBoolean("KEY_IS_USERSELF");
    }

    @Override
    protected void load() {
        mPresenter = new SpaceNotesPresenter(this);
        mPage = 1;
        getNotesList();
    }

    private void getNotesList() {
        // 190 dp converted to pixels is passed as both width and height, along with the paging and
        // user values.
        mPresenter.getNotesList(mPage, PAGESIZE, UIUtils.dip2px(190), UIUtils.dip2px(190), mLookUserId, isUserSelf);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View createLoadedView(Object returnData) {
        ListView listView = new ListView(getActivity());
        listView.setDivider(new ColorDrawable(Color.parseColor("#f6f6f6")));
        listView.setDividerHeight(UIUtils.dip2px(10));
        mAdapter = new NotesAdapter(listView, (List<UserNotesView>) returnData);
        listView.setAdapter(mAdapter);
        return listView;
    }

    /**
     * 发动态, 由SpaceLevel2Activity右上角按钮调用
     */
    public void toSendTrend() {
        // Empties the shared static image selection so the send screen does not start with images
        // left from earlier.
        Constants.mSelectedImage.clear();
        startActivityForResult(new Intent(getActivity(), SendTrendActivity.class), 4233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 发送成功后从第一页重新加载
        if (requestCode == 4233 && resultCode == 4360) {
            mPage = 1;
            getNotesList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshListView(List<UserNotesView> data) {
        if (mAdapter == null) {
            // First result: the list goes to onLoadFinish, with null turned into an empty list so
            // the loaded view always gets a list.
            onLoadFinish(data == null ? new ArrayList<UserNotesView>() : data);
        } else if (mPage == 1) {
            mAdapter.resetData(data == null ? new ArrayList<UserNotesView>() : data);
        } else {
            // Later pages are appended; the page size is passed along with the data.
            mAdapter.onLoadMoreFinish(data, PAGESIZE);
        }
        // 满一页才翻页
        if (data != null && data.size() >= PAGESIZE) {
            // Example: a page of 10 items moves mPage from 1 to 2, while a page of 7 leaves it at
            // 1.
            mPage++;
        }
    }

    @Override
    public void onNotesListNull() {
        if (mAdapter == null) {
            onLoadFinish(new ArrayList<UserNotesView>());
        } else if (mPage == 1) {
            mAdapter.clearData();
        } else {
            mAdapter.onLoadMoreFinish(Collections.<UserNotesView>emptyList(), PAGESIZE);
        }
    }

    @Override
    public void onGetNotesListServerError() {
        if (mAdapter == null) {
            // With no adapter yet the first load failed and null is passed on; otherwise the
            // failure ends the pending load-more.
            onLoadFinish(null);
        } else {
            mAdapter.onLoadMoreFinish(null, PAGESIZE);
        }
    }

    @Override
    public void onClickDelNote(final UserNotesView data) {
        DialogUtils.showDialogFragment("确认要删除吗？", new DialogUtils.MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                // Remembered so onDelNoteSuccess knows which item to remove; only the last
                // confirmed delete is kept.
                mDelNote = data;
                mPresenter.delUserNotes(data.getNotesId());
                dialog.dismiss();
            }
        }, getFragmentManager());
    }

    @Override
    public void onDelNoteSuccess() {
        UIUtils.showToastSafe("删除成功");
        mAdapter.removeItem(mDelNote);
    }

    @Override
    public void onDelNoteFail() {
        UIUtils.showToastSafe("删除失败");
    }

    @Override
    public void onClickNotesPraise(UserNotesView data) {
        // Kept so a failed like can be undone on that same item.
        mPraiseNote = data;
        mPresenter.notesPraise(mLookUserId, data);
    }

    @Override
    public void onNotesPraiseSuccess() {
    }

    @Override
    public void onNotesPraiseFail() {
        UIUtils.showToastSafe("点赞失败");
        // 恢复成可以再点
        if (mPraiseNote != null) {
            mPraiseNote.setIsPraiseId(0);
            // Redraws the rows so the reset like state is visible.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickPhoto(ArrayList<ImageView> photos, int position) {
        // The browser source tag depends on whether the space is the user's own.
        startActivity(IntentUtils.getBrowserIntent(photos, isUserSelf ? "my_space" : "from_dynamic", mLookUserId, position));
    }

    class NotesAdapter extends DefaultAdapter<UserNotesView> {

        public NotesAdapter(AbsListView listView, List<UserNotesView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            // Each holder gets the self flag and a reference to this fragment.
            return new SpaceNotesHolder(isUserSelf, SpaceNotesFragment.this);
        }

        @Override
        public void onLoadMore() {
            // Requests mPage, which refreshListView has already advanced if the previous page was
            // full.
            getNotesList();
        }
    }
}
