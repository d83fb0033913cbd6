// Stands in for Umeng's social SDK (com.umeng.socialize.controller.listener.SocializeListeners):
// the answers to a sign-in and to a share.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {

    public interface UMAuthListener {
        void onComplete(Bundle value);

        void onError(SocializeException e);

        void onCancel();
    }

    public interface SnsPostListener {
        void onComplete();

        void onError(SocializeException e);

        void onCancel();
    }
}
