/*
 * Response whose list field, named collectMsgViewList, holds LikeView entries. Its type is the
 * concrete ArrayList, not List.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.LikeView;

import java.util.ArrayList;

/**
 * 获取喜欢列表
 */
public class GetLikeResponse extends BaseResponse{

    /**
     * Stored by reference: later changes to the caller's list show through the getter.
     */
    private ArrayList<LikeView> collectMsgViewList;

    public ArrayList<LikeView> getCollectMsgViewList() {
        return collectMsgViewList;
    }

    public void setCollectMsgViewList(ArrayList<LikeView> collectMsgViewList) {
        this.collectMsgViewList = collectMsgViewList;
    }
}
