/*
 * Write-only password reset body holding a mobile number, a password and a validate string, each
 * stored unchanged.
 */
package com.midenix.peanut.model.request;

public class ResetPwdRequest {

    private String mobileNo;
    private String password;
    private String validate;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
