/*
 * Response carrying a list of BbsUserRemindView entries; the setter stores the given list
 * reference unchanged.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsUserRemindView;

import java.util.List;

public class GetBbsUserRemindResponse extends BaseResponse {

    private List<BbsUserRemindView> remindViewList;

    public List<BbsUserRemindView> getRemindViewList() {
        return remindViewList;
    }

    public void setRemindViewList(List<BbsUserRemindView> remindViewList) {
        this.remindViewList = remindViewList;
    }
}
