/*
 * Shows the notifications for the inbox passed in the "key_inbox" extra. NotiPresenter loads them
 * for that inbox and hands back an adapter through setAdapter. A content observer on the
 * notification insert URI asks the presenter to load again whenever that URI is notified. The
 * observer is registered in onCreate and removed in onDestroy.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.NotiListAdapter;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.presenter.NotiPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.INoticView;
import com.midenix.peanut.view.widget.NavigationBar;

public class NotificationActivity extends BaseActivity implements
		View.OnClickListener, INoticView {
	private NavigationBar mNavigationBar;
	private ListView mListView;
	private NotiPresenter mPresenter;

	private MessageInboxView inbox;

	/**
	 * new Handler() runs during field setup on the main thread, so onChange is delivered there and
	 * may touch views.
	 */
	private ContentObserver insertAllObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			LogUtil.i(TAG, "the notic data changed !!");
			// The observer is registered before the presenter is created, so a change signalled in
			// that gap is skipped rather than hitting a null presenter.
			if (mPresenter != null) {
				mPresenter.getNoti(inbox);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// The extra may be absent, in which case null is passed on to the presenter as is.
		inbox = (MessageInboxView) getIntent().getParcelableExtra("key_inbox");
		initView();
		Uri uri = Uri.withAppendedPath(NotiContract.AUTHORITY_URI,"notic/insert_all_notic");
		// notifyForDescendants is false, so only notifications for this exact URI trigger a
		// reload, not those for paths beneath it.
		getContentResolver().registerContentObserver(uri, false, insertAllObserver);
		mPresenter = new NotiPresenter(this);
		mPresenter.getNoti(inbox);

	}

	private void initView() {
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mNavigationBar.setLeftBtnOnClickListener(this);
		mListView = (ListView) findViewById(R.id.notification_listview);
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

	private void setTopBarViewVisible() {
		mNavigationBar.setLeftLayoutVisiable(View.VISIBLE);
	}

	@Override
	public void setListShowLast() {

	}

	@Override
	public void startRefreshUI() {

	}

	@Override
	public void stopRefreshUI() {

	}

	@Override
	public void setAdapter(NotiListAdapter mAdapter) {
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate, so a finished activity gets no further
		// change callbacks.
		getContentResolver().unregisterContentObserver(insertAllObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
