/*
 * Lists the current user's own topics, loaded through MyTopicPresenter and shown by
 * refreshListView. Before display, processData turns on each topic's date only where its day
 * differs from the row above. Tapping a row opens the topic detail screen for a result and stores
 * the row index in mPositionClicked. onActivityResult then either removes that row or reloads the
 * whole list. Tapping a topic's theme opens the theme screen and closes this one.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.presenter.MyTopicPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IMyTopicView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.MytopicHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTopicActivity extends BaseActivity 
implements IMyTopicView , View.OnClickListener{

	private ListView mListView;
	private MyAdapter mAdapter;
	private MyTopicPresenter mPresenter;
	/**
	 * Index of the row last opened; onActivityResult reads it to know which row to drop, so it
	 * always refers to the most recent tap.
	 */
	public int mPositionClicked;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytopic);
		initView();
		// Created after initView, so mListView is already assigned when the presenter receives
		// this view.
		mPresenter = new MyTopicPresenter(this);
		// 加载数据
		mPresenter.getMeTopicList(UIUtils.dip2px(60), UIUtils.dip2px(60));
	}

	private void initView() {
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		
		mListView = (ListView)findViewById(R.id.a_mytopic_listview);
	}
	
	@Override
	public void refreshListView(List<BbsTopicView> data) {
		// Date flags are set before the adapter is built, so each row already knows whether to
		// show its date when it first renders.
		processData(data);
		mAdapter = new MyAdapter(mListView, data);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.a_mytopic_listview_empty));
	}
	
	/**
	 * Compares each topic's creation day, formatted as yyyyMMdd in the default time zone, with the
	 * day of the topic before it. The first topic always shows its date, because equals(null) is
	 * false. Only adjacent rows are merged, so for days A, A, B, A the flags come out true, false,
	 * true, true.
	 */
	private void processData(List<BbsTopicView> data) {
		if (data != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String previousFormattedDateString = null ;
			for (BbsTopicView t : data) {
				long createTime = t.getCrateTime();
				String tFormattedDateString = format.format(new Date(createTime)) ;
				if(tFormattedDateString.equals(previousFormattedDateString)) {
					t.setShowDate(false);
				} else {
					t.setShowDate(true);
				}					
				previousFormattedDateString = tFormattedDateString ;
			}
		}
	}
	
	class MyAdapter extends DefaultAdapter<BbsTopicView>{

		public MyAdapter(AbsListView listView, List<BbsTopicView> datas) {
			super(listView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new MytopicHolder(MyTopicActivity.this);
		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public void onItemClickInner(int position) {
			Intent intent = new Intent(MyTopicActivity.this.getApplicationContext(), TopicDetailActivity.class);
			intent.putExtra("KEY_TOPIC_TOPICID", getData().get(position).getTopicId());
			startActivityForResult(intent, 4249);
			// Assigned right after the start call; the result arrives later on the main thread, so
			// the index is already stored when it is read.
			mPositionClicked = position;
		}
		
		@Override
		public void removeItem(int location) {
			// A location outside the list makes remove throw; the exception is caught and logged
			// and the list stays unchanged.
			try {
				getData().remove(location);
				// Dates are recomputed because a removal can make the next row the first of its
				// day. For example, deleting the first of two same-day rows must turn the second
				// row's date on.
				processData(getData());
				this.notifyDataSetChanged();
			} catch (Exception e) {
				LogUtil.e(e);
			}
			LogUtil.e(TAG, "-+++--removeItem location="+location);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode alone. One code removes the remembered row, another repeats the
		// initial load with the same sizes, and any other code is ignored.
		switch (resultCode) {
		case 4352:
			mAdapter.removeItem(mPositionClicked);
			break;
		
		case 4353:
			mPresenter.getMeTopicList(UIUtils.dip2px(60), UIUtils.dip2px(60));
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

		default:
			break;
		}
	}

	@Override
	public void onMeTopicListNotFound() {
		mListView.setEmptyView(findViewById(R.id.a_mytopic_listview_empty));
	}

	@Override
	public void onClickTheme(BbsTopicView data) {
		// The theme is looked up in the local database by id. If it is not found, the tap does
		// nothing. Otherwise this screen sets its own result code and finishes, so the caller
		// receives that code.
		BbsTheme theme = mPresenter.getThemeFromDatabaseById(data.getThemeId());
		if (theme != null) {
			Intent intent = new Intent(this, TopicThemeDetailActivity.class);
			intent.putExtra("KEY_PARCELABLE_TOPIC_THEME", theme);
			startActivityForResult(intent, 4244);
			setResult(4355);
			finish();
		}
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
