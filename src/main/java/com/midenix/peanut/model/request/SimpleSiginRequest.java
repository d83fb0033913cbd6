/*
 * Sign-up request body holding a nickname, a birthday string, a sex code, a password and a
 * third-party id. Each field has only a setter, and sex stays 0 when it is never set.
 */
package com.midenix.peanut.model.request;

public class SimpleSiginRequest {

    private String nickName;
    private String birthday;
    private int sex;
    private String password;
    private String thirdPartyId;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
}
