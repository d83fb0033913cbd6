/*
 * Response holding one CommonQAView, which is null until the setter is called.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.CommonQAView;

public class GetCommonQAResponse extends BaseResponse {

    private CommonQAView commonQAView;

    public CommonQAView getCommonQAView() {
        return commonQAView;
    }

    public void setCommonQAView(CommonQAView commonQAView) {
        this.commonQAView = commonQAView;
    }
}
