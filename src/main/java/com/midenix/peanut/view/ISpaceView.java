/*
 * Contract for a user space screen, driven by callbacks. Refresh methods take loaded data (user
 * info, common QA, received gifts, collections, medals), and scroll methods move the view. Paired
 * success and fail methods report each action: say hi, message, score, report, collect, pullblack,
 * icon upload and sign update.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;

import java.util.List;

public interface ISpaceView{
    public void refreshUserInfo(UserView userView);
    public void refreshOnGetCommonQAList(List<CommonQAView> commonQAViews);
    /**
     * Receives the gift list together with a separate totalCount.
     */
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> userReceiveGiftViews, int totalCount);
    public void onGetUserReceiveGiftViewFail();
    public void refreshMeCollect(List<CollectView> collectViews);
    public void onGetCollectNum(int resultCode);
    public void refreshGetMedalList(GetMedalListResponse mGetMedalListResponse);
    /**
     * smoothSrollTo takes a target position, while smoothSrollBy takes a height offset to scroll
     * by.
     */
    public void smoothSrollTo(int position);
    public void smoothSrollBy(int height);
    public void onSayHiSuccess();
    public void onSayHiFail();
    public void onSendMsgSuccess();
    public void onSendMsgFail();
    public void onScoreSuccess();
    public void onScoreFail();
    public void onReportSuccess();
    public void onReportFail();
    public void onGetUserInfoServerError();
    public void onCollectSuccess();
    public void onCollectFail();
    public void onPullblackSuccess();
    public void onPullblackFail();
    public void onUploadUserIconSuccess();
    public void onUploadUserIconFail();
    public void onUpdateUserSignSuccess();
    public void onUpdateUserSignFail();
}
