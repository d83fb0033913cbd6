package com.midenix.peanut.view;

import com.midenix.peanut.adapter.GradeListAdapter;

/**
 * Grade record contract; portrait size getters return ints from the view.
 */
public interface IGradeRecordView {
    public int getWidth();
    public int getHeight();
    public void setAdapter(GradeListAdapter adapter);
}
