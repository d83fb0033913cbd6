/*
 * Reply that adds the nickname to the common BaseResponse fields.
 */
package com.midenix.peanut.model.response;

public class EstablishInfoResponse extends BaseResponse {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
