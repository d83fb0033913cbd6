// Stands in for Umeng's social SDK (com.umeng.socialize.bean.SocializeConfig): the share and
// sign-in services can't be reached here, so no single-sign-on screen is ever started and no
// request code has a handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
