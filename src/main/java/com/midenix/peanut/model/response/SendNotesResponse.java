/*
 * Reply to sending a note, with the note string added. XutilUpLoadManager.sendPhotoNotes parses
 * its uploads into this type.
 */
package com.midenix.peanut.model.response;

public class SendNotesResponse extends BaseResponse {

    private String note;

    public String getNote() {
        return note;
    }
}
