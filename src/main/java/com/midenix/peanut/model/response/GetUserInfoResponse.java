/*
 * Response with two int counts and one UserView, field for field the same as
 * GetMeUserInfoResponse.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserView;

public class GetUserInfoResponse extends BaseResponse {

    /**
     * Counts are independent ints: neither is derived from userView, and both read 0 until set.
     */
    private int userQACount;
    private int notesCount;
    private UserView userView;

    public int getUserQACount() {
        return userQACount;
    }

    public void setUserQACount(int userQACount) {
        this.userQACount = userQACount;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }
}
