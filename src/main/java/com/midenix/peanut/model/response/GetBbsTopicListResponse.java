/*
 * Response with two separate BbsTopicView lists on top of BaseResponse, each with its own getter
 * and setter.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

public class GetBbsTopicListResponse extends BaseResponse {

    /**
     * Kept apart from bbsTopicViewList; nothing here merges the two lists or checks them for
     * shared entries.
     */
    private List<BbsTopicView> bbsTopTopicViewList;
    /**
     * The second list has the same element type and is also stored by reference.
     */
    private List<BbsTopicView> bbsTopicViewList;

    public List<BbsTopicView> getBbsTopTopicViewList() {
        return bbsTopTopicViewList;
    }

    public void setBbsTopTopicViewList(List<BbsTopicView> bbsTopTopicViewList) {
        this.bbsTopTopicViewList = bbsTopTopicViewList;
    }

    public List<BbsTopicView> getBbsTopicViewList() {
        return bbsTopicViewList;
    }

    public void setBbsTopicViewList(List<BbsTopicView> bbsTopicViewList) {
        this.bbsTopicViewList = bbsTopicViewList;
    }
}
