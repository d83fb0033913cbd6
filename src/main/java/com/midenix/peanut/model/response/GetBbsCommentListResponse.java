/*
 * Response carrying a list of BbsCommentView entries on top of BaseResponse.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsCommentView;

import java.util.List;

public class GetBbsCommentListResponse extends BaseResponse {

    /**
     * The reference stays null until set, and the setter keeps the caller's list itself rather
     * than a copy.
     */
    private List<BbsCommentView> bbsCommentViewList;

    public List<BbsCommentView> getBbsCommentViewList() {
        return bbsCommentViewList;
    }

    public void setBbsCommentViewList(List<BbsCommentView> bbsCommentViewList) {
        this.bbsCommentViewList = bbsCommentViewList;
    }
}
