/*
 * Measures the list with an AT_MOST height of 1,000,000 px instead of the height spec handed down
 * by the parent. Its measured height is therefore the total height of its rows, up to that cap,
 * rather than being limited by the parent.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.util.LogUtil;

public class ScrollListView extends ListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.e("ScrollListView", "---1easure------------widthMeasureSpec>"+widthMeasureSpec + ",,,heightMeasureSpec--->"+heightMeasureSpec);
        // The cap fits within the size bits of a MeasureSpec; the incoming height spec is only
        // logged and then replaced.
        int height = View.MeasureSpec.makeMeasureSpec(1000*1000, View.MeasureSpec.AT_MOST) ;
        LogUtil.e("ScrollListView","---2easure------------widthMeasureSpec>"+widthMeasureSpec + ",,,heightMeasureSpec--->"+height);
        super.onMeasure(widthMeasureSpec, height);
    }

}
