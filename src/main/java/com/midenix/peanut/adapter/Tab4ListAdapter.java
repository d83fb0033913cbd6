package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * Inbox list adapter. It owns its own list; callers replace the content only through addAllData.
 */
public class Tab4ListAdapter extends BaseAdapter {

    private final ArrayList<MessageInboxView> msgBox = new ArrayList<>();

    @Override
    public int getCount() {
        return msgBox.size();
    }

    @Override
    public Object getItem(int position) {
        return msgBox.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return createItem(position, convertView, parent);
    }

    /**
     * 创建item
     */
    private View createItem(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each row is inflated once and then reused, and the holder kept in the tag saves repeated
        // findViewById lookups.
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

    /**
     * item 数据绑定
     */
    private void bindDataToItem(ViewHolder holder, int position) {
        final MessageInboxView inbox = msgBox.get(position);
        if (inbox != null) {
            String path = inbox.getReceiveIcon();
            if (!StringUtil.isEmpty(path)) {
                holder.mIcon.setImageURI(Uri.parse(path));
            } else {
                holder.mIcon.setImageURI((Uri) null);
            }

            // The time is hidden before the branch because rows are recycled. Only ordinary
            // conversations show a time, so a row reused from one must not keep it visible on a
            // fixed entry.
            holder.mTime.setVisibility(View.GONE);

            // Receive ids "2" to "5" are fixed entries shown with built-in texts, and any other id
            // is a conversation. getReceiveId must not return null here.
            if (inbox.getReceiveId().equals("2")) {
                holder.mNick.setText(R.string.recentguest_text);
                holder.mContent.setText(R.string.recentguest_text_content);
            } else if (inbox.getReceiveId().equals("3")) {
                holder.mNick.setText(R.string.praise_text);
                holder.mContent.setText(R.string.praise_text_content);
            } else if (inbox.getReceiveId().equals("4")) {
                holder.mNick.setText(R.string.like_text);
                holder.mContent.setText(R.string.like_text_content);
            } else if (inbox.getReceiveId().equals("5")) {
                holder.mNick.setText(R.string.notice_text);
                holder.mContent.setText(R.string.notice_text_content);
            } else {
                holder.mNick.setText(inbox.getReceiveNickName());
                holder.mContent.setText(inbox.getContent());
                holder.mTime.setText(TimeUtil.whatTime(inbox.getSendTime())); //发送时间
                holder.mTime.setVisibility(View.VISIBLE);
            }
            // 未读消息数目
            if (inbox.getIsRead() == 0) {
                holder.mUnReadNum.setVisibility(View.GONE);
            }else if (inbox.getIsRead() == 1){
                if (inbox.getUreadCount() == 0) {
                    holder.mUnReadNum.setVisibility(View.GONE);
                } else {
                    holder.mUnReadNum.setVisibility(View.VISIBLE);
                    // Counts 1 to 98 are shown as digits, and 99 or more as "N".
                    if (inbox.getUreadCount() < 99){
                        holder.mUnReadNum.setText(inbox.getUreadCount() + "");
                    }else {
                        holder.mUnReadNum.setText("N");
                    }
                }
            }
        }
    }

    /**
     * Replaces the content with a copy of the given elements, so later edits to the passed list
     * are not seen. A null list throws.
     */
    public void addAllData(ArrayList<MessageInboxView> list) {
        msgBox.clear();
        msgBox.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This does not notify the view. The caller must call notifyDataSetChanged so the list stops
     * asking for positions that no longer exist.
     */
    public void clearList(){
        if (msgBox != null){
            msgBox.clear();
        }
    }

    /**
     * view_holder 内部类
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
