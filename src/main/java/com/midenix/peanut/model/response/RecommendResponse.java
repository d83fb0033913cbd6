/*
 * Response carrying two ArrayLists, users as UserView and notes as RecommendNotesView, on top of
 * BaseResponse.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;

import java.util.ArrayList;

/**
 * 推荐用户和笔记
 */
public class RecommendResponse extends BaseResponse {

    /**
     * The fields are named userList and notesList, but their accessors are
     * getRecommendUsers/setRecommendUsers and getRecommendNotes/setRecommendNotes.
     */
    private ArrayList<UserView> userList;
    private ArrayList<RecommendNotesView> notesList;

    /**
     * Returns the userList reference as stored, or null if the setter never ran.
     */
    public ArrayList<UserView> getRecommendUsers() {
        return userList;
    }

    public void setRecommendUsers(ArrayList<UserView> recommendUsers) {
        this.userList = recommendUsers;
    }

    public ArrayList<RecommendNotesView> getRecommendNotes() {
        return notesList;
    }

    public void setRecommendNotes(ArrayList<RecommendNotesView> recommendNotes) {
        this.notesList = recommendNotes;
    }
}
