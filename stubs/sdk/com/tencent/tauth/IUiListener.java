// Stands in for Tencent's QQ open SDK (com.tencent.tauth.IUiListener): the answer to a QQ
// sign-in or user-info call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
