/*
 * Write-only body for binding a mobile number, holding the number, an isBand int and a validate
 * string; the setters do no checks.
 */
package com.midenix.peanut.model.request;

public class BindleMobileRequest {

    private String mobileNo;
    private int isBand;
    private String validate;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setIsBand(int isBand) {
        this.isBand = isBand;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
