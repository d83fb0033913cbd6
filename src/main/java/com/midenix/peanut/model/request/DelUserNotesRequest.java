/*
 * Write-only body holding the id of one notes entry to delete.
 */
package com.midenix.peanut.model.request;

public class DelUserNotesRequest {

    private String notesId;

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }
}
