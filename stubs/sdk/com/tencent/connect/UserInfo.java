// Stands in for Tencent's QQ open SDK (com.tencent.connect.UserInfo): the QQ profile service
// can't be reached here, so the request answers through the listener's error path.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service unreachable", null));
    }
}
