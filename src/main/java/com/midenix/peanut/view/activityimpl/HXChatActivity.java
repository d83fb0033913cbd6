/*
 * Handles Easemob private messages in two modes, chosen by the userId extra. Without userId it
 * lists the conversations that hold messages, newest first, and a tapped row opens a new instance
 * of this screen for that user. With userId it shows one conversation's messages, marks them read
 * and scrolls to the end. Both modes redraw through refresh, which runs on resume and whenever the
 * chat event listener fires. The listener is registered only between onResume and onPause. The
 * partner's nick and avatar come from a local store; when they are missing the presenter fetches
 * them, and refreshUI redraws.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.ChatAllHistoryAdapter;
import com.midenix.peanut.dao.HXMessageContract;
import com.midenix.peanut.model.bean.HxUser;
import com.midenix.peanut.presenter.HxChatPresenter;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IHxChatView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环信私信. 带 userId 时是和这个人的一对一聊天; 不带时是环信会话列表, 点一行进入聊天.
 */
public class HXChatActivity extends BaseActivity implements IHxChatView, View.OnClickListener,
        ChatInputBox.ChatInputBoxListener {

    private NavigationBar mNavigationBar;
    private ListView mListView;
    private ChatInputBox mInputBox;
    private HxChatPresenter mPresenter;
    //聊天对象, 为空时显示会话列表
    private String mUserId;
    private EMConversation mConversation;
    /**
     * Snapshot of the open conversation's messages. refresh clears and refills it, and
     * MessageAdapter reads only this list.
     */
    private List<EMMessage> mMessages = new ArrayList<EMMessage>();
    private MessageAdapter mMessageAdapter;
    /**
     * Used only in list mode; refresh rebuilds it and the history adapter was built on this same
     * list instance.
     */
    private List<EMConversation> mConversations = new ArrayList<EMConversation>();
    private ChatAllHistoryAdapter mHistoryAdapter;

    //新消息来了刷新界面
    private EMEventListener mEventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // Moves the refresh onto the UI thread, where Android requires adapter changes and
            // notifications to happen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxchat);
        mUserId = getIntent().getStringExtra("userId");
        mPresenter = new HxChatPresenter(this);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mListView = (ListView) findViewById(R.id.hxchat_listview);
        mInputBox = (ChatInputBox) findViewById(R.id.hxchat_input_box);
        // List mode: the input box is hidden and the empty view shows when no conversation has
        // messages.
        if (mUserId == null) {
            mNavigationBar.setTitle("私信");
            mInputBox.setVisibility(View.GONE);
            mHistoryAdapter = new ChatAllHistoryAdapter(this, R.layout.tab4_msg_list_item, mConversations, mPresenter);
            mListView.setAdapter(mHistoryAdapter);
            mListView.setEmptyView(findViewById(R.id.hxchat_empty));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HXChatActivity.this, HXChatActivity.class);
                    // position indexes mConversations directly, which matches the rows because the
                    // adapter shows that list and no header view is added here.
                    intent.putExtra("userId", mConversations.get(position).getUserName());
                    startActivity(intent);
                }
            });
        } else {
            // The conversation is fetched once; each refresh rereads its messages.
            mConversation = EMChatManager.getInstance().getConversation(mUserId);
            mInputBox.setListener(this);
            mInputBox.hidenAddViewBtn();
            mInputBox.setOnRecordVoiceListener(new PressToSpeakListen());
            mMessageAdapter = new MessageAdapter();
            mListView.setAdapter(mMessageAdapter);
            // 没有对方的昵称头像时去服务器取
            HxUser hxUser = HXMessageContract.getHxUser(getContentResolver(), mUserId);
            // Fetches from the server only when no stored user exists or its nick is empty;
            // otherwise the stored record is enough for the title.
            if (hxUser == null || StringUtil.isEmpty(hxUser.getNick())) {
                mPresenter.getSimpleUserInfo(mUserId);
            }
            // Sets the title right away from any stored nick; with none, the title is left
            // unchanged until refreshUI runs.
            showTitle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While paused no refresh runs, so calling refresh here picks up anything that arrived in
        // the meantime.
        EMChatManager.getInstance().registerEventListener(mEventListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(mEventListener);
    }

    private void refresh() {
        if (mUserId == null) {
            // 有消息的会话, 最近的在前
            mConversations.clear();
            for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                // Keeps only conversations with at least one message, because the comparator below
                // reads each one's last message.
                if (conversation.getMsgCount() > 0) {
                    mConversations.add(conversation);
                }
            }
            Collections.sort(mConversations, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation lhs, EMConversation rhs) {
                    long l = lhs.getLastMessage().getMsgTime();
                    long r = rhs.getLastMessage().getMsgTime();
                    // Sorts by last message time, newest first. For example, times 200 and 100
                    // give -1, so the 200 conversation sorts first. Comparing the longs directly
                    // avoids the overflow that casting a difference to int could cause.
                    return l > r ? -1 : (l == r ? 0 : 1);
                }
            });
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            // Marks messages read before copying them, so every refresh while the chat is open
            // also clears the unread state.
            mConversation.markAllMessagesAsRead();
            mMessages.clear();
            mMessages.addAll(mConversation.getAllMessages());
            mMessageAdapter.notifyDataSetChanged();
            // Jumps to the last row so the newest message is visible.
            mListView.setSelection(mMessageAdapter.getCount() - 1);
        }
    }

    private void showTitle() {
        HxUser hxUser = HXMessageContract.getHxUser(getContentResolver(), mUserId);
        if (hxUser != null && !StringUtil.isEmpty(hxUser.getNick())) {
            mNavigationBar.setTitle(hxUser.getNick());
        }
    }

    /**
     * 用户昵称头像存好了
     */
    @Override
    public void refreshUI() {
        // In list mode the adapter redraws rows from the newly stored user; in chat mode only the
        // title depends on it.
        if (mUserId == null) {
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            showTitle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                if (mUserId != null) {
                    // Only chat mode shows the input box, so the keyboard is closed only there.
                    mInputBox.closeKeyBoard();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMsg(String msg) {
        // These are the chat partner's stored nick and avatar; with no stored record both go to
        // sendText as null.
        HxUser hxUser = HXMessageContract.getHxUser(getContentResolver(), mUserId);
        String nick = hxUser == null ? null : hxUser.getNick();
        String avatar = hxUser == null ? null : hxUser.getAvatar();
        HXHelper.sendText(msg, mUserId, nick, avatar, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                // Failure only shows a toast; the message stays in the conversation that refresh
                // reads.
                UIUtils.showToastSafe("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // 消息发送前已经加进会话
        refresh();
    }

    @Override
    public void clickInputBtn(int viewId) {
        // 表情区和键盘二选一
        if (mInputBox.selectAreaIsShow()) {
            mInputBox.showSelectArea(false);
            mInputBox.openKeyBoard();
        } else {
            mInputBox.closeKeyBoard();
            mInputBox.showSelectArea(true);
        }
    }

    @Override
    public void onTouchEditText() {
        // Touching the text field hides the selection area so the keyboard can take its place.
        mInputBox.showSelectArea(false);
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
    public void onBackPressed() {
        // In chat mode, back first closes an open selection area; only a second press leaves the
        // screen.
        if (mUserId != null && mInputBox.selectAreaIsShow()) {
            mInputBox.showSelectArea(false);
            mInputBox.closeAllSelectInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 按住说话. 环信这里只收发文字, 松开时提示语音发不了.
     */
    public class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true on ACTION_DOWN makes Android keep sending this gesture's later
                // events, including the ACTION_UP below.
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    UIUtils.showToastSafe("暂不支持发送语音");
                    return true;
                // Other actions return false; the pressed state is cleared only on ACTION_UP.
                default:
                    return false;
            }
        }
    }

    /**
     * 聊天消息: 收到的在左边, 发出的在右边
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both text views have their visibility set on every call; a
            // reused row from the other side then never keeps a stale layout.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_hxchat_message);
            }
            TextView left = (TextView) convertView.findViewById(R.id.item_hxchat_message_left);
            TextView right = (TextView) convertView.findViewById(R.id.item_hxchat_message_right);
            EMMessage message = mMessages.get(position);
            CharSequence text = "";
            // Only text messages get content, with smiley spans added; any other type shows an
            // empty bubble.
            if (message.getType() == EMMessage.Type.TXT) {
                text = SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(((TextMessageBody) message.getBody()).getMessage());
            }
            // Received messages go in the left view and every other direction goes in the right
            // view.
            boolean received = message.direct == EMMessage.Direct.RECEIVE;
            left.setVisibility(received ? View.VISIBLE : View.GONE);
            right.setVisibility(received ? View.GONE : View.VISIBLE);
            (received ? left : right).setText(text);
            return convertView;
        }
    }
}
