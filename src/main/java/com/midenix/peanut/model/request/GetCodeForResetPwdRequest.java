/*
 * Write-only body holding the mobile number that a reset code is requested for.
 */
package com.midenix.peanut.model.request;

public class GetCodeForResetPwdRequest {

    private String mobileNo;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
