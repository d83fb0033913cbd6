/*
 * Response holding an int type plus both a QaView and a CommonQAView, each with its own setter.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;

public class GetQAByIdResponse extends BaseResponse {

    /**
     * Nothing in this class ties the type value to which view is filled, so both views, one of
     * them, or neither may be null.
     */
    private int type;

    private QaView qaView;

    private CommonQAView commonQAView;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public QaView getQaView() {
        return qaView;
    }

    public void setQaView(QaView qaView) {
        this.qaView = qaView;
    }

    public CommonQAView getCommonQAView() {
        return commonQAView;
    }

    public void setCommonQAView(CommonQAView commonQAView) {
        this.commonQAView = commonQAView;
    }
}
