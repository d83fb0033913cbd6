/*
 * Response carrying an ArrayList of VisitorMsgView entries, stored by reference; the field is
 * named visitorViewList.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.VisitorMsgView;

import java.util.ArrayList;

/**
 *查看访问列表
 */
public class GetVisitorResponse extends BaseResponse {

    private ArrayList<VisitorMsgView> visitorViewList;

    public ArrayList<VisitorMsgView> getVisitorViewList() {
        return visitorViewList;
    }

    public void setVisitorViewList(ArrayList<VisitorMsgView> visitorViewList) {
        this.visitorViewList = visitorViewList;
    }
}
