package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.ScoreUserView;

import java.util.ArrayList;

/**
 * Score tab contract; portrait size getters return ints from the view.
 */
public interface ITab2View {
    public int getWidth();
    public int getHeight();
    public void startAnim();
    public void resetStar();
    public void refreshData(ArrayList<ScoreUserView> users);
}
