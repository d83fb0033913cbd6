/*
 * Response carrying a list of UserNotesView entries; the setter keeps the caller's list reference
 * as given.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserNotesView;

import java.util.List;

public class GetMeNotesListResponse extends BaseResponse {
    private List<UserNotesView> userNotesViewList;

    public List<UserNotesView> getUserNotesViewList() {
        return userNotesViewList;
    }

    public void setUserNotesViewList(List<UserNotesView> userNotesViewList) {
        this.userNotesViewList = userNotesViewList;
    }
}
