/*
 * Keeps the ViewPager from paging by touch until setSwitch(true) is called; while switching is
 * off, both touch callbacks return false, so the pager neither intercepts nor consumes touches and
 * they stay with its children.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptSwitchViewPager extends ViewPager {
	
	/**
	 * Starts false, so a freshly inflated pager ignores swipes.
	 */
	private boolean canSwitch = false;
	
	public InterceptSwitchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSwitch(boolean canSwitch){
		this.canSwitch = canSwitch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canSwitch) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Skipping the super call keeps the pager from ever starting a drag while switching is
		// off.
		if (canSwitch) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}



}
