/*
 * Login request body that carries just a third-party id, set through one setter.
 */
package com.midenix.peanut.model.request;

public class ThirdPartyLoginRequest {

    private String thirdPartyId;

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
}
