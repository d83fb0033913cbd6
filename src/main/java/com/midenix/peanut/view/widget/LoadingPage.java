/*
 * Stacks loading, error, empty and success views in one FrameLayout and shows only the one that
 * matches mState. show() starts a load by moving to LOADING and calling the subclass's load().
 * onLoadFinish() sorts the result with check() and stores it as the new state, after which
 * showPage() sets the visibility of each view. The success view is built lazily from the returned
 * data. Tapping the error view calls show() again, and reset() drops the success view so that a
 * later load can rebuild it.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

/**
 * 1.的状态管理
 * 2.子类需要实现的方法
 */
public abstract class LoadingPage extends FrameLayout{
	private static final int STATE_UNLOADED = 0;//未加载的状态
	private static final int STATE_LOADING = 1;//正在加载的状态
	private static final int STATE_ERROR = 3;//加载失败的状态
	private static final int STATE_EMPTY = 4;//数据为空的状态
	private static final int STATE_SUCCEED = 5;//加载成功的状态
	
	/**
	 * Holds one of the STATE_ constants; LoadResult values are written into it directly through
	 * getValue().
	 */
	private int mState;
	
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mSucceedView;
	/**
	 * Each result carries the state constant it maps to, so onLoadFinish can assign the state
	 * without a switch.
	 */
	public enum LoadResult{
		ERROR(STATE_ERROR),EMPTY(STATE_EMPTY),SUCCEED(STATE_SUCCEED);
		
		int value;
		LoadResult(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}

	public LoadingPage(Context context) {
		super(context);
		init();
	}
	
	//初始化加载中、出错、空数据三种界面
	private void init(){
		mState = STATE_UNLOADED;
		mLoadingView = createLoadingView();
		// A subclass may return null from any create method to leave that page out; every later
		// use checks for null.
		if(mLoadingView != null)
			addView(mLoadingView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
		
		mErrorView = createErrorView();
		if(mErrorView != null)
			addView(mErrorView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
		
		mEmptyView = createEmptyView();
		if(mEmptyView != null)
			addView(mEmptyView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
		
		//根据当前状态显示正确的界面。
		showPage(null);
	}
	
	//根据当前状态，显示正确的界面，实现状态切换的状态机。
	private void showPage(Object returnData){
	
		//loadingPage的初始化的时候，就显示mLoadingView。 mState:0=STATE_UNLOADED.
		//加载出错时候，mState:3=STATE_ERROR
		//当数据为空时，mState：4=STATE_EMPTY。
		if(mLoadingView != null)
			mLoadingView.setVisibility((mState == STATE_UNLOADED||mState == STATE_LOADING)?View.VISIBLE:View.GONE);
		if(mErrorView != null)
			mErrorView.setVisibility(mState == STATE_ERROR?View.VISIBLE:View.GONE);
		if(mEmptyView != null)
			mEmptyView.setVisibility(mState == STATE_EMPTY?View.VISIBLE:View.GONE);
		//当数据加载完成，并成功的时候，mState:5=STATE_SUCCEED. 
		if(mState == STATE_SUCCEED && mSucceedView == null){
			if(returnData == null){
				mState = STATE_ERROR;
				showPage(returnData);
			}else{
				mSucceedView = createLoadedView(returnData);
				addView(mSucceedView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT));
			}
		}
		if(mSucceedView != null)
			mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE:View.INVISIBLE);//INVISIBLE不可见但占有空间
		
	
	}
	
	/**
	 * 重置界面加载状态
	 */
	public void reset(){
		mState = STATE_UNLOADED;
		// 成功界面随下次加载的数据重新创建
		removeView(mSucceedView);
		mSucceedView = null;
		showPage(null);
	}
	
	/**
	 * 是否需要重置,需要重置状态
	 */
	protected boolean needReset(){
		return (mState == STATE_ERROR || mState == STATE_EMPTY);
	}
	/**
	 * 开始加载并显示当前状态对应的界面
	 */
	public synchronized void show(){
		
		// ERROR and EMPTY restart the load. LOADING and SUCCEED fall through, so repeated show()
		// calls neither load twice nor refresh data that is already loaded.
		if(needReset()){//只有两种情况需要重新加载
			mState = STATE_UNLOADED;
		}
		//开始加载数据
		if(mState == STATE_UNLOADED){
			mState = STATE_LOADING;
			load();
		}
		showPage(null);
	}
	/**
	 * 开始加载数据的方法,具体的加载数据操作交由子类完成。
	 */
	public abstract void load();
	protected View createLoadingView() {
		return UIUtils.inflate(R.layout.loading_page_loading);
	}
	protected View createEmptyView() {
		return UIUtils.inflate(R.layout.loading_page_empty);
	}

	protected View createErrorView() {
		View error = UIUtils.inflate(R.layout.loading_page_error);
		// Tapping the error page calls show(); because the state is ERROR, needReset sends it
		// through a fresh load.
		error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				show();
			}
		});
		return error;
	}

	/**
	 * 数据加载完成以后，需要显示正确的界面
	 * @param returnData 将要加载到UI上的数据
	 */
	public void onLoadFinish(Object returnData) {
		//将数据进行合法性校验
		LoadResult loadResult = check(returnData);
		mState = loadResult.getValue();
		showPage(returnData);
	}

	/**
	 * 验证数据的合法性
	 */
	public LoadResult check(Object datas) {
		// Example: null gives ERROR, an empty ArrayList gives EMPTY, and any object that is not a
		// List, or any non-empty list, gives SUCCEED.
		if(datas == null) return LoadResult.ERROR;
		if(datas instanceof List){
			List<?> data = (List<?>)datas;
			if(data.size()==0) return LoadResult.EMPTY;
		}
		return LoadResult.SUCCEED;
	}
	
	/**
	 * 当数据加载完成以后，子类需要实现如何显示正常数据的UI界面 必须实现这个方法
	 * 
	 * @param returnData 已经处理后的数据
	 * @return View
     */
	public abstract View createLoadedView(Object returnData);
}
