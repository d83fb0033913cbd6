// Stands in for Umeng's social SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms a sign-in
// or a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
