/*
 * Response carrying one list of BbsTopicView entries, stored by reference and null until set.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

public class GetMeTopicListResponse extends BaseResponse {
    private List<BbsTopicView> bbsTopicViewList;

    public List<BbsTopicView> getBbsTopicViewList() {
        return bbsTopicViewList;
    }

    public void setBbsTopicViewList(List<BbsTopicView> bbsTopicViewList) {
        this.bbsTopicViewList = bbsTopicViewList;
    }
}
