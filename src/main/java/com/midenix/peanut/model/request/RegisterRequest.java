/*
 * Write-only registration body with a mobile number, a validate string, a password and a
 * thirdPartyId. Any field left unset stays null, and the setters store values unchanged.
 */
package com.midenix.peanut.model.request;

public class RegisterRequest {

    private String mobileNo;
    private String validate;
    private String password;
    private String thirdPartyId;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
}
