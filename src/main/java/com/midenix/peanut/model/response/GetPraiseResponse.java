/*
 * Response carrying an ArrayList of UserPraiseView entries, held by reference and null until the
 * setter runs.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserPraiseView;

import java.util.ArrayList;

/**
 * 赞他的人
 */
public class GetPraiseResponse extends BaseResponse{

    private ArrayList<UserPraiseView> praiseViewList;

    public ArrayList<UserPraiseView> getPraiseViewList() {
        return praiseViewList;
    }

    public void setPraiseViewList(ArrayList<UserPraiseView> praiseViewList) {
        this.praiseViewList = praiseViewList;
    }
}
