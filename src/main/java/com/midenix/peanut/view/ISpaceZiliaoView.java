/*
 * Photo wall clicks: add a photo, or show the given photo list.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.ImageView;

import java.util.List;

/**
 * Profile photo wall clicks.
 */
public interface ISpaceZiliaoView {
    public void clickAddPhoto();
    public void clickShowPhoto(List<ImageView> photos);
}
