// Stands in for the Easemob chat SDK (com.easemob): the chat server can't be had, so
// com.easemob.chat keeps every message in one in-memory store in this process.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
