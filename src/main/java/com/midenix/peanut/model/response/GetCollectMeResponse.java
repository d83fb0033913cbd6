/*
 * Response whose field named userViewList holds CollectView entries, not user views. The list is
 * stored by reference.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.CollectView;

import java.util.List;

public class GetCollectMeResponse extends BaseResponse {
    private List<CollectView> userViewList;

    public List<CollectView> getUserViewList() {
        return userViewList;
    }

    public void setUserViewList(List<CollectView> userViewList) {
        this.userViewList = userViewList;
    }
}
