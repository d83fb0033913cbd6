/*
 * Reply to the simple sign-up: the user id and the token on top of BaseResponse.
 */
package com.midenix.peanut.model.response;

public class SimpleSiginReponse extends BaseResponse {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
