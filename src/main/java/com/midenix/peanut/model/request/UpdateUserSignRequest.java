/*
 * Request body with the one sign string, set through its only setter.
 */
package com.midenix.peanut.model.request;

public class UpdateUserSignRequest {

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }
}
