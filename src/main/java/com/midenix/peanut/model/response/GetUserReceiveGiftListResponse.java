/*
 * Response pairing an int gift count with a list of UserReceiveGiftView entries.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserReceiveGiftView;

import java.util.List;

public class GetUserReceiveGiftListResponse extends BaseResponse {

    /**
     * Stored on its own rather than computed: nothing here keeps it equal to the list's size.
     */
    private int giftNum;
    private List<UserReceiveGiftView> userReceiveGiftViewList;

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public List<UserReceiveGiftView> getUserReceiveGiftViewList() {
        return userReceiveGiftViewList;
    }

    public void setUserReceiveGiftViewList(List<UserReceiveGiftView> userReceiveGiftViewList) {
        this.userReceiveGiftViewList = userReceiveGiftViewList;
    }
}
