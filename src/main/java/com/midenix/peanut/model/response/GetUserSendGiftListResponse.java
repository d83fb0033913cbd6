/*
 * Response carrying a list of UserSendGiftView entries. Unlike the receive-side response, it has
 * no separate count field.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserSendGiftView;

import java.util.List;

public class GetUserSendGiftListResponse extends BaseResponse {

    private List<UserSendGiftView> userSendGiftViewList;

    public List<UserSendGiftView> getUserSendGiftViewList() {
        return userSendGiftViewList;
    }

    public void setUserSendGiftViewList(List<UserSendGiftView> userSendGiftViewList) {
        this.userSendGiftViewList = userSendGiftViewList;
    }
}
