/*
 * Forwards each size change of this LinearLayout to a single listener, and can turn height changes
 * into keyboard display and hide callbacks. setSoftStateChangeListener fills that one listener
 * slot with a detector from SoftinputReceiver, replacing whatever was set before. The detector
 * compares the new and old heights against a threshold computed from the screen width.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.LogUtil;

public class SoftInputResizeLayout extends LinearLayout {
	private OnSizeChangeListener sizeChangeListener;
	public SoftInputResizeLayout(Context context) {
		super(context);
	}

	public SoftInputResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, the size change is still applied by super and nothing else
		// happens.
		if (null != sizeChangeListener){
			sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	public void setSoftStateChangeListener(SoftinputReceiver.OnSoftStateListener stateListener) {
		new SoftinputReceiver().onReceiver(this, stateListener);
	}

	public static class SoftinputReceiver{

		public static final String TAG = "SoftinputReceiver";
		public static final boolean isDebug = true;
		/**
		 * Shared by all instances; every registration recomputes and overwrites it.
		 */
		public static int DISTANCE = 220;
		public static final int SOFT_HIDE = 1;
		public static final int SOFT_SHOW = 2;
		public static final int MESSAGE = 9528;

		/**
		 * rootView 当前注册的主控层
		 * @param rootView 当前Activty的主控层
		 * @param stateListener 当软键盘显示或隐藏时的通知接口
         */
		private void onReceiver(SoftInputResizeLayout rootView, final OnSoftStateListener stateListener){
			if(rootView == null) return;
			// Example: a 720 px wide screen gives 720 / 3 - 100 = 140 px.
			DISTANCE = MyApplication.SCREEN_WIDTH / 3 - 100;
			rootView.setOnSizeChangeListener(new OnSizeChangeListener() {
				@Override
				public void onSizeChanged(int w, int h, int oldw, int oldh) {
					LogUtil.i(TAG, "h=" + h + ",oldh=" + oldh);
					// The first layout reports oldh as 0, and that pass is skipped because there
					// is no previous height.
					if (oldh > 0) {
						int type = -1;
						int diff = Math.abs(h - oldh);
						// Example with DISTANCE 140: going from 1200 to 700 reports display, 700
						// to 1200 reports hide, and 1200 to 1150 (diff 50) matches no case and
						// reports nothing.
						if (diff < DISTANCE){ //高度变化小于DISTANCE时不视为键盘的显示或隐藏
							type = SOFT_HIDE;
						}else if(h < oldh){
							type = SOFT_SHOW;
						}else{
							// The value 3 stands for a large growth in height; SOFT_HIDE alone
							// stands for a change too small to count.
							type = SOFT_HIDE + SOFT_SHOW ;
						}
						switch (type) {
							case SOFT_SHOW:
								stateListener.onSoftDisplay();
								break;
							case SOFT_HIDE + SOFT_SHOW:
								stateListener.onSoftHide();
								break;
							default:
								break;
						}
					}
				}
			});
		}

		public interface OnSoftStateListener{
			void onSoftDisplay();

			void onSoftHide();
		}

	}

	public interface OnSizeChangeListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}
}
