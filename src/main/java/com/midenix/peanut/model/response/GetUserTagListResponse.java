/*
 * Response carrying a list of UserTagView entries; the setter stores the caller's list reference,
 * and it is null until then.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserTagView;

import java.util.List;

public class GetUserTagListResponse extends BaseResponse {


    private List<UserTagView> userTagViewList;

    public List<UserTagView> getUserTagViewList() {
        return userTagViewList;
    }

    public void setUserTagViewList(List<UserTagView> userTagViewList) {
        this.userTagViewList = userTagViewList;
    }
}
