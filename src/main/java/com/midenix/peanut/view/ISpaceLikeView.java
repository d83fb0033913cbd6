/*
 * Callbacks for a like tab with two collect lists, one per direction. Each list gets its own
 * refresh, empty and server-error method. Row clicks come back as the tapped item, and results
 * cover collect, cancel and already-collected.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CollectView;

import java.util.List;

/**
 * Like tab contract: both collect lists, their clicks and the collect results.
 */
public interface ISpaceLikeView {
    public void refreshMeCollect(List<CollectView> collectViews);
    public void refreshCollectMe(List<CollectView> collectViews);
    public void onGetMeCollectNULL();
    public void onGetCollectMeNULL();
    public void onGetMeCollectServerError();
    public void onGetCollectMeServerError();
    public void onClickLike(CollectView data);
    public void onClickCancleLike(CollectView data);
    public void onCollectSuccess();
    public void onCollectFail();
    /**
     * A third collect outcome beside success and failure, for an item that was already collected.
     */
    public void onCollectedAready();
    public void onCancleCollectSuccess();
    public void onCancleCollectFail();
}
