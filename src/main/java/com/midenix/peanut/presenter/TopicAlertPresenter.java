/*
 * Lists, deletes and clears topic reminders, keeping a local database copy in step with the server
 * through the model. Loading reads the local copy first and goes to the network only when that
 * read returns null. Deleting one reminder updates its local row at once, while clearing all
 * touches local data only after the server reports success. Replies and failures are routed by
 * request path to the view's refresh, success and failure callbacks.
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
import com.midenix.peanut.view.ITopicAlertView;

import java.util.List;

public class TopicAlertPresenter extends Presenter {
    ITopicAlertView mView;
    private ITopicModel mModel;

    public TopicAlertPresenter(ITopicAlertView iAlertView) {
        mModel = new TopicModelImpl();
        mView = iAlertView;
    }

    public void clearAlert() {
        mModel.delAllUserRemind(this);
        // The local clear runs only after the server reports success, in onSuccess.
    }

    public void delUserRemind(String remindId) {
        mModel.delUserRemind(remindId, this);
        // The local row is updated with 0 right after the request is sent, without waiting for the
        // reply, so it stays changed even if the server delete fails.
        mModel.updateUserRemindByRemindId(UIUtils.getContentResolver(), remindId, 0);
    }

    public void getBbsUserRemind(int width, int height, int isRead) {
        // The current user's id selects which local reminders are read, filtered by the given
        // isRead value.
        String myId = MyApplication.getInstance().getUser_2().getUserId();
        List<BbsUserRemindView> bbsUserRemindViews= mModel.getBbsUserRemindByUserIdFromDatabase(UIUtils.getContentResolver(),
                myId, isRead);
        // Only a null result sends the request; a non-null empty list is shown as it is. The width
        // and height are used only on the network path.
        if (bbsUserRemindViews == null) {
            mModel.getBbsUserRemind(width, height, isRead, this);
            LogUtil.i(TAG, "---网络  加载 提醒");
        } else {
            LogUtil.i(TAG, "本地加载 提醒");
            mView.refreshListView(bbsUserRemindViews);
        }
    }

    @Override
    public boolean onSuccess(String response, Object bean) {
        if (!super.onSuccess(response, bean)) {
            if ("/bbs/getBbsUserRemind.gg".equals(response)) {
                if (bean instanceof GetBbsUserRemindResponse) {
                    GetBbsUserRemindResponse resp = (GetBbsUserRemindResponse) bean;
                    // A null list from the server leaves the view unchanged; fetched reminders are
                    // not written to the database here.
                    if (resp.getRemindViewList() != null) {
                        mView.refreshListView(resp.getRemindViewList());
                    }
                }
            } else if ("/bbs/delAllUserRemind.gg".equals(response)) {
                if (bean instanceof CommonResponse) {
                    CommonResponse resp = (CommonResponse) bean;
                    int status = resp.getStatus();
                    if (status == 1) {
                        // The database is cleared before the view hears of success.
                        mModel.delAllUserRemindFromDatabase(UIUtils.getContentResolver());
                        mView.onDelAllRemindSuccess();
                    } else {
                        mView.onDelAllRemindFail();
                    }
                }
            } else if ("/bbs/delUserRemind.gg".equals(response)) {
                if (bean instanceof CommonResponse) {
                    CommonResponse resp = (CommonResponse) bean;
                    int status = resp.getStatus();
                    // Status 1 only notifies the view; the local row was already updated in
                    // delUserRemind.
                    if (status == 1) {
                        mView.onDelRemindSuccess();
                    } else {
                        mView.onDelRemindFail();
                    }
                }
            } else {
                LogUtil.i(TAG, "the tag is not expected");
            }
        }

        return true;
    }

    @Override
    public boolean onFailure(String tag, Throwable throwable, int errorNo, String strMsg) {
        // Failed delete requests and a 500 while loading reminders are reported to the view. Every
        // other failure is just logged, and super.onFailure is never called.
        if ("/bbs/delAllUserRemind.gg".equals(tag)) {
            mView.onDelAllRemindFail();
        } else if ("/bbs/delUserRemind.gg".equals(tag)) {
            mView.onDelRemindFail();
        }
        switch (errorNo) {
            case 500:
                if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
                    mView.onGetRemindsServerError();
                }
                break;
            default:
                break;
        }

        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }
}
