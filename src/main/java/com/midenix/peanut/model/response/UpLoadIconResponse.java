/*
 * Icon-upload reply holding the int flag isSucceed. XutilUpLoadManager.upLoadUserIcon parses its
 * result into this type.
 */
package com.midenix.peanut.model.response;

public class UpLoadIconResponse extends BaseResponse {

    private int isSucceed;

    public int getIsSucceed() {
        return isSucceed;
    }
}
