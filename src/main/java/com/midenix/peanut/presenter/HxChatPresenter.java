/*
 * Fetches a chat user's nickname and picture URL and saves them to the local chat-user table under
 * the id that was requested. When a reply is saved, the shared view is asked to refresh its UI.
 * Request and reply are tied together by using a separate presenter object per request.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.HXMessageContract;
import com.midenix.peanut.model.impl.HxChatModelImpl;
import com.midenix.peanut.model.request.GetSimpleUserInfoReponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IHxChatView;

/**
 * 环信聊天界面业务逻辑
 */

public class HxChatPresenter extends Presenter {

    // 环信聊天界面model
    private HxChatModelImpl     mModel = new HxChatModelImpl();
    // view接口回掉
    private IHxChatView         mView;

    /**
     * The id this presenter's request asked about. getSimpleUserInfo sends each request through a
     * presenter of its own, so each response is saved under the id it was asked for.
     */
    private String userId;

    public HxChatPresenter(IHxChatView view) {
        mView = view;
    }

    /**
     * @Title:getSimpleUserInfo
     * @Description:获取简要信息
     */
    public void getSimpleUserInfo(String userId) {
        // The new presenter, not this one, is the callback. This instance's own userId therefore
        // stays unset.
        HxChatPresenter request = new HxChatPresenter(mView);
        request.userId = userId;
        mModel.getSimpleUserInfo(userId, request);
    }

    @Override
    public boolean onStart(String tag) {
        return super.onStart(tag);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // The base class sees the reply first. The user record is saved only when the base returns
        // false.
        if (!super.onSuccess(tag, object)) {
            if (tag.equals("/user/simpleInfo.gg")) {
                if (object instanceof GetSimpleUserInfoReponse) {
                    GetSimpleUserInfoReponse reponse = (GetSimpleUserInfoReponse) object;
                    // 将用户信息存入数据库
                    // 保存环信用户信息，如果数据库已经存在，则更新
                    LogUtil.i(TAG, "save the user simple info into db....");
                    HXMessageContract.addHxUser(MyApplication.getInstance().getContentResolver(), userId, reponse.getNickname(), reponse.getPicUrl());
                    LogUtil.i(TAG, "save success...");
                    // The refresh comes after the database write, so the view can read the saved
                    // nickname and picture.
                    mView.refreshUI();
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
