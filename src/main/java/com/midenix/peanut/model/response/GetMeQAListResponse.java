/*
 * Response pairing a QA count with a list of UserQAView entries.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserQAView;

import java.util.List;

public class GetMeQAListResponse extends BaseResponse {

    /**
     * Set on its own: nothing here keeps it equal to userQAViewList.size(), so the two can differ.
     */
    private int userQACount;
    private List<UserQAView> userQAViewList;

    public int getUserQACount() {
        return userQACount;
    }

    public void setUserQACount(int userQACount) {
        this.userQACount = userQACount;
    }

    public List<UserQAView> getUserQAViewList() {
        return userQAViewList;
    }

    public void setUserQAViewList(List<UserQAView> userQAViewList) {
        this.userQAViewList = userQAViewList;
    }
}
