/*
 * Registration reply: the user id, the token and the registration step, the same first three
 * fields LoginResponse adds, without a profile or a use status.
 */
package com.midenix.peanut.model.response;

public class RegisterResponse extends BaseResponse {

    private String userId;
    private String token;
    private String regStep;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRegStep() {
        return regStep;
    }
}
