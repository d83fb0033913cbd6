// Stands in for the Easemob chat SDK (com.easemob.chat.EMChat): the chat service can't be had,
// so there is nothing to start; the login state is EMChatManager's in-memory one.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public void setAutoLogin(boolean autoLogin) {
    }

    public void setDebugMode(boolean debugMode) {
    }
}
