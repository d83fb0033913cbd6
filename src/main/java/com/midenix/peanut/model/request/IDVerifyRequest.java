/*
 * Write-only body carrying a name and an idNum string for verification, neither checked here.
 */
package com.midenix.peanut.model.request;

public class IDVerifyRequest {

    private String name;
    private String idNum;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
