/*
 * Gives a ListView a centered text page that shows while its adapter is empty.
 */
package com.midenix.peanut.view.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * View相关的工具方法
 */
public class ViewUtil {

    /**
     * 给ListView设置一个显示text的空白页. The TextView is added to the list's parent once; later
     * calls only change its text.
     */
    public static void setltListViewEmptyView(ListView listView, String text) {
        // A TextView already set as the empty view is reused, so repeated calls never add a second
        // one.
        if (listView.getEmptyView() instanceof TextView) {
            ((TextView) listView.getEmptyView()).setText(text);
            return;
        }
        TextView emptyView = new TextView(listView.getContext());
        emptyView.setText(text);
        emptyView.setGravity(Gravity.CENTER);
        // Starts hidden; the ListView shows it itself when there are no items.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
    }
}
