/*
 * Forwards each size change of this FrameLayout to one listener, and can turn height changes into
 * soft-keyboard display and hide callbacks. setSoftStateChangeListener installs a size listener
 * built by SoftinputReceiver, replacing any listener set earlier, since there is a single slot.
 * That listener compares the new and old heights against a threshold taken from the screen width.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.LogUtil;

public class SoftInputResizeFrameLayout extends FrameLayout {
	private OnSizeChangeListener sizeChangeListener;
	public SoftInputResizeFrameLayout(Context context) {
		super(context);
	}

	public SoftInputResizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Having no listener is a valid state; super still applies the size change.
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
		 * Static, so each registration overwrites it for every instance in the process.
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
		private void onReceiver(SoftInputResizeFrameLayout rootView, final OnSoftStateListener stateListener){
			if(rootView == null) return;
			// Example: a 1080 px wide screen gives 1080 / 3 - 100 = 260 px.
			DISTANCE = MyApplication.SCREEN_WIDTH / 3 - 100;
			rootView.setOnSizeChangeListener(new OnSizeChangeListener() {
				@Override
				public void onSizeChanged(int w, int h, int oldw, int oldh) {
					LogUtil.i(TAG, "h=" + h + ",oldh=" + oldh);
					// oldh is 0 on the first layout pass, which has nothing to compare against, so
					// it is skipped.
					if (oldh > 0) {
						int type = -1;
						int diff = Math.abs(h - oldh);
						// Example with DISTANCE 260: going from 1800 to 1000 (diff 800, shrink)
						// reports display, 1000 to 1800 reports hide, and 1800 to 1700 (diff 100)
						// reaches the default branch and reports nothing.
						if (diff < DISTANCE){ //高度变化小于DISTANCE时不视为键盘的显示或隐藏
							type = SOFT_HIDE;
						}else if(h < oldh){
							type = SOFT_SHOW;
						}else{
							// SOFT_HIDE + SOFT_SHOW (3) marks a large growth, while SOFT_HIDE
							// alone marks a change below the threshold.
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
