/*
 * Response carrying an ArrayList of RecommendNotesView entries on top of BaseResponse.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.RecommendNotesView;

import java.util.ArrayList;

/**
 *推荐笔记
 */
public class RecommendNotesViewResponse extends BaseResponse {


    /**
     * Stored by reference and null until set; its accessor names match the field.
     */
    private ArrayList<RecommendNotesView> recommendNotesViews;

    public ArrayList<RecommendNotesView> getRecommendNotesViews() {
        return recommendNotesViews;
    }

    public void setRecommendNotesViews(ArrayList<RecommendNotesView> recommendNotesViews) {
        this.recommendNotesViews = recommendNotesViews;
    }
}
