/*
 * Shows one conversation, built from the MessageInboxView passed in the launching intent under
 * "key_inbox". All message loading and sending goes to a ChatPresenter, which calls back through
 * IChatView to set the list adapter and to scroll to the last row. The full list is reloaded on
 * each resume and whenever the content URI ending in "message/insert_all_msg" reports a change. A
 * local ACTION_UNREAD broadcast instead asks the presenter only for unread messages. A polling
 * service is started with a 5000 ms interval in onCreate and stopped in onDestroy, and the input
 * box switches between the soft keyboard and a selection area sized to the last measured keyboard
 * height.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.ChatAdapter;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.presenter.ChatPresenter;
import com.midenix.peanut.service.MsgPollingService;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PollingUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IChatView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.ResizeLayout;
import com.midenix.peanut.view.widget.NavigationBar;

public class ChatActivity extends BaseActivity implements View.OnClickListener,IChatView,ChatInputBox.ChatInputBoxListener{

	public static final String FROM_KEY = "from";
	public static final String FROM_VALUE = "dir";
	/**
	 * Only local broadcasts with exactly this action make the screen ask the presenter for unread
	 * messages.
	 */
	public static final String ACTION_UNREAD = "com.midenix.peanut.UNREAD";
	
	private ResizeLayout mChatLayout; //自定义上部分的listview布局，解决收起键盘
	private ChatInputBox mInputBox; //自定义底部输入框
	private ListView mListView;
	private ChatPresenter mPresenter;
	/**
	 * Soft keyboard height in pixels, taken in the resize listener as old layout height minus new
	 * height. It stays 0 until a shrink has been seen, and it sizes the selection area so that it
	 * takes the keyboard's place.
	 */
	private int keyboardHeight;
	/**
	 * May be null when the intent has no "key_inbox" extra, which is why most getters below check
	 * it.
	 */
	private MessageInboxView inbox;
	private LocalBroadcastManager mLocalBroadcastManager;
	
	/**
	 * The Handler is created with the activity, so onChange is posted to the main thread. It
	 * reloads the list with the same call that onResume makes.
	 */
	private ContentObserver insertAllObserver = new ContentObserver(new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			// The observer is registered in onCreate before mPresenter is assigned, so it guards
			// against null.
			if(mPresenter != null){
				mPresenter.getMsgs(inbox, false);
			}
		}
	};
	
	//当收件箱的数据通知过来之后，调用presenter类中的方法
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ACTION_UNREAD)){
				LogUtil.i(TAG, "the new msg is coming!!");
				if(mPresenter != null)
					mPresenter.getUnReadMsg();
			}
		}
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		inbox = (MessageInboxView)getIntent().getParcelableExtra("key_inbox");
		getIntent().getStringExtra(FROM_KEY);
		initView();
		// notifyForDescendants is false, so only this exact URI triggers a reload, not other
		// message paths.
		Uri uri = Uri.withAppendedPath(MessageContract.AUTHORITY_URI, "message/insert_all_msg");
		getContentResolver().registerContentObserver(uri, false, insertAllObserver);
		mPresenter = new ChatPresenter(this);
		LogUtil.i(TAG, "chatactivity create()");
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter(ACTION_UNREAD));
		// 5 * 1000 = 5000 ms. onDestroy stops the service with the same class and the same name.
		PollingUtil.startMsgPollingService(this, 5 * 1000, MsgPollingService.class, "com.midenix.peanut.service.MsgPollingService");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate always runs before onResume, so mPresenter is set here. Each return to the
		// foreground reloads the list with the same false flag the observer uses.
		mPresenter.getMsgs(inbox, false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initView(){
		NavigationBar navigationBar = (NavigationBar)findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		mListView = (ListView)findViewById(R.id.chat_listview);
		mChatLayout = (ResizeLayout)findViewById(R.id.chat_layout);
		mInputBox = (ChatInputBox)findViewById(R.id.chat_input_box);
		mInputBox.setListener(this);
		mChatLayout.setOnResizeListener(resizeListener);
		if(inbox!= null)
			navigationBar.setTitle(inbox.getReceiveNickName());
		// A 20-pixel header view and a 20-pixel footer view pad the top and bottom of the
		// list. Dividers are turned off so no line is drawn next to the padding.
		View v = new View(this);
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20));
		mListView.addHeaderView(v, null, true);
		View footer = new View(this);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20));
		mListView.addFooterView(footer, null, true);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			// The keyboard is closed before finish() so it is hidden before the activity goes
			// away.
			mInputBox.closeKeyBoard();
			finish();
			break;
		}
	}

	@Override
	public void setAdapter(ChatAdapter adapter) {
		// A row's resend action passes its position and message. The presenter also receives the
		// receiver id, which assumes inbox is non-null here.
		adapter.setChatAdapterListener(new ChatAdapter.ChatAdapterListener() {
			
			@Override
			public void repeatSend(int position, MessageView msg) {
				mPresenter.chatPreRepeatSendMsg(position, inbox.getReceiveId(), msg);
			}
		});
		mListView.setAdapter(adapter);
	}
	
	@Override
	public String getReceivedId() {
		return inbox != null ? inbox.getReceiveId() : null;
	}

	@Override
	public String getMsgInboxId() {
		return inbox != null ? inbox.getMsgInboxId() : null;
	}

	@Override
	public void sendMsg(String content) {
		if(inbox != null && mPresenter != null){
			mPresenter.chatPreSendMsg(inbox.getReceiveId(), content);
		}
	}

	@Override
	public void startCamera() {
		ToolsUtil.showToast(this, "camera");
	}

	@Override
	public void starAlbum() {
		ToolsUtil.showToast(this, "album");
	}

	@Override
	public void clickInputBtn(int type) {
		if(mInputBox.selectAreaIsShow()){ //点击时，表情选择区是显示的
			mInputBox.openKeyBoard();
			// The keyboard opens at once, but the selection area is hidden and ADJUST_RESIZE
			// restored only 500 ms later.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mInputBox.showSelectArea(false);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}, 500);
		}else{  //表情选择区不显示的时候
			mInputBox.showSelectArea(true);
			mInputBox.closeKeyBoard();
			// The selection area gets the last measured keyboard height. ADJUST_PAN makes the
			// window pan instead of resize while the area is up.
			mInputBox.setSelectAreaHeight(keyboardHeight);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}
	
	@Override
	public void clickGift() {
		Intent intentGift = new Intent(ChatActivity.this, GiftAvtivity.class);
		// Unlike the getters above, this reads inbox without a null check.
		intentGift.putExtra("KEY_LOOKUSERID", inbox.getReceiveId());
		intentGift.putExtra("KEY_LOOKUSER_NICKNAME", inbox.getReceiveNickName());
		intentGift.putExtra("KEY_LOOKUSERICON", inbox.getReceiveIcon());
		startActivity(intentGift);
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open selection area and restores resize mode. Back
		// leaves the screen only when the area is already hidden.
		if(mInputBox.selectAreaIsShow()){
			mInputBox.showSelectArea(false);
			mInputBox.closeAllSelectInput();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onTouchEditText() {
		// After a 200 ms delay the selection area hides and resize mode returns, as the keyboard
		// opens for the edit text.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mInputBox.showSelectArea(false);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		}, 200);
	}
	
	
	/*
	 * 当软键盘弹出或者收起的时候，该层布局的大小会改变
	 */
	private boolean isOpen = false;
	private ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
		//w 新的宽度值
		//h 新的高度值
		//oldw 老的宽度值
		//oldh 老的高度值
		@Override
		public void OnResize(int w, int h, int oldw, int oldh) {
			// The first layout reports an old size of 0. It is skipped so the initial layout is
			// not taken for a keyboard.
			if(oldw == 0 || oldh == 0)
				return;
			
			if(h < oldh){
				keyboardHeight = oldh - h;
				Rect r  = new Rect();
				mChatLayout.getWindowVisibleDisplayFrame(r);
				int screenHeight = mChatLayout.getRootView().getHeight();
				// Example: with a root height of 1920, a shrink from 1700 to 900 gives 800, which
				// is above 640 and counts as the keyboard. A shrink of 300 is ignored, though
				// keyboardHeight still holds 300.
				boolean visible = keyboardHeight > screenHeight/3;
				if(visible){
					mInputBox.setSelectAreaHeight(keyboardHeight);
					isOpen = true;
				}
			}
		}
	}; 

	@Override
	public String getReceivedIcon() {
		return inbox != null ? inbox.getReceiveIcon() : null;
	}
	
	@Override
	public void setListShowLast() {
		// getCount includes the header and footer views, so count - 1 selects the footer, which
		// scrolls to the very bottom.
		mListView.setSelection(mListView.getCount() - 1);
	}
	
	@Override
	protected void onDestroy() {
		// The observer, the polling service and the receiver are each released here, matching
		// their registrations in onCreate.
		getContentResolver().unregisterContentObserver(insertAllObserver);
		super.onDestroy();
		LogUtil.i(TAG, "chatactivity onDestroy()");
		PollingUtil.stopMsgPollingService(this, MsgPollingService.class, "com.midenix.peanut.service.MsgPollingService");
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}
}
