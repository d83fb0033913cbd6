/*
 * Shows liked items in a grid whose adapter LikePresenter supplies through setAdapterF, after the
 * getData call in onCreate. initView runs before the presenter is created, so mGridView already
 * exists when the adapter arrives. Apart from that, the screen only shows toasts and closes from
 * the navigation bar's back button; the refresh callbacks do nothing.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.LikeListAdapter;
import com.midenix.peanut.presenter.LikePresenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILikeView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 喜欢页面
 */
public class LikeActivity extends BaseActivity implements ILikeView,View.OnClickListener{

	private GridView mGridView;
	
	private LikePresenter mPresenter;
	
	private NavigationBar mNavigationBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		initView();
		mPresenter = new LikePresenter(this);
		mPresenter.getData();
	}
	private void initView() {
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mNavigationBar.setLeftBtnOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.like_grid);
	}
	@Override
	public void setAdapterF(LikeListAdapter adapter) {
		mGridView.setAdapter(adapter);
	}
	@Override
	public void showToast(String msg) {
		ToolsUtil.showToast(this, msg);
	}
	
	
	
	/**
	 * INVISIBLE hides the bar's left area but keeps its space in the layout; the next helper shows
	 * it again.
	 */
	private void setTopBarViewInvisible() {
		mNavigationBar.setLeftLayoutVisiable(View.INVISIBLE);
	}

	private void setTopBarViewVisible() {
		mNavigationBar.setLeftLayoutVisiable(View.VISIBLE);
	}

	@Override
	public void startRefreshUI() {
	}

	@Override
	public void stopRefreshUI() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		}
	}
}
