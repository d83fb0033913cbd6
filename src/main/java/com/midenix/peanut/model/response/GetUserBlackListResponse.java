/*
 * Response carrying a list of UserBlackListView entries, null until set.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserBlackListView;

import java.util.List;

public class GetUserBlackListResponse extends BaseResponse {

    /**
     * The singular field name holds a whole List, not one view.
     */
    private List<UserBlackListView> userBlackListView;

    public List<UserBlackListView> getUserBlackListView() {
        return userBlackListView;
    }

    public void setUserBlackListView(List<UserBlackListView> userBlackListView) {
        this.userBlackListView = userBlackListView;
    }
}
