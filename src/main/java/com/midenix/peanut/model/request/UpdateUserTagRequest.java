/*
 * Request body wrapping a list of UserTagView entries. The setter keeps the caller's list
 * reference rather than a copy.
 */
package com.midenix.peanut.model.request;

import com.midenix.peanut.model.bean.UserTagView;

import java.util.List;

public class UpdateUserTagRequest {

    private List<UserTagView> userTagList;

    public void setUserTagList(List<UserTagView> userTagList) {
        this.userTagList = userTagList;
    }
}
