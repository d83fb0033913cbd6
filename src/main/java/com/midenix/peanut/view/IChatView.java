/*
 * Chat screen contract: supplies inbox and receiver id and icon, takes a ChatAdapter, and scrolls
 * to the last item.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.adapter.ChatAdapter;

public interface IChatView{
    public String getMsgInboxId();
    public String getReceivedId();
    public String getReceivedIcon();
    public void setListShowLast();
    public void setAdapter(ChatAdapter chatAdapter);
}
