/*
 * Screen contract that redraws from a Step0Reponse and handles moveToIndex.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.response.Step0Reponse;

public interface IFullInfoView {
    public void moveToIndex();
    public void refreshUI(Step0Reponse step0Reponse);
}
