package com.midenix.peanut.model.request;

import com.midenix.peanut.model.response.BaseResponse;

/**
 * A response kept in the request package. The key is nickname, lower-case n, unlike the
 * nickName of the other beans.
 */
public class GetSimpleUserInfoReponse extends BaseResponse {

    private String nickname;
    private String picUrl;

    public String getNickname() {
        return nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
