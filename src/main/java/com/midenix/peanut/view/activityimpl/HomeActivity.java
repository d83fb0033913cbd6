package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.presenter.HomePresenter;
import com.midenix.peanut.service.InboxPollingService;
import com.midenix.peanut.util.PollingUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IHomeView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.fragmentimpl.MySpaceFragment;
import com.midenix.peanut.view.fragmentimpl.Tab1Fragment;
import com.midenix.peanut.view.fragmentimpl.Tab2Fragment;
import com.midenix.peanut.view.fragmentimpl.Tab3Fragment;
import com.midenix.peanut.view.fragmentimpl.Tab4Fragment;

/**
 * 首页：五个tab(找人、打脸、喷吧、纸条、我)，fragment 第一次选中时添加，之后切换时 show/hide。
 * KEY_TAB / KEY_POSITION 指定打开第几个tab(从1开始)。纸条tab显示未读数，收件箱由 InboxPollingService 轮询。
 */
public class HomeActivity extends BaseActivity implements IHomeView, View.OnClickListener, ChatInputBox.ChatInputBoxListener {

	private static final int[] TAB_IDS = {R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5};
	/** 收件箱轮询间隔 */
	private static final int POLLING_INTERVAL = 60 * 1000;

	private Fragment[] mFragments = new Fragment[TAB_IDS.length];
	private int mCurrent = -1;
	private TextView mUnreadTv;
	private ChatInputBox mNoteBox;
	private RecommendNotesView mNote;
	private HomePresenter mPresenter;

	/**
	 * 收件箱有新数据时重新统计未读数
	 */
	private ContentObserver mInboxObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			refreshUnread();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mPresenter = new HomePresenter(this);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		mUnreadTv = (TextView) findViewById(R.id.home_tab4_unread);
		mNoteBox = (ChatInputBox) findViewById(R.id.home_note_input_box);
		mNoteBox.hidenAddViewBtn();
		mNoteBox.hidenSoundSwitch(true);
		mNoteBox.setListener(this);
		selectTab(getTab(getIntent()));
		openChatList(getIntent());

		Uri uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "contacts/insert_one_data");
		getContentResolver().registerContentObserver(uri, false, mInboxObserver);
		refreshUnread();
		PollingUtil.startMsgPollingService(this, POLLING_INTERVAL, InboxPollingService.class, InboxPollingService.ACTION);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		selectTab(getTab(intent));
		openChatList(intent);
	}

	/**
	 * 环信消息的通知带 KEY_CHAT_LIST，打开会话列表
	 */
	private void openChatList(Intent intent) {
		if (intent.getBooleanExtra("KEY_CHAT_LIST", false)) {
			startActivity(new Intent(this, HXChatActivity.class));
		}
	}

	/**
	 * extra 从1开始，返回下标；都没有时为第一个tab
	 */
	private int getTab(Intent intent) {
		int tab = intent.getIntExtra("KEY_TAB", intent.getIntExtra("KEY_POSITION", 1));
		return tab - 1;
	}

	private void selectTab(int index) {
		if (index == mCurrent) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrent >= 0) {
			transaction.hide(mFragments[mCurrent]);
		}
		if (mFragments[index] == null) {
			mFragments[index] = createFragment(index);
			transaction.add(R.id.home_content, mFragments[index]);
		} else {
			transaction.show(mFragments[index]);
		}
		transaction.commit();
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		mCurrent = index;
	}

	private Fragment createFragment(int index) {
		switch (index) {
		case 0:
			return new Tab1Fragment();
		case 1:
			return new Tab2Fragment();
		case 2:
			return new Tab3Fragment();
		case 3:
			return new Tab4Fragment();
		default:
			return new MySpaceFragment();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
			}
		}
	}

	private void refreshUnread() {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				return ContactsContract.statisticsUnreadCount(getContentResolver());
			}

			@Override
			protected void onPostExecute(Integer result) {
				refreshUnreadCount(result);
			}
		}.execute();
	}

	@Override
	public void refreshUnreadCount(int count) {
		if (count > 0) {
			mUnreadTv.setVisibility(View.VISIBLE);
			mUnreadTv.setText(count < 99 ? String.valueOf(count) : "N");
		} else {
			mUnreadTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 推荐的随记上点纸条：弹出输入框，发送给随记的主人
	 */
	public void sendPaperNote(RecommendNotesView note) {
		mNote = note;
		mNoteBox.setVisibility(View.VISIBLE);
		mNoteBox.openKeyBoard();
	}

	private void closeNoteBox() {
		mNoteBox.closeKeyBoard();
		if (mNoteBox.selectAreaIsShow()) {
			mNoteBox.showSelectArea(false);
			mNoteBox.closeAllSelectInput();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		mNoteBox.setVisibility(View.GONE);
	}

	@Override
	public void sendMsg(String msg) {
		if (!StringUtil.isEmpty(msg) && mNote != null) {
			mPresenter.homePreSendMsg(mNote, msg);
			closeNoteBox();
		}
	}

	@Override
	public void clickInputBtn(int viewId) {
		// 表情区打开时切回键盘，否则收起键盘显示表情区
		if (mNoteBox.selectAreaIsShow()) {
			mNoteBox.openKeyBoard();
			mNoteBox.showSelectArea(false);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			mNoteBox.showSelectArea(true);
			mNoteBox.closeKeyBoard();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}

	@Override
	public void startCamera() {
	}

	@Override
	public void starAlbum() {
	}

	@Override
	public void clickGift() {
	}

	@Override
	public void onTouchEditText() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先关闭纸条输入框
		if (keyCode == KeyEvent.KEYCODE_BACK && mNoteBox.isShown()) {
			closeNoteBox();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(mInboxObserver);
		PollingUtil.stopMsgPollingService(this, InboxPollingService.class, InboxPollingService.ACTION);
		stopService(new Intent(this, InboxPollingService.class));
		super.onDestroy();
	}
}
