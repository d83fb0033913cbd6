package com.midenix.peanut.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.HXMessageContract;
import com.midenix.peanut.model.bean.HxUser;
import com.midenix.peanut.presenter.HxChatPresenter;
import com.midenix.peanut.util.DateUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one row per EMConversation. Four fixed user names get a fixed icon, text and title. Other
 * users get their avatar and nick from HXMessageContract and a preview of their last message.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private static final String TAG = ChatAllHistoryAdapter.class.getSimpleName();
    private List<EMConversation> conversationList;
    private List<EMConversation> copyConversationList;
    private HxChatPresenter mPresenter;
    private Context context;
    private SmileyParser parser;
    private boolean notiyfyByFilter;

    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects, HxChatPresenter presenter) {
        super(context, textViewResourceId, objects);
        conversationList = objects;
        // A separate snapshot of the rows. Later changes to conversationList, the same list that
        // ArrayAdapter holds, reach it only when notifyDataSetChanged copies them over.
        copyConversationList = new ArrayList<EMConversation>();
        copyConversationList.addAll(objects);
        mPresenter = presenter;
        this.context = context;
        if(parser ==null)
        parser = SmileyParser.getInstance(MyApplication.getInstance().getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItem(position, convertView, parent);
    }

    /**
     * The holder is kept in the row view's tag, so findViewById runs once per inflated row, not
     * once per bind.
     */
    private View createItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.tab4_msg_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindDataToItem(holder, position);
        return convertView;
    }

    private void bindDataToItem(ViewHolder holder, int position) {
        EMConversation conversation = getItem(position);
        String userName = conversation.getUserName();
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            // The fixed names are matched exactly and case-sensitively.
            if (userName.equals("admin")) {
                holder.mIcon.setImageURI(Uri.parse("res:///2130837782"));
                holder.mContent.setText(R.string.notice_text_content);
                holder.mNick.setText(R.string.notice_text);
            } else if (userName.equals("praise")) {
                holder.mIcon.setImageURI(Uri.parse("res:///2130837796"));
                holder.mContent.setText(R.string.praise_text_content);
                holder.mNick.setText(R.string.praise_text);
            } else if (userName.equals("visit")) {
                holder.mIcon.setImageURI(Uri.parse("res:///2130837829"));
                holder.mContent.setText(R.string.recentguest_text_content);
                holder.mNick.setText(R.string.recentguest_text);
            } else if (userName.equals("fav")) {
                holder.mIcon.setImageURI(Uri.parse("res:///2130837733"));
                holder.mContent.setText(R.string.like_text_content);
                holder.mNick.setText(R.string.like_text);
            } else {
                // Cached profile from the content resolver. If it is missing or has no avatar, the
                // presenter is asked to fetch it, and icon and nick are left as they are on this
                // row view.
                HxUser hxUser = HXMessageContract.getHxUser(MyApplication.getInstance().getContentResolver(), userName);
                if (hxUser == null || StringUtil.isEmpty(hxUser.getAvatar())) {
                    LogUtil.i(TAG, "there is no nick and avatar of this user ++ " + userName);
                    if (mPresenter != null) {
                        mPresenter.getSimpleUserInfo(userName);
                    }
                } else {
                    if (!StringUtil.isEmpty(hxUser.getAvatar())) {
                        holder.mIcon.setImageURI(Uri.parse(hxUser.getAvatar()));
                    }
                    if (!StringUtil.isEmpty(hxUser.getNick())) {
                        holder.mNick.setText(hxUser.getNick());
                    }
                }
                // Time and preview are set only when the conversation has messages. The four fixed
                // names never get a time here.
                if (conversation.getMsgCount() != 0) {
                    EMMessage lastMessage = conversation.getLastMessage();
                    holder.mTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
                    // Text messages keep their smiley spans. Every other type goes through
                    // getMessageDigest, which returns a plain String.
                    if(lastMessage.getType()==EMMessage.Type.TXT){
                    	
                    	TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
    					String content = txtBody.getMessage();
                    		holder.mContent.setText(parser.addSmileySpans(content));
                    }else{
                    	holder.mContent.setText(getMessageDigest(lastMessage,context));
                    }
                }
            }

            // The unread badge is handled for every Chat conversation, fixed names included. Rows
            // of other conversation types are not touched at all.
            if (conversation.getUnreadMsgCount() != 0) {
                holder.mUnReadNum.setText(String.valueOf(conversation.getUnreadMsgCount()));
                holder.mUnReadNum.setVisibility(View.VISIBLE);
            } else {
                holder.mUnReadNum.setVisibility(View.GONE);
            }
        }

    }
	/**
	 * Builds a one-line preview. Image and voice messages map to string resources, and text is
	 * smiley-parsed and then flattened, so its spans are lost. Location, video and file messages
	 * give an empty string.
	 */
	private String getMessageDigest(EMMessage message,Context context) {
        String digest = "";
        switch (message.getType()) {
        case LOCATION: // 位置消息
            if (message.direct == EMMessage.Direct.RECEIVE) {
                digest = String.format(digest, message.getFrom());
                return digest;
            }
            break;
        case IMAGE: // 图片消息
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getStrng(context, R.string.picture_1);
            break;
        case VOICE:// 语音消息
			digest = getStrng(context, R.string.voice);
            break;
        case VIDEO: // 视频消息
        	break;
        case TXT: // 文本消息
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            String content = txtBody.getMessage();
            digest=parser.addSmileySpans(content).toString();
            
            break;
        case FILE: // 普通文件消息
        	break;
        default:
            EMLog.e(TAG, "unknow type");
            digest = "";
            return digest;
        }

        return digest;
    }
	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}
    /**
     * After notifying, the snapshot is refilled from conversationList unless notiyfyByFilter is
     * set.
     */
    @Override
	public void notifyDataSetChanged() {
    	 super.notifyDataSetChanged();

         if (!notiyfyByFilter) {
        	 copyConversationList.clear();
        	 copyConversationList.addAll(conversationList);
             notiyfyByFilter = false;
         }
	}

    /**
     * Caches the five child views of one row.
     */
    private static class ViewHolder {
        private ImageView mIcon;
        private TextView mNick;
        private TextView mTime;
        private TextView mContent;
        private TextView mUnReadNum;

        public ViewHolder(View view) {
            mIcon = (ImageView) view.findViewById(R.id.msg_list_item_icon);
            mNick = (TextView) view.findViewById(R.id.msg_list_item_nickname);
            mTime = (TextView) view.findViewById(R.id.msg_list_item_time);
            mContent = (TextView) view.findViewById(R.id.msg_list_item_content);
            mUnReadNum = (TextView) view.findViewById(R.id.msg_list_unread_msg_num);
        }
    }
}
