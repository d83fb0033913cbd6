/*
 * Callbacks for a gift tab that shows received and sent gifts. Each list has its own refresh,
 * failure and empty-result method, so a screen can tell "no gifts" apart from a failed request.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserSendGiftView;

import java.util.List;

/**
 * Gift tab contract. totalCount is passed separately from the two receive lists.
 */
public interface ISpaceGiftView {
    /**
     * The count comes in as its own value and is not taken from either list's size.
     */
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> originList, List<UserReceiveGiftView> recreatedList, int totalCount);
    public void onGetUserReceiveGiftViewFail();
    public void onReceivedGiftListNull();
    public void refreshUserSendGiftView(List<UserSendGiftView> userSendGiftViews);
    public void onGetUserSendGiftViewFail();
    public void onSendedGiftListNull();
}
