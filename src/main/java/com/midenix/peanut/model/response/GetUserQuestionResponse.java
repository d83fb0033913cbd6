/*
 * Response holding one QaView, which stays null until set.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.QaView;

public class GetUserQuestionResponse extends BaseResponse {

    private QaView qaView;

    public QaView getQaView() {
        return qaView;
    }

    public void setQaView(QaView qaView) {
        this.qaView = qaView;
    }
}
