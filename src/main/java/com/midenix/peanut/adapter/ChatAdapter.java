/*
 * Backs a chat list with an in-memory list of MessageView objects. Messages whose sendId equals
 * the logged-in user's id use the right-hand layout, and all others use the left-hand one. getView
 * decides whether to show a timestamp by comparing each message with the one before it. For the
 * user's own messages it also binds a status label, and a failed status offers a resend through
 * ChatAdapterListener. Callers append history with addData, or add a just-sent message with
 * addNewMsg and keep the returned index for refreshMsgStatus; updateMyMsgStatus turns own
 * delivered messages into read ones.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * 聊天消息列表适配器：自己发的消息在右侧并显示发送状态，对方的在左侧
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount()-1
     * so the list recycles right-hand and left-hand rows separately.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_ME = 1;

    /**
     * Final and owned by the adapter; indexes returned by addNewMsg point into it, and nothing in
     * this class removes or reorders entries, so those indexes stay valid.
     */
    private final ArrayList<MessageView> msgs = new ArrayList<>();
    /**
     * Conversation record that supplies the other party's avatar; when it is null, no avatar URI
     * is set for left-hand rows.
     */
    private MessageInboxView inbox;
    private ChatAdapterListener mListener;

    public ChatAdapter(MessageInboxView inbox) {
        this.inbox = inbox;
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFromMe(msgs.get(position)) ? TYPE_ME : TYPE_OTHER;
    }

    /**
     * 发送者是当前用户即为自己发的消息
     */
    private boolean isFromMe(MessageView msg) {
        // Reads the current user's id on every call, so ownership is judged by whoever is logged
        // in at bind time; a null id makes every message count as the other party's.
        String myId = MyApplication.getInstance().getUser_2().getUserId();
        return myId != null && myId.equals(msg.getSendId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when inflating; a recycled convertView comes from the same
            // view type, so its layout already matches.
            int layout = getItemViewType(position) == TYPE_ME ? R.layout.chat_item_right : R.layout.chat_item_left;
            convertView = View.inflate(parent.getContext(), layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageView msg = msgs.get(position);
        // 与上一条消息间隔超过4小时才显示时间
        msg.tempTime = position == 0 ? 0 : msgs.get(position - 1).getSendTime();
        if (TimeUtil.isShowTime(msg.tempTime, msg.getSendTime())) {
            holder.mTime.setText(TimeUtil.whatTime(msg.getSendTime()));
            holder.mTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTime.setVisibility(View.GONE);
        }
        // Content passes through StringUtil.defaultString before SmileyParser adds its smiley
        // spans.
        holder.mContent.setText(SmileyParser.getInstance(parent.getContext()).addSmileySpans(
                StringUtil.defaultString(msg.getContent())));

        String icon;
        if (getItemViewType(position) == TYPE_ME) {
            UserView me = MyApplication.getInstance().getUserView();
            icon = me != null ? me.getUserIcon() : null;
            // Only the user's own messages get a delivery status; rows from the other party have
            // no status binding.
            bindStatus(holder.mStatus, position, msg);
        } else {
            icon = inbox != null ? inbox.getReceiveIcon() : null;
        }
        // A null or empty icon leaves the avatar view as it is.
        if (!StringUtil.isEmpty(icon)) {
            holder.mIcon.setImageURI(Uri.parse(icon));
        }
        return convertView;
    }

    /**
     * 发送状态：发送失败时点击重发
     */
    private void bindStatus(TextView status, final int position, final MessageView msg) {
        // Clears any listener left on a recycled row, so that only the failed state ends up
        // clickable.
        status.setOnClickListener(null);
        switch (msg.getMsgStatus()) {
            case MessageView.MSG_SENDING:
                status.setText("发送中");
                break;
            case MessageView.MSG_DELIVERED:
                status.setText("已送达");
                break;
            case MessageView.MSG_READED:
                status.setText("已读");
                break;
            case MessageView.MSG_SEND_FAIL:
                status.setText("发送失败,点击重发");
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Sets the status to sending and requests a redraw before calling
                            // back, so the rebound row shows sending and has no resend listener.
                            msg.setMsgStatus(MessageView.MSG_SENDING);
                            notifyDataSetChanged();
                            // position is the index captured when the row was bound; because
                            // messages are only ever appended, it still points to this message.
                            mListener.repeatSend(position, msg);
                        }
                    }
                });
                break;
            default:
                status.setText("");
                break;
        }
    }

    /**
     * 追加消息
     */
    public void addData(ArrayList<MessageView> list) {
        msgs.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加一条新发送的消息，返回其位置，供之后刷新发送状态
     */
    public int addNewMsg(MessageView msg) {
        msgs.add(msg);
        notifyDataSetChanged();
        // Index of the appended message: with 5 messages already present it returns 5, and that
        // value is what refreshMsgStatus expects when the send result arrives.
        return msgs.size() - 1;
    }

    public void refreshMsgStatus(int position, int status) {
        // A position outside the list throws IndexOutOfBoundsException.
        msgs.get(position).setMsgStatus(status);
        notifyDataSetChanged();
    }

    /**
     * 对方已读完：把自己已送达的消息改为已读
     */
    public void updateMyMsgStatus() {
        for (MessageView msg : msgs) {
            // Only own messages that are already delivered move to read; messages still sending or
            // failed are left alone.
            if (isFromMe(msg) && msg.getMsgStatus() == MessageView.MSG_DELIVERED) {
                msg.setMsgStatus(MessageView.MSG_READED);
            }
        }
        notifyDataSetChanged();
    }

    public void setChatAdapterListener(ChatAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Called to resend a message whose status the adapter has just set to sending, with the row
     * index captured at bind time.
     */
    public interface ChatAdapterListener {
        void repeatSend(int position, MessageView msg);
    }

    private static class ViewHolder {
        private TextView mTime;
        private SimpleDraweeView mIcon;
        private TextView mContent;
        private TextView mStatus;

        public ViewHolder(View view) {
            mTime = (TextView) view.findViewById(R.id.chat_item_time);
            mIcon = (SimpleDraweeView) view.findViewById(R.id.chat_item_icon);
            mContent = (TextView) view.findViewById(R.id.chat_item_content);
            mStatus = (TextView) view.findViewById(R.id.chat_item_status);
        }
    }
}
