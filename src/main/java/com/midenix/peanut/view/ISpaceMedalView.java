package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetMedalListResponse;

/**
 * Contract for a medal panel: one handler per action button, plus callbacks for a loaded
 * GetMedalListResponse or a failed load.
 */
public interface ISpaceMedalView {
    public void onClickSendNotes();
    public void onClickSendTopic();
    public void onClickLookTopic();
    public void onClickFind();
    public void onClickToScore();
    public void onClickToEditUserInfo();
    public void clickForVerification();
    public void onClickToQA();
    public void refreshGetMedalList(GetMedalListResponse mGetMedalListResponse);
    public void onGetMedalListFail();
}
