/*
 * Request body for sending a chat message: the receiver id, the text, the client message id and
 * the note id, set through setters only, with no getters.
 */
package com.midenix.peanut.model.request;

public class SendMsgRequest {

    private String receiveId;
    private String message;
    private int clientMsgId;
    private String noteId;

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
