/*
 * Response holding a single BbsTopicView, which stays null until the setter runs.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsTopicView;

public class GetBbsTopicResponse extends BaseResponse {

    private BbsTopicView bbsTopicView;

    public BbsTopicView getBbsTopicView() {
        return bbsTopicView;
    }

    public void setBbsTopicView(BbsTopicView bbsTopicView) {
        this.bbsTopicView = bbsTopicView;
    }
}
