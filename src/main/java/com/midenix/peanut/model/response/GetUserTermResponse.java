/*
 * Response holding a single UserTerm, null until set.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserTerm;

public class GetUserTermResponse extends BaseResponse {

    private UserTerm userTerm;

    public UserTerm getUserTerm() {
        return userTerm;
    }

    public void setUserTerm(UserTerm userTerm) {
        this.userTerm = userTerm;
    }
}
