package com.midenix.peanut.view.custome;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Currently used to set the recycler view's measured height.
 */
public class MyGridLayoutManager extends GridLayoutManager {
	/**
	 * Item count is supplied by the caller and is not read from the adapter.
	 */
	private int count;

	public MyGridLayoutManager(Context context, int spanCount, int count) {
		super(context, spanCount);
		this.count = count;
	}

	/**
	 * Size is derived from the first item's measured size. The support library measures once before
	 * it has counted the adapter's items; that pass is left to the default measuring.
	 */
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		if (state.getItemCount() == 0) {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
			return;
		}
		final View view = recycler.getViewForPosition(0);
		calculateRecyclerHeight(view, widthSpec, heightSpec);
	}

	private void calculateRecyclerHeight(View view, int widthSpec, int heightSpec) {
		if (view != null) {
			measureChild(view, widthSpec, heightSpec);
			int measuredChildWidth = view.getMeasuredWidth();
			int measuredChildHeight = view.getMeasuredHeight();
			// Rows are three items each, for counts up to 9: for example 5 gives 2 rows. Counts
			// above 9 leave 0 rows and so a height of 0.
			int line = 0;
			if (count <= 0) {
				line = 0;
			} else if (count > 0 && count <= 3) {
				line = 1;
			} else if (count > 3 && count <= 6) {
				line = 2;
			} else if (count > 6 && count <= 9) {
				line = 3;
			}
			// Columns: 1 item gives 1 column and 4 gives a 2x2 grid. Every other count uses 3, so
			// count 5 measures 3 child widths by 2 child heights.
			int vertical = 0;
			if (count == 1) {
				vertical = 1;
			} else if (count == 4) {
				vertical = 2;
			} else {
				vertical = 3;
			}

			int measuredWidth = measuredChildWidth * vertical;
			int measuredHeight = measuredChildHeight * line;
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
}
