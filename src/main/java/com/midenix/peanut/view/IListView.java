package com.midenix.peanut.view;

import java.util.List;

/**
 * List screen contract; the view redraws from the given items.
 */
public interface IListView<T> {
    public void refreshListView(List<T> list);
}
