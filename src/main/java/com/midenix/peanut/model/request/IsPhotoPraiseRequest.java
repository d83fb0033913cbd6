/*
 * Write-only body holding the id of the photo that the praise check is about.
 */
package com.midenix.peanut.model.request;

public class IsPhotoPraiseRequest {

    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
