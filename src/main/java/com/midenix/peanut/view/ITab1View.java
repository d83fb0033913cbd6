package com.midenix.peanut.view;

import com.midenix.peanut.adapter.Tab1ListAdapter;

/**
 * Recommend tab contract; portrait size getters return ints from the view, refresh start/stop calls come in pairs.
 */
public interface ITab1View {
    public int getWidth();
    public int getHeight();
    public void startRefreshUI();
    public void stopRefreshUI();
    public void FilterRecommondData();
    public void refreshReminds(boolean hasReminds);
    public void SetAdapter(Tab1ListAdapter adapter);
    public void showEmptyPage();
    public void hiddenEmptyPage();
}
