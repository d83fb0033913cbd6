/*
 * Shows question-and-answer lists on a user's space in one of two modes, chosen by the self flag
 * from the fragment arguments. For the user's own space, load asks a SpaceQAPresenter for up to
 * 100 answered questions and the header counts them. For another user it asks for the questions
 * both users share. Results pass through showList, which hands the first list to onLoadFinish and
 * later ones to the adapter, so a reload after the answer screen returns replaces the list in
 * place. The header button either opens the answer screen or fetches one of the other user's
 * questions and opens it there.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.SpaceQAPresenter;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceQAView;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceCommonQAHolder;
import com.midenix.peanut.view.holder.SpaceQAHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * QA(SpaceLevel2Activity 8196). 自己: 我回答过的问题, 去答题; 别人: 和Ta的共同问题对比, 回答Ta的问题.
 */
public class SpaceQAFragment extends BaseLoadingFragment implements ISpaceQAView, View.OnClickListener {

    private UserView mUserView;
    private String mLookUserId;
    private boolean isUserSelf;
    private SpaceQAPresenter mPresenter;
    /**
     * Header count label, created in onCreateTopBar and written by each result callback, so the
     * header must exist before results arrive.
     */
    private TextView mCountTV;
    private QAAdapter mAdapter;

    public SpaceQAFragment() {
    }

    /** The values go into the arguments, so a fragment the system makes anew still has them. */
    public SpaceQAFragment(UserView userView, String lookUserId, boolean isUserSelf) {
        Bundle args = new Bundle();
        args.putParcelable("KEY_PARCELABLE_USERVIEW", userView);
        args.putString("KEY_USERID", lookUserId);
        args.putBoolean("KEY_IS_USERSELF", isUserSelf);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserView = getArguments().getParcelable("KEY_PARCELABLE_USERVIEW");
        mLookUserId = getArguments().getString("KEY_USERID");
        isUserSelf = getArguments().getBoolean("KEY_IS_USERSELF");
    }

    @Override
    protected View onCreateTopBar(LayoutInflater inflater, ViewGroup container) {
        // The header layout is inflated apart from the list, and its button text follows the mode.
        View view = inflater.inflate(R.layout.fragment_space_qa, container, false);
        mCountTV = (TextView) view.findViewById(R.id.f_space_qa_count);
        TextView answerTV = (TextView) view.findViewById(R.id.f_space_qa_answer);
        answerTV.setText(isUserSelf ? "去答题" : "回答Ta的问题");
        answerTV.setOnClickListener(this);
        return view;
    }

    @Override
    protected void load() {
        mPresenter = new SpaceQAPresenter(this);
        loadData();
    }

    private void loadData() {
        if (isUserSelf) {
            // Always page 1 with size 100; the adapter never asks for more.
            mPresenter.getMeQAList(1, 100);
        } else {
            // 60 dp converted to pixels is passed as both width and height.
            mPresenter.getCommonQAList(mLookUserId, UIUtils.dip2px(60), UIUtils.dip2px(60));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View createLoadedView(Object returnData) {
        ListView listView = new ListView(getActivity());
        mAdapter = new QAAdapter(listView, (List<Object>) returnData);
        listView.setAdapter(mAdapter);
        return listView;
    }

    /**
     * 首次加载交给LoadingPage, 之后直接换数据
     */
    private void showList(List<?> data) {
        // Copied into a List<Object> so answered questions and common questions can share the one
        // Object-typed adapter; null becomes an empty list.
        List<Object> list = new ArrayList<Object>();
        if (data != null) {
            list.addAll(data);
        }
        if (mAdapter == null) {
            onLoadFinish(list);
        } else {
            mAdapter.resetData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_space_qa_answer:
                if (isUserSelf) {
                    startActivityForResult(new Intent(getActivity(), QAActivity.class), 4232);
                } else {
                    mPresenter.getUserQuestion(mLookUserId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 答题回来刷新
        if (requestCode == 4232 && mPresenter != null) {
            // mPresenter is null until load has run, so a result that arrives earlier is ignored;
            // any result code triggers the reload.
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh(GetMeQAListResponse response) {
        // Example: a count of 5 shows 已回答 5 道题.
        mCountTV.setText("已回答 " + response.getUserQACount() + " 道题");
        showList(response.getUserQAViewList());
    }

    @Override
    public void refreshOnGetCommonQAList(List<CommonQAView> commonQAViews) {
        // A null list counts as zero questions.
        mCountTV.setText("共同问题 " + (commonQAViews == null ? 0 : commonQAViews.size()) + " 道");
        showList(commonQAViews);
    }

    @Override
    public void onCommonQAListNotFound() {
        mCountTV.setText("还没有共同问题");
        showList(null);
    }

    @Override
    public void onGetQAListServerError() {
        // A failed first load passes null to onLoadFinish; once a list is shown it stays, and only
        // a toast appears.
        if (mAdapter == null) {
            onLoadFinish(null);
        } else {
            UIUtils.showToastSafe(R.string.server_error);
        }
    }

    /**
     * 回答Ta的问题: 带着问题去答题页(type 3)
     */
    @Override
    public void refreshOnGetUserQuestion(QaView qaView) {
        Intent intent = new Intent(getActivity(), QAActivity.class);
        intent.putExtra("KEY_LOOKUSERID", mLookUserId);
        if (mUserView != null) {
            intent.putExtra("KEY_LOOKUSERICON", mUserView.getUserIcon());
            intent.putExtra("KEY_LOOKUSER_NICKNAME", mUserView.getNickName());
        }
        intent.putExtra("KEY_QUESTION_TYPE", 3);
        // The same question object is put under both the QaView key and the common-QA key.
        intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", qaView);
        intent.putExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW", qaView);
        // Same request code as the self answer screen, so returning from either reloads the list
        // through onActivityResult.
        startActivityForResult(intent, 4232);
    }

    @Override
    public void onGetRamdonQAEnd() {
        UIUtils.showToastSafe("Ta的问题已经回答完了");
    }

    @Override
    public void onGetUserQuestionError() {
        UIUtils.showToastSafe("未获取到问题");
    }

    @Override
    public void onGetUserQuestionServerError() {
        UIUtils.showToastSafe("服务故障");
    }

    @Override
    public void refreshOGetRamdonQA(QaView qaView) {
    }

    @Override
    public void onGetRamdonQAServerError() {
    }

    @Override
    public void refreshOnGetQaById(GetQAByIdResponse response) {
    }

    class QAAdapter extends DefaultAdapter<Object> {

        public QAAdapter(AbsListView listView, List<Object> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            // The holder type follows the mode, matching the element type of the list that
            // loadData requests.
            return isUserSelf ? new SpaceQAHolder() : new SpaceCommonQAHolder();
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
