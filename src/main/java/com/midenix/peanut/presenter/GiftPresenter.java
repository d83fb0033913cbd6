/*
 * Connects a gift view to the network layer. getGiftList and sendGift pass this presenter to
 * NetworkDataApi as the callback. Replies come back through onSuccess or onFailure, which choose a
 * branch by the request path in tag. A gift list reply refreshes the view's list, and a send reply
 * counts as a success only when its status is 1.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetGiftListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IGiftView;

/**
 * 礼品模块的Presenter
 */
public class GiftPresenter extends Presenter {

    /**
     * Receives every result. It is set once in the constructor and used with no null check, so it
     * must be non-null by the time any callback arrives.
     */
    private IGiftView mView;


    public GiftPresenter(IGiftView view) {
        mView = view;
    }

    /**
     * 获取礼品列表信息
     */
    public void getGiftList() {
        NetworkDataApi.getInstance().getGiftList(this);
    }

    /**
     * 赠送礼物
     * @param giftId 礼品Id
     * @param receiveUserId 接收礼品的用户Id
     */
    public void sendGift(String giftId, String receiveUserId) {
        NetworkDataApi.getInstance().sendGift(giftId, receiveUserId, this);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {

        LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
        // The tag is the request path. A payload of an unexpected type under a known path is
        // dropped without any view call.
        if ("/space/getGiftList.gg".equals(tag)) {
            if (object instanceof GetGiftListResponse) {
                GetGiftListResponse response = (GetGiftListResponse) object;
                mView.refreshListView(response.getGiftList());
            }
        } else if ("/msg/sendGift.gg".equals(tag)) {
            if (object instanceof CommonResponse) {
                CommonResponse response = (CommonResponse) object;
                // Any status other than 1, for example 0, is reported to the view as a failed
                // send.
                if (response.getStatus() == 1) {
                    mView.onSendGiftSuccess();
                } else {
                    mView.onSendGiftFail();
                }
            }
        } else {
            LogUtil.i(TAG, "the tag is not expected");
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        // Only a failed send reaches the view. A failed list request is only logged, so the list
        // on screen stays as it was.
        if ("/msg/sendGift.gg".equals(url)) {
            mView.onSendGiftFail();
        }
        LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg=" + errorMsg);
        return true;
    }
}
