/*
 * Creates drawables in code: a rounded rectangle with a fill and a thin border, state selectors
 * that map pressed, checked and focused states to given drawables, and a byte-size count for a
 * drawable backed by a bitmap.
 */
package com.midenix.peanut.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public class DrawableUtils {

	/**
	 * 功能简述:动态创建GradientDrawable
	 */
	public static GradientDrawable createDrawable(int contentrgbValue, int storerbgValue, int cornerradis) {
		GradientDrawable saveGd = new GradientDrawable();// 创建drawable
		saveGd.setGradientType(GradientDrawable.RECTANGLE);
		saveGd.setColor(contentrgbValue);
		// The border is 1 pixel wide, in the colour storerbgValue.
		saveGd.setStroke(1, storerbgValue);
		saveGd.setCornerRadius(cornerradis);
		return saveGd;
	}

	public static StateListDrawable createSelector(Drawable normalState, Drawable selected) {
		// Pressed, checked and focused all share the selected drawable.
		return createSelector(normalState, selected, selected, selected);
	}

	public static StateListDrawable createSelector(Drawable normalState, Drawable selected, Drawable checked,
			Drawable focused) {
		StateListDrawable bg = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches. The specific states must come
		// before plain enabled, and the empty set comes last to catch the disabled state.
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, selected);
		bg.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_enabled }, checked);
		bg.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, focused);
		bg.addState(new int[] { android.R.attr.state_enabled }, normalState);
		bg.addState(new int[] {}, normalState);
		return bg;
	}

	public static int getDrawableSize(Drawable drawable) {
		// Returns 0 for null. Any other drawable must be a BitmapDrawable, or the cast throws
		// ClassCastException.
		if (drawable == null) {
			return 0;
		}

		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// getByteCount exists from API 12 on. Before that, row bytes times height gives the same
		// count; for example, a 100x50 ARGB_8888 bitmap gives 400*50 = 20000.
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}
}
