/*
 * Forwards photo-praise actions to NetworkDataApi: one call praises a photo, and the other asks
 * whether a photo can be praised. Each returns nothing and reports only through the callback
 * passed in.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.IsPhotoPraiseRequest;
import com.midenix.peanut.model.request.PhotoPraiseRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.IsPhotoPraiseResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * BrowsePictureActivity的逻辑处理层
 */
public class BrowsePictureModelImpl {

    /**
     * The caller builds the whole PhotoPraiseRequest, which is passed on unchanged, and the reply
     * is parsed as CommonResponse.
     */
    public void photoPraise(PhotoPraiseRequest photoPraiseRequest, NetWorkCallBack callBack) {
        NetworkDataApi.getInstance().photoPraise(photoPraiseRequest, CommonResponse.class, callBack);
    }

    /**
     * 判断图片能否点赞
     *
     * @param photoId   图片id
     * @param callback
     */
    public void isPicCanPraise(String photoId, NetWorkCallBack callback) {
        IsPhotoPraiseRequest isPhotoPraiseRequest = new IsPhotoPraiseRequest();
        isPhotoPraiseRequest.setPhotoId(photoId);
        NetworkDataApi.getInstance().isPhotoPraise(isPhotoPraiseRequest,
                IsPhotoPraiseResponse.class, callback);
    }
}
