/*
 * Reply with the nickname, the password, the province id and the city id, plus the BaseResponse
 * fields. It has getters only, so parsing is what fills it.
 */
package com.midenix.peanut.model.response;

public class Step0Reponse extends BaseResponse {

    private String nickName;
    private String password;
    private int provinceId;
    private int cityId;

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }
}
