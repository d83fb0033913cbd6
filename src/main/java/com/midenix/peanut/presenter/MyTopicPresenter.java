/*
 * Requests the current user's topic list through the model, with this presenter as the callback,
 * and looks up single themes in the local database. A reply the base class does not consume is
 * cast to BaseResponse whatever its URL. Error -20 tells the view that no topics were found;
 * otherwise only a getMeTopicList reply of the matching type refreshes the list. Failures are
 * consumed silently.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IMyTopicView;

public class MyTopicPresenter extends Presenter {

    private ITopicModel mTopicModel;
    private IMyTopicView mView;

    public MyTopicPresenter(IMyTopicView myTopicFragment) {
        mTopicModel = new TopicModelImpl();
        mView = myTopicFragment;
    }

    /**
     * 请求我的话题列表
     *
     * @param width
     * @param height
     */
    public void getMeTopicList(int width, int height) {
        mTopicModel.getMeTopicList(width, height, this);
    }

    /**
     * 根据话题ID查询话题实体
     *
     * @param themeId
     * @return
     */
    public BbsTheme getThemeFromDatabaseById(String themeId) {
        // Uses the resolver from UIUtils and runs on the caller's thread.
        return mTopicModel.getBbsThemeFromDataBaseById(UIUtils.getContentResolver(), themeId);
    }

    @Override
    public boolean onSuccess(String url, Object result) {
        if (!super.onSuccess(url, result)) {
            // The cast happens before the URL is checked, so every unconsumed result must be a
            // BaseResponse.
            BaseResponse response = (BaseResponse) result;
            switch (response.getErrorCode()) {
                case -20:
                    mView.onMeTopicListNotFound();
                    break;
                default:
                    if ("/bbs/getMeTopicList.gg".equals(url)) {
                        if (result instanceof GetMeTopicListResponse) {
                            GetMeTopicListResponse response1 = (GetMeTopicListResponse) result;
                            mView.refreshListView(response1.getBbsTopicViewList());

                        }
                    } else {
                        LogUtil.i(TAG, "the tag is not expected");
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable error, int errorNo, String strMsg) {
        return true;
    }
}
