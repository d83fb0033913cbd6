// Stands in for the Easemob chat SDK (com.easemob): receives the chat events raised by
// com.easemob.chat.EMChatManager.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
