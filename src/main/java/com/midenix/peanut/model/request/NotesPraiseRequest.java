/*
 * Write-only body naming a notes entry by notesId together with a byPraiseUserId.
 */
package com.midenix.peanut.model.request;

public class NotesPraiseRequest {

    private String byPraiseUserId;
    private String notesId;

    public void setByPraiseUserId(String byPraiseUserId) {
        this.byPraiseUserId = byPraiseUserId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }
}
