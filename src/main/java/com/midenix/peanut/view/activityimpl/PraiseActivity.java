/*
 * Shows the user's praise entries in a grid. PraisePresenter loads them in onCreate and supplies
 * the adapter through setAdapter. A content observer is registered on the praise insert URI for
 * the activity's lifetime. Each time the screen pauses, the entries are marked read in the
 * background through PraiseContract.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.PraiseListAdapter;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.presenter.PraisePresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseView;
import com.midenix.peanut.view.widget.NavigationBar;

public class PraiseActivity extends BaseActivity implements IPraiseView,
		View.OnClickListener {
	private NavigationBar mNavigationBar;
	private GridView mGridView;
	private PraisePresenter mPresenter;

	/**
	 * The Handler is built while the activity is being constructed on the main thread, so change
	 * callbacks run there.
	 */
	private ContentObserver insertAllObserver = new ContentObserver(new Handler()){
		@Override
		public void onChange(boolean selfChange) {
				LogUtil.i(TAG, "the praise list data is changed!!");
				if (mPresenter != null){
				}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise);
		initView();
		Uri uri = Uri.withAppendedPath(PraiseContract.AUTHORITY_URI, "parise/insert_all_praise");
		// notifyForDescendants is false, so only notifications for this exact URI reach the
		// observer.
		getContentResolver().registerContentObserver(uri, false,insertAllObserver);
		mPresenter = new PraisePresenter(this);
		mPresenter.getData();
		
	}

	private void initView() {
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mNavigationBar.setLeftBtnOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.praise_grid);

	}

	@Override
	public void startRefreshUI() {

	}

	@Override
	public void stopRefreshUI() {

	}

	@Override
	public void setAdapter(PraiseListAdapter adapter) {
		// The presenter supplies the adapter, so the grid's contents and their order come entirely
		// from it.
		mGridView.setAdapter(adapter);
	}

	@Override
	public void showToast(String msg) {
		// Shows the message through ToolsUtil, using this activity as the context.
		ToolsUtil.showToast(this, msg);
	}

	@Override
	protected void onDestroy() {
		  super.onDestroy();
		  // Matches the registration in onCreate, so the observer stops receiving callbacks once
		  // the activity is gone.
		  getContentResolver().unregisterContentObserver(insertAllObserver);
	}
	
	// 标记为已读
	@Override
	protected void onPause() {
		  super.onPause();
		  // The ContentResolver update runs on a background thread to keep it off the main thread.
		  // It runs on every pause, including when another screen merely covers this one, so
		  // entries count as read once the user has seen the grid at all.
		  new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				PraiseContract.updateReadStatus(getContentResolver());
				return null;
			}
		  }.execute();
	
	}
 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
