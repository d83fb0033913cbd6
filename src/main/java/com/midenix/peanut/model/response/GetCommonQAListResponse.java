/*
 * Response carrying a list of CommonQAView entries, held by reference and null until set.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.CommonQAView;

import java.util.List;

public class GetCommonQAListResponse extends BaseResponse {

    private List<CommonQAView> commonQAList;

    public List<CommonQAView> getCommonQAList() {
        return commonQAList;
    }

    public void setCommonQAList(List<CommonQAView> commonQAList) {
        this.commonQAList = commonQAList;
    }
}
