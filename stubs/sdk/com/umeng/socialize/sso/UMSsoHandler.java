// Stands in for Umeng's social SDK (com.umeng.socialize.sso.UMSsoHandler): takes the result of a
// single-sign-on screen back to the sign-in that started it.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
