/*
 * Reply carrying one count, total, alongside the common BaseResponse fields.
 */
package com.midenix.peanut.model.response;

public class GetCollectNumResponse extends BaseResponse {

    private int total;

    public int getTotal() {
        return total;
    }
}
