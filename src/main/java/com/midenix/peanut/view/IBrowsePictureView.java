package com.midenix.peanut.view;

/**
 * Picture browser contract: praise button state and photo delete results.
 */
public interface IBrowsePictureView {
    public void setPraiseBtn(boolean isPraise);
    public void setPraiseBtnByPraise(boolean isCanClick);
    public void onDeletePhotoSuccess();
    public void onDeletePhotoFail();
}
