// Stands in for Tencent's QQ open SDK (com.tencent.tauth.Tencent): QQ sign-in can't be reached
// here, so every call answers through the listener's error path.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service unreachable", null));
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service unreachable", null));
    }
}
