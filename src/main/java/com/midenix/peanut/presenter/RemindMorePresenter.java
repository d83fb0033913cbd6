/*
 * Loads and deletes the current user's reminders for an IRemindMoreView. Loading reads the local
 * database first and goes to the server only when that read returns null. The presenter passes
 * itself as the callback, so server replies come back through onSuccess or onFailure and are told
 * apart by API path. Each delete sends a server request and changes the local store right away,
 * without waiting for the server's answer.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IRemindMoreView;

import java.util.List;

public class RemindMorePresenter extends Presenter {
    private ITopicModel mModel;
    IRemindMoreView mView;

    public RemindMorePresenter(IRemindMoreView view) {
        mModel = new TopicModelImpl();
        mView = view;
    }

    public void clearAlert() {
        // The server request and the local delete run back to back, so the local reminders are
        // cleared even if the request later fails.
        mModel.delAllUserRemind(this);
        mModel.delAllUserRemindFromDatabase(UIUtils.getContentResolver());
    }

    public void delUserRemind(String remindId) {//删除一个提醒
        mModel.delUserRemind(remindId, this);
        // The local record is not removed; it is updated with the value 0 under the same remindId.
        mModel.updateUserRemindByRemindId(UIUtils.getContentResolver(), remindId, 0);
    }

    public void getBbsUserRemind(int counts,int ts,int isReaded) {
        String userId = MyApplication.getInstance().getUser_2().getUserId();
        // A null result means nothing was read locally. A non-null list, even an empty one, is
        // shown as is and no network request is made.
        List<BbsUserRemindView> bbsUserRemindView = mModel.getBbsUserRemindByUserIdFromDatabase(UIUtils.getContentResolver(), userId, isReaded);
        if (bbsUserRemindView == null) {
            mModel.getBbsUserRemind(counts,ts,isReaded, this);
            LogUtil.i(TAG, "---网络  加载 提醒");
        } else {
            LogUtil.i(TAG, "本地加载 提醒");
            mView.refreshListView(bbsUserRemindView);
        }
    }

    @Override
    public boolean onSuccess(String apiName, Object response) {
        // The base handler sees the response first; these paths are checked only when it returns
        // false.
        if (!super.onSuccess(apiName, response)) {
            if ("/bbs/getBbsUserRemind.gg".equals(apiName)) {//获取提醒
                if (response instanceof GetBbsUserRemindResponse) {
                    GetBbsUserRemindResponse getBbsUserRemindResponse = (GetBbsUserRemindResponse) response;
                    // If the server sends a null list, the view is left unchanged.
                    if (getBbsUserRemindResponse.getRemindViewList() != null) {
                        mView.refreshListView(getBbsUserRemindResponse.getRemindViewList());
                    }
                }
            } else if ("/bbs/delAllUserRemind.gg".equals(apiName)) {//删除全部的提醒
                if (response instanceof CommonResponse) {
                    CommonResponse commonResponse = (CommonResponse) response;
                    commonResponse.getStatus();
                }
            } else if ("/bbs/delUserRemind.gg".equals(apiName)) {//删除一个提醒
                if (response instanceof CommonResponse) {
                    CommonResponse commonResponse = (CommonResponse) response;
                    commonResponse.getStatus();
                }
            } else {
                LogUtil.i(TAG, "the tag is not expected");
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // No case here calls the view, so a failure only reaches the log.
        switch (errorNo) {
            case 500:
                if ("/bbs/getBbsUserRemind.gg".equals(apiName)) {
                }
                break;
            default:
                break;
        }
        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }
}
