/*
 * Runs the home recommendation tab as a thin view over Tab1Presenter. The presenter is made once
 * in onCreate, so it outlives view rebuilds, while every onCreateView fetches the list and the
 * reminder state again. The presenter then drives this fragment through the ITab1View methods: it
 * hands over the adapter, toggles the refresh and empty states and sets the reminder dot. Filter
 * changes come back through onActivityResult and go to the presenter. Page-time statistics for the
 * tab are begun and ended from both the hide/show and the resume/pause callbacks.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.Tab1ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.presenter.Tab1Presenter;
import com.midenix.peanut.view.ITab1View;
import com.midenix.peanut.view.activityimpl.FilterActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.TopicAlertActivity;
import com.tencent.stat.StatService;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * 首页推荐tab：推荐的用户、随记和广告，可筛选，有话题提醒时显示红点
 */
public class Tab1Fragment extends BaseFragment implements ITab1View, View.OnClickListener {

	/**
	 * Request code for the filter screen; only results for this code are read.
	 */
	private static final int REQUESTCODE_FILTER = 0x1012;
	private Tab1Presenter mPresenter;
	private ListView mListView;
	private PullToRefreshLayout mPullToRefreshLayout;
	private View mEmptyPage;
	private View mRemindView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new Tab1Presenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1_fragment, container, false);
		mListView = (ListView) view.findViewById(R.id.tab1_layout_list);
		mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.tab1_pull_to_refresh);
		mEmptyPage = view.findViewById(R.id.tab1_empty_page);
		mRemindView = view.findViewById(R.id.tab1_top_bar_remind_dot);
		view.findViewById(R.id.tab1_top_bar_filter).setOnClickListener(this);
		view.findViewById(R.id.tab1_top_bar_remind).setOnClickListener(this);
		view.findViewById(R.id.tab1_empty_btn).setOnClickListener(this);
		// Both requests start every time the view is built.
		mPresenter.getData();
		mPresenter.getBbsUserRemind();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1_top_bar_filter:
			startActivityForResult(new Intent(getActivity(), FilterActivity.class), REQUESTCODE_FILTER);
			break;
		case R.id.tab1_top_bar_remind:
			startActivity(new Intent(getActivity(), TopicAlertActivity.class));
			// The dot is hidden locally as soon as the alert screen opens, without waiting for the
			// presenter.
			refreshReminds(false);
			break;
		case R.id.tab1_empty_btn:
			// The empty page button retries the same fetch.
			mPresenter.getData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 筛选页以 1003 返回筛选条件
		if (requestCode == REQUESTCODE_FILTER && resultCode == 1003 && data != null) {
			// The extra must hold an UpdateUserTermRequest, or the cast fails.
			mPresenter.modifyCondition((UpdateUserTermRequest) data.getSerializableExtra(FilterActivity.FILTER_KEY));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 给随记的主人写纸条，输入框在首页
	 */
	public void sendPaperNote(RecommendNotesView note) {
		((HomeActivity) getActivity()).sendPaperNote(note);
	}

	@Override
	public int getWidth() {
		// Width and height come from the same resource, so the size is square.
		return (int) getResources().getDimension(R.dimen.d_100);
	}

	@Override
	public int getHeight() {
		return (int) getResources().getDimension(R.dimen.d_100);
	}

	@Override
	public void startRefreshUI() {
		mPullToRefreshLayout.setRefreshing(true);
	}

	@Override
	public void stopRefreshUI() {
		mPullToRefreshLayout.setRefreshing(false);
	}

	@Override
	public void FilterRecommondData() {
		mPresenter.getData();
	}

	@Override
	public void refreshReminds(boolean hasReminds) {
		// INVISIBLE rather than GONE keeps the dot's space in the layout.
		mRemindView.setVisibility(hasReminds ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void SetAdapter(Tab1ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	@Override
	public void showEmptyPage() {
		mEmptyPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenEmptyPage() {
		mEmptyPage.setVisibility(View.GONE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "找人");
		} else {
			// Showing the tab again re-checks reminders, since they can change while it is hidden.
			mPresenter.getBbsUserRemind();
			StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "找人");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause track the same page name as the hide/show callbacks.
		StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "找人");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "找人");
	}
}
