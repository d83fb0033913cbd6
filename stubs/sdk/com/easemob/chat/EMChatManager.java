// Stands in for the Easemob chat SDK (com.easemob.chat.EMChatManager): the chat server can't be
// had, so this keeps one process-wide in-memory store of conversations, keyed by user and then
// by the other user. A sent message is filed with both users; the receiver's copy counts as
// unread and raises EventNewMessage when the receiver is the one logged in. While the service is
// set unreachable (setReachable, by a test), no one is logged in and login fails.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;
    private boolean reachable = true;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Any password is taken: there is no account server behind the store.
     */
    public void login(String username, String password, EMCallBack callback) {
        boolean reached;
        synchronized (this) {
            reached = reachable;
            if (reached) {
                currentUser = username;
            }
        }
        if (reached) {
            callback.onSuccess();
        } else {
            callback.onError(-1, "the chat service can't be reached");
        }
    }

    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            currentUser = null;
        }
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    /**
     * The logged-in user's conversation with username, made empty the first time.
     */
    public synchronized EMConversation getConversation(String username) {
        return conversationOf(currentUser, username);
    }

    /**
     * Every conversation already lives in the store, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversations, keyed by the other user.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> ofUser = conversations.get(currentUser);
        return ofUser == null ? new HashMap<String, EMConversation>() : new HashMap<String, EMConversation>(ofUser);
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        EMMessage received = message.receivedCopy();
        List<EMEventListener> notified = new ArrayList<EMEventListener>();
        synchronized (this) {
            conversationOf(message.getFrom(), message.to).addMessage(message);
            EMConversation inbox = conversationOf(message.to, message.getFrom());
            inbox.addMessage(received);
            inbox.unreadMsgCount++;
            if (message.to != null && message.to.equals(currentUser)) {
                notified.addAll(listeners);
            }
        }
        for (EMEventListener listener : notified) {
            listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
        }
        callback.onSuccess();
    }

    private EMConversation conversationOf(String owner, String username) {
        Map<String, EMConversation> ofOwner = conversations.get(owner);
        if (ofOwner == null) {
            ofOwner = new HashMap<String, EMConversation>();
            conversations.put(owner, ofOwner);
        }
        EMConversation conversation = ofOwner.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            ofOwner.put(username, conversation);
        }
        return conversation;
    }
}
