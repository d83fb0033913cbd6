/*
 * Response carrying an ArrayList of ScoreView entries; the reference is stored and returned
 * unchanged.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.ScoreView;

import java.util.ArrayList;

public class GetScoreViewResponse extends BaseResponse{

    private ArrayList<ScoreView> scoreViewList;

    public ArrayList<ScoreView> getScoreViewList() {
        return scoreViewList;
    }

    public void setScoreViewList(ArrayList<ScoreView> scoreViewList) {
        this.scoreViewList = scoreViewList;
    }
}
