/*
 * Body for praising a photo, carrying byPraiseUserId, notesId, photoId and an isIcon int. Unlike
 * the other request beans, it also has getters for byPraiseUserId and photoId, so callers can read
 * those two back after building the request.
 */
package com.midenix.peanut.model.request;

public class PhotoPraiseRequest {

    private String byPraiseUserId;
    private String notesId;
    private String photoId;
    private int isIcon;

    public String getByPraiseUserId() {
        return byPraiseUserId;
    }

    public void setByPraiseUserId(String byPraiseUserId) {
        this.byPraiseUserId = byPraiseUserId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setIsIcon(int isIcon) {
        this.isIcon = isIcon;
    }
}
