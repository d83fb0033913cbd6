/*
 * Shows the message inbox, a list of conversations and notices that reloads whenever the content
 * provider reports a change. onCreate creates a MsgBoxPresenter and registers a ContentObserver
 * whose onChange asks the presenter for data again, and onDestroy unregisters it. The view is
 * built in onCreateView, after which initData requests the list. The presenter answers through the
 * IMsgBoxView callbacks: setAdapter, showEmptyPage or closeEmptyPage, stopRefresh and showToast.
 * Tapping a row opens a screen chosen by the row's receive id, and a long press asks for
 * confirmation before deleting the conversation.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.Tab4ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.presenter.MsgBoxPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IMsgBoxView;
import com.midenix.peanut.view.activityimpl.ChatActivity;
import com.midenix.peanut.view.activityimpl.LikeActivity;
import com.midenix.peanut.view.activityimpl.NotificationActivity;
import com.midenix.peanut.view.activityimpl.PraiseActivity;
import com.midenix.peanut.view.activityimpl.RecentVisitorActivity;
import com.tencent.stat.StatService;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class Tab4Fragment extends BaseFragment implements IMsgBoxView {

	private static final String TAG = Tab4Fragment.class.getSimpleName();
	private ListView mListView;
	private LinearLayout mEmptyPage;
	/**
	 * The Handler is created along with the fragment, on the thread that builds it, so onChange is
	 * delivered on that thread's looper. The observer is registered only after mPresenter is set
	 * in onCreate, so onChange always has a presenter.
	 */
	private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			LogUtil.i(TAG, "the msginbox data is changed");
			mPresenter.getData();
		}
	};
	private PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * Intent extra key under which every target screen receives the tapped MessageInboxView.
	 */
	public static final String KEY_INBOX = "key_inbox";
	private MsgBoxPresenter mPresenter;
	private ImageView mTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new MsgBoxPresenter(this);
		// notifyForDescendants is false below, so only notifications for exactly this URI trigger
		// a reload, not those for paths beneath it.
		Uri uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "contacts/insert_one_data");
        getActivity().getContentResolver().registerContentObserver(uri, false, mContentObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab4_fragment, container, false);
		// initView ends by requesting data, so the list is loaded again each time the view is
		// recreated.
		initView(view);
		return view;
	}

	private void initView(View view) {
		mTitle = (ImageView) view.findViewById(R.id.tab1_top_bar_appname);
		mEmptyPage = (LinearLayout) view.findViewById(R.id.tab4_empty_page);
		((TextView)view.findViewById(R.id.empty_reminds_text)).setText("木有纸条");
		// The list must be looked up before initData, because the presenter's reply calls
		// setAdapter on mListView.
		initListView(view);
		initData();
	}
	private void initListView(View view) {
		mListView = (ListView) view.findViewById(R.id.tab4_layout_list);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The item is read at press time and captured, so the dialog deletes that same row
				// even if the list reloads while the dialog is open.
				final MessageInboxView pressedInbox = (MessageInboxView)mListView.getAdapter().getItem(position);
				DialogUtils.MyDialogListener mDialogListener=new DialogUtils.MyDialogListener() {
					
					@Override
					public void onConfirm(DialogFragment dialogFragment) {
						// The item is the one captured at long-press. If the item is null, nothing
						// is deleted, but the dialog still closes.
						if (pressedInbox != null) {
							mPresenter.deleteConversation(pressedInbox.getMsgInboxId());
						}
						dialogFragment.dismiss();
					}
				};
				DialogUtils.showDialogFragment("确认要删除吗？",
						mDialogListener,getFragmentManager());
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Receive ids "2" to "5" open their matching screens; any other id falls to the
			// default case and opens the chat.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 私信跳转至聊天窗口，其他消息跳转至对应页面
				MessageInboxView inbox = (MessageInboxView)mListView.getAdapter().getItem(position);
				// 根据接收id跳转至对应页面
				switch (inbox.getReceiveId()) {
				// 访客
				case "2":
					Intent intent_recentVisitor = new Intent(getActivity(), RecentVisitorActivity.class);
					intent_recentVisitor.putExtra(KEY_INBOX, inbox);
					startActivity(intent_recentVisitor);
					break;
				// 赞
				case "3":
					Intent intent_praise = new Intent(getActivity(), PraiseActivity.class);
					intent_praise.putExtra(KEY_INBOX, inbox);
					startActivity(intent_praise);
					break;
				// 喜欢
				case "4":
					Intent intent_like = new Intent(getActivity(), LikeActivity.class);
					intent_like.putExtra(KEY_INBOX, inbox);
					startActivity(intent_like);
					break;
				// 系统消息
				case "5":
					Intent intent_notification = new Intent(getActivity(), NotificationActivity.class);
					intent_notification.putExtra(KEY_INBOX, inbox);
					startActivity(intent_notification);
					break;
				// 默认进入聊天页面
				default:
					Intent intent_chat = new Intent(getActivity(), ChatActivity.class);
					intent_chat.putExtra(KEY_INBOX, inbox);
					startActivity(intent_chat);
					break;
				}
				// The unread count is cleared on the in-memory item right after launching, and
				// notifyDataSetChanged redraws the row without reloading.
				inbox.setUreadCount(0);
				((Tab4ListAdapter)mListView.getAdapter()).notifyDataSetChanged();
			}
		});
	}

	private void initData() {
		// The refresh spinner is shown only when a pull-to-refresh layout is present; stopRefresh
		// applies the same check.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(true);
		}
		mPresenter.getData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			// Tracking ends when the tab is hidden and begins when it is shown, matching onPause
			// and onResume below.
			StatService
			.trackEndPage(MyApplication
					.getInstance().getApplicationContext(), "纸条");
		}else{
			StatService
			.trackBeginPage(MyApplication
					.getInstance().getApplicationContext(), "纸条");		}
	}

	@Override
	public int getPortraitHigh() {
		// getDimension returns pixels as a float, and the cast truncates them. Width and height
		// read the same resource, so portraits are square.
		return (int)getResources().getDimension(R.dimen.d_60);
	}

	@Override
	public int getPortraitWidth() {
		return (int)getResources().getDimension(R.dimen.d_60);
	}

	@Override
	public void setAdapter(Tab4ListAdapter mAdapter) {
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void showToast(String errorMsg) {
		ToolsUtil.showToast(getActivity(), errorMsg);
	}

	@Override
	public void stopRefresh() {
		// Refreshing is turned off only when it is on, so repeated calls from the presenter change
		// nothing.
		if (mPullToRefreshLayout!= null && mPullToRefreshLayout.isRefreshing()) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showEmptyPage() {
		mEmptyPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void closeEmptyPage() {
		// GONE, unlike INVISIBLE, also gives up the empty page's space in the layout to the list.
		mEmptyPage.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(MyApplication
				.getInstance().getApplicationContext(), "纸条");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService
				.trackEndPage(MyApplication
						.getInstance().getApplicationContext(), "纸条");
	}

	@Override
	public void onDestroy() {
		// The observer is unregistered before super.onDestroy, so it receives no further changes
		// and makes no presenter calls once the fragment is gone.
		getActivity().getContentResolver().unregisterContentObserver(mContentObserver);
		super.onDestroy();
	}
}
