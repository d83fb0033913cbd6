/*
 * Requests score records for other users or for the current user through GradeRecordModelimpl.
 * Each request asks for page 1 with up to 100 items and passes the view's width and height along.
 * onSuccess lets the base Presenter look at each reply first and handles the tag only when the
 * base returns false. Other users' scores are only logged. The current user's scores are added to
 * the adapter owned here, and that adapter is then set on the view.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.adapter.GradeListAdapter;
import com.midenix.peanut.model.impl.GradeRecordModelimpl;
import com.midenix.peanut.model.response.GetScoreViewResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IGradeRecordView;

public class GradeRecordPresenter extends Presenter {

    // 每次取的条数
    private static final int SIZE = 100;
    // 页数
    private static final int PAGE = 1;

    // 标示view接口
    private IGradeRecordView mView;
    // 跟评分有关的适配器
    private GradeListAdapter mAdapter;
    // modelimpl
    private GradeRecordModelimpl mModel = new GradeRecordModelimpl();

    public GradeRecordPresenter(IGradeRecordView view) {
        mView = view;
        // One adapter exists per presenter, so every getMyScore reply is passed to this same
        // instance rather than to a new one.
        mAdapter = new GradeListAdapter();
    }

    /**
     * @Title:getOtherScore
     * @Description:获取他人信息
     */
    public void getOtherScore() {
        // Without a view there is no size to send, so the method returns quietly and makes no
        // request.
        if (mView == null || mModel == null) {
            return;
        }
        mModel.getOtherScore(mView.getWidth(), mView.getHeight(), SIZE, PAGE, this);
    }

    /**
     * @Title:getMyScore
     * @Description:获取自己的评分
     */
    public void getMyScore() {
        if (mView == null || mModel == null) {
            return;
        }
        mModel.getMyScore(mView.getWidth(), mView.getHeight(), SIZE, PAGE, this);
    }

    @Override
    public boolean onStart(String tag) {
        if (!super.onStart(tag)) {

        }
        return true;
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // The base class gets the first look at each reply. The branches below run only when it
        // returns false.
        if (!super.onSuccess(tag, object)) {
            if (tag == "/score/getByScore.gg") {// 获取他人评分
                if (object instanceof GetScoreViewResponse) {
                    GetScoreViewResponse response = (GetScoreViewResponse) object;
                    if (response.getScoreViewList() != null) {
                        // Only the size of the other users' list is logged. Nothing is handed to
                        // the adapter or the view.
                        LogUtil.i(TAG, "the other scoreview list size is ::" + response.getScoreViewList().size());
                    } else {
                        LogUtil.i(TAG, "the other scoreview list is null");
                    }
                }

            } else if (tag == "/score/getScore.gg") { // 获取我的评分
                GetScoreViewResponse response = (GetScoreViewResponse) object;
                if (response.getScoreViewList() != null) {
                    LogUtil.i(TAG, "the my scoreview list size is ::" + response.getScoreViewList().size());

                    // The scores are added first and the adapter is set on the view afterwards, so
                    // the view receives it already holding this reply's items.
                    mAdapter.addMyScore(response.getScoreViewList());
                    mView.setAdapter(mAdapter);
                } else {
                    LogUtil.i(TAG, "the other scoreview list is null");
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        return super.onFailure(url, t, errorCode, errorMsg);
    }
}
