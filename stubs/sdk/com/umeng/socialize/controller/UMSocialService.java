// Stands in for Umeng's social SDK (com.umeng.socialize.controller.UMSocialService): the share and
// sign-in service, which can't be reached here; it only holds its config.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig mConfig = new SocializeConfig();

    public SocializeConfig getConfig() {
        return mConfig;
    }
}
