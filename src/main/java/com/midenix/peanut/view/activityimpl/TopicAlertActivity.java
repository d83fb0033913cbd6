/*
 * Shows the user's topic reminders and lets them open a topic or clear all reminders. On creation
 * it binds the navigation bar and list, then asks the presenter for reminders. The presenter
 * answers through the view callbacks, and refreshListView builds a new adapter for each result.
 * Tapping an item opens its topic detail, and clearing runs through a confirmation dialog before
 * the presenter is called.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.presenter.TopicAlertPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicAlertView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.TopicAlertHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class TopicAlertActivity extends BaseActivity implements
		ITopicAlertView, View.OnClickListener {
	private NavigationBar mNavigationBar;
	private ListView mListView;
	private TopicAlertPresenter mPresenter;
	private AlertAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		initView();
		setListener();
		loadData();
	}

	private void loadData() {
		mPresenter = new TopicAlertPresenter(this);
		mPresenter.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), -1);
	}

	private void setListener() {
		mNavigationBar.setLeftBtnOnClickListener(this);
		mNavigationBar.setRightBtnOnClickListener(this);
		// The clear button stays disabled until refreshListView receives at least one reminder.
		mNavigationBar.setRightBtnClickable(false);
	}

	private void initView() {
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mListView = (ListView) findViewById(R.id.a_alert_listview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 4249 is the request code used when a row opens the topic detail, and the list is redrawn
		// on return so changed flags show. mAdapter is null if no reminders have arrived yet.
		case 4249:
			if (null != mAdapter)
				mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.navi_right_btn:
			DialogUtils.showDialogFragment("确定清空所有消息吗？",
					new DialogUtils.MyDialogListener() {
						@Override
						public void onConfirm(DialogFragment dialogFragment) {
							// Only the presenter is called here; the rows are removed later, in
							// onDelAllRemindSuccess.
							mPresenter.clearAlert();
							dialogFragment.dismiss();
						}
					}, getSupportFragmentManager());
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a single page only, because hasMore returns false and onLoadMore does nothing.
	 */
	class AlertAdapter extends DefaultAdapter<BbsUserRemindView> {

		public AlertAdapter(AbsListView listView,
				List<BbsUserRemindView> datas) {
			super(listView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new TopicAlertHolder(TopicAlertActivity.this);
		}

		@Override
		public void onLoadMore() {
		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public void onItemClickInner(int position) {
			Intent intent = new Intent(getApplicationContext(),
					TopicDetailActivity.class);
			intent.putExtra("KEY_TOPIC_TOPICID", getData().get(position)
					.getTopicId());
			startActivityForResult(intent, 4249);
			// Only a reminder flagged 1 is deleted and reset to 0, so tapping it again does not
			// repeat the delete. Result code 4373 is then set for this activity's caller.
			if (getData().get(position).getIsRead() == 1) {
				mPresenter.delUserRemind(getData().get(position).getRemindId());
				getData().get(position).setIsRead(0);
				setResult(4373);
			}
		}
	};

	@Override
	public void onDelAllRemindFail() {

	}

	@Override
	public void onDelAllRemindSuccess() {
		UIUtils.showToastSafe("清空成功");
		// mAdapter is set here, because the clear button only becomes clickable in
		// refreshListView, which creates the adapter in the same call.
		mAdapter.clearData();
	}

	@Override
	public void refreshListView(List<BbsUserRemindView> data) {
		// With null or empty data the button stays disabled and the empty view replaces the rows.
		if (data != null && data.size() > 0)
			mNavigationBar.setRightBtnClickable(true);
		mAdapter = new AlertAdapter(mListView, data);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.a_alert_listview_empty));
	}

	@Override
	public void onDelRemindSuccess() {

	}

	@Override
	public void onDelRemindFail() {

	}

	@Override
	public void onGetRemindsServerError() {
		UIUtils.showToastSafe("响应错误");
	}

	@Override
	public void clickStartActivity(Intent intent) {
		startActivity(intent);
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
