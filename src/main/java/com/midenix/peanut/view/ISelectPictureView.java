/*
 * Callbacks that tell a picture-selecting screen whether its upload succeeded or failed.
 */
package com.midenix.peanut.view;

/**
 * Picture upload outcomes.
 */
public interface ISelectPictureView {
    public void onUploadPictureSuccess();
    public void onUploadPictureFail();
}
