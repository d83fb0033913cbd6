/*
 * Response carrying an ArrayList of ScoreUserView entries, with the caller's list stored as given.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.ScoreUserView;

import java.util.ArrayList;

public class GetScoreUserResponse extends BaseResponse {

    private ArrayList<ScoreUserView> userList;

    public ArrayList<ScoreUserView> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ScoreUserView> userList) {
        this.userList = userList;
    }
}
