/*
 * Shows and saves a user's tags: findUserTagList prefers the tag list cached on the application's
 * user view and asks the model only when none is cached, while updateUserTag sends edits. Replies
 * to both come back to onSuccess, which branches on the request path, and onFailure, which reports
 * to the view only a 500 on update.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetUserTagListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITagsetView;

import java.util.List;

public class TagsetPresenter extends Presenter {

    private ISpaceModel mModel;
    private ITagsetView mView;

    public TagsetPresenter(ITagsetView view) {
        mModel = new SpaceModelImpl();
        mView = view;
    }

    public void findUserTagList() {
        List<UserTagView> userTagList = null;
        // A missing user view is treated the same as a view with no tag list.
        if (MyApplication.getInstance().getUserView() != null) {
            userTagList = MyApplication.getInstance().getUserView().getUserTagViewList();
        }

        // 本地没有标签时从网络拉取
        if (userTagList == null) {
            mModel.getUserTagList(this);
        } else {
            // An empty but non-null cached list is shown as it is and no request is made.
            mView.refreshTagList(userTagList);
        }

    }

    public void updateUserTag(List<UserTagView> userTagList) {
        mModel.updateUserTag(userTagList, this);
    }

    @Override
    public boolean onSuccess(String response, Object bean) {
        LogUtil.i(TAG, "onSuccess tag=" + response + "  object=" + bean);
        if (!super.onSuccess(response, bean)) {
            if ("/space/updateUserTag.gg".equals(response)) {
                if (bean instanceof CommonResponse) {
                    CommonResponse resp = (CommonResponse) bean;
                    // Any status other than 1 is reported as a failure; a bean of another type
                    // reaches neither callback.
                    if (resp.getStatus() == 1) {
                        mView.onUpdateUserTagSuccess();
                    } else {
                        mView.onUpdateUserTagFail();
                    }
                }
            } else if ("/space/getUserTagList.gg".equals(response)) {
                if (bean instanceof GetUserTagListResponse) {
                    GetUserTagListResponse resp = (GetUserTagListResponse) bean;
                    mView.refreshTagList(resp.getUserTagViewList());
                }
            } else {
                LogUtil.i(TAG, "the tag is not expected");
            }
        }

        return true;
    }

    @Override
    public boolean onFailure(String tag, Throwable throwable, int errorNo, String strMsg) {
        // Only errorNo 500 on the update path reaches the view; super.onFailure is never called
        // and true is always returned.
        switch (errorNo) {
            case 500:
                if ("/space/updateUserTag.gg".equals(tag)) {
                    mView.onUpdateUserTagServerError();
                }
                break;
            default:
                break;
        }

        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }
}
