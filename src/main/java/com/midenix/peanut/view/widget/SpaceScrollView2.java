/*
 * Fades a top-bar drawable in as the content scrolls past a header view. init() supplies both the
 * header and the drawable, and until it does, onNewScroll returns early. Each vertical scroll
 * change maps the offset to an alpha from 0 to 255.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.midenix.peanut.util.UIUtils;

public class SpaceScrollView2 extends ScrollView {

	private final String TAG = "SpaceScrollView2";

	private View mHeaderView;
	private Drawable mTopbarDrawable;

	public SpaceScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public SpaceScrollView2(Context context) {
        super(context);
    }

	/**
	 * True once scrollY reaches the child's height minus the viewport height, meaning the content
	 * is scrolled to the bottom; false when there is no child.
	 */
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = getChildAt(0);
		if (null != scrollViewChild) {
			return getScrollY() >= (scrollViewChild
					.getHeight() - getHeight());
		}
		return false;
	}

	void onNewScroll(int l) {
		// With a drawable set, mHeaderView must also be non-null, because its height is read next.
		if(mTopbarDrawable == null) return;
		// Example: a 300 px header with 50 dp equal to 150 px gives startOffset 150; scrolling 75
		// px gives an alpha of 0.5, which becomes 127.
		int startOffset = mHeaderView.getHeight()- UIUtils.dip2px(50);
		float alpha = Math.min(Math.max(l, 0.0f), startOffset) / (float) startOffset;
		int newAlpha = (int) (alpha * 255);
		mTopbarDrawable.setAlpha(newAlpha);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		onNewScroll(t);
	}

	public void init(View view,Drawable topbarDrawable) {
		mHeaderView = view;
		mTopbarDrawable = topbarDrawable;

	}

}
