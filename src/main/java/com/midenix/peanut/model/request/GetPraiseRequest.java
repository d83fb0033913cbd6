/*
 * Write-only body with one int, read, which defaults to 0 when unset.
 */
package com.midenix.peanut.model.request;

public class GetPraiseRequest {

    private int read;

    public void setRead(int read) {
        this.read = read;
    }
}
