/*
 * Write-only body holding the id of one photo to delete.
 */
package com.midenix.peanut.model.request;

public class DelPhotoRequest {

    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
