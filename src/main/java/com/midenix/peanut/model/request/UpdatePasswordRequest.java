/*
 * Password-change request body that pairs the old and the new password, each filled by its own
 * setter and never read back here.
 */
package com.midenix.peanut.model.request;

public class UpdatePasswordRequest {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
