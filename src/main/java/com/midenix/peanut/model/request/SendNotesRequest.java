/*
 * Request holding a note's text and an int origin value, both stored without checks.
 */
package com.midenix.peanut.model.request;

public class SendNotesRequest {

    private int from;
    private String notesContent;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * The accessor pair is named getNote/setNote although the field is notesContent.
     */
    public String getNote() {
        return notesContent;
    }

    public void setNote(String notesContent) {
        this.notesContent = notesContent;
    }

}
