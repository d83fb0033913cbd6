/*
 * Reply carrying a list of Gift entries. The getter returns the stored reference, which is null
 * until parsing fills it.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.Gift;

import java.util.List;

public class GetGiftListResponse extends BaseResponse {

    private List<Gift> giftList;

    public List<Gift> getGiftList() {
        return giftList;
    }
}
