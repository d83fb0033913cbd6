/*
 * Gift list view built on IListView of Gift, with callbacks for send success and failure.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.Gift;

public interface IGiftView extends IListView<Gift>{
    public void onSendGiftSuccess();
    public void onSendGiftFail();
}
