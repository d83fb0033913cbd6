/*
 * Shows the list of discussion themes as a fragment whose content is built after an asynchronous
 * load. load() creates a TopicPresenter and asks it for themes and other data. The presenter
 * answers through the ITopicView callbacks: refreshTheme hands the list to onLoadFinish, and both
 * error callbacks hand it null. createLoadedView then builds the ListView from that data, and
 * tapping a row opens the theme's detail screen. The top bar opens the send-topic and reminder
 * screens, and page-view tracking begins and ends with resume, pause and visibility changes.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.presenter.TopicPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicView;
import com.midenix.peanut.view.activityimpl.RemindMoreActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.TopicThemeHolder;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends BaseLoadingFragment implements View.OnClickListener, ITopicView {
	private ListView mListView;
	private View mTopBar;
	private View mRemindBtn;
	private View mRemindView;//提醒
	private TopicPresenter mPresenter;
	/**
	 * Both request codes are passed to startActivityForResult, but onActivityResult gives neither
	 * of them special handling.
	 */
	private static final int REQUESTCODE_SEND_TOPIC = 0x1010;
	private static final int REQUESTCODE_ALERTS = 0x1011;
	private TopicThemeAdapter mThemeAdapter;
	private ArrayList<BbsTheme> mBbsThemes;

	@Override
	protected void load() {
		// The presenter is created here rather than at construction, so onHiddenChanged relies on
		// load() having run before it reads mPresenter.
		mPresenter = new TopicPresenter(this);
		mPresenter.getBbsTheme();
		mPresenter.getOther();
	}

	@Override
	protected View onCreateTopBar(LayoutInflater inflater,
			ViewGroup container) {
		View view =  inflater.inflate(R.layout.tab3_fragment_top_bar2, container, false);
		mTopBar = view.findViewById(R.id.tab3_top_bar);
		mRemindBtn=view.findViewById(R.id.tab_top_bar_second_btn_tv);
		mRemindView=view.findViewById(R.id.f_topic_remind);
		View mSendTopic = view.findViewById(R.id.tab_top_bar_first_btn_tv) ;
		mSendTopic.setOnClickListener(this);
		mRemindBtn.setOnClickListener(this);
		return view;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected View createLoadedView(Object returnData) {
		LogUtil.i(TAG, "createLoadedView  returnData="+returnData);
		// returnData is whatever was passed to onLoadFinish: a theme list from refreshTheme, or
		// null from either error callback. The cast expects an ArrayList.
		mBbsThemes = (ArrayList<BbsTheme>) returnData;
		View view = UIUtils.inflate(R.layout.tab3_fragment);
		mListView = (ListView) view.findViewById(R.id.tab3_layout_list);
		mThemeAdapter = new TopicThemeAdapter(mListView,mBbsThemes);
		mListView.setAdapter(mThemeAdapter);
		return view;
	}
	
	@Override
	public void refreshTheme(List<BbsTheme> data) {
		onLoadFinish(data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_top_bar_second_btn_tv:
			startActivityForResult(new Intent(getActivity(),RemindMoreActivity.class), REQUESTCODE_ALERTS);
			// Hides the reminder dot as soon as the reminder screen opens. INVISIBLE keeps its
			// space in the top bar, so the buttons do not shift.
			refreshReminds(false);
			break;

		case R.id.tab_top_bar_first_btn_tv:
			startActivityForResult(new Intent(getActivity(),SendTopicActivity.class), REQUESTCODE_SEND_TOPIC);
			break;
		default:
			break;
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Each time the tab becomes visible again, the reminder state is requested anew, and
			// the presenter answers through refreshReminds.
			mPresenter.getBbsUserRemind();
		}
		if (hidden) {
			// Page tracking is paired: hiding ends the page and showing begins it, in step with
			// onPause and onResume below.
			StatService
					.trackEndPage(MyApplication.getInstance()
							.getApplicationContext(), "喷吧");
		} else {
			StatService
					.trackBeginPage(MyApplication.getInstance()
							.getApplicationContext(), "喷吧");
		}
	}
	@Override
	public void refreshReminds(boolean hasReminds) {
		mRemindView.setVisibility(hasReminds?View.VISIBLE:View.INVISIBLE);
	}
	class TopicThemeAdapter extends DefaultAdapter<BbsTheme> {

		public TopicThemeAdapter(AbsListView absListView,
				List<BbsTheme> datas) {
			super(absListView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new TopicThemeHolder();
		}

		/**
		 * With hasMore false and an empty onLoadMore, no further pages are requested from here,
		 * and the list holds only what load() returned.
		 */
		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public void onLoadMore() {
			
		}

		@Override
		public void onItemClickInner(int position) {
			Intent intent = new Intent(Tab3Fragment.this.getActivity(),TopicThemeDetailActivity.class);
			// The theme is sent both as a Parcelable and as separate id and name extras, so the
			// detail screen can read either. The cast requires BbsTheme to implement Parcelable.
			intent.putExtra("KEY_PARCELABLE_TOPIC_THEME", (Parcelable) getData().get(position));
			intent.putExtra("KEY_TOPIC_THEMEID",getData().get(position).getThemeId());
			intent.putExtra("KEY_TOPIC_THEMENAME",getData().get(position).getThemeName());
			Tab3Fragment.this.startActivity(intent);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "--- onActivityResult  resultCode-->" + resultCode);
		// No request code has its own case, so every result, whether from sending a topic or from
		// reminders, goes to the base class.
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(MyApplication
				.getInstance().getApplicationContext(), "喷吧");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService
				.trackEndPage(MyApplication
						.getInstance().getApplicationContext(), "喷吧");
	}
	@Override
	public void onGetBbsThemeServerError() {
		// Both error callbacks finish loading with null, which is the same value createLoadedView
		// then receives as its theme list.
		onLoadFinish(null);
	}
	@Override
	public void onGetBbsThemeError() {
		onLoadFinish(null);
	}
	
}
