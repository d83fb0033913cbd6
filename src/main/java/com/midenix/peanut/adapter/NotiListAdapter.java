/*
 * Lists system notices, showing each MessageView's formatted send time and content in a
 * noti_list_item row. The list the adapter owns grows through addAllData and is emptied by
 * clearList. clearList leaves the redraw to the next addAllData, so a refresh is clearList
 * followed by addAllData.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * 系统通知列表适配器
 */
public class NotiListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; only addAllData and clearList change it.
     */
    private final ArrayList<MessageView> notices = new ArrayList<>();

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.noti_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageView notice = notices.get(position);
        // Null entries are skipped rather than bound.
        if (notice != null) {
            holder.mTime.setText(TimeUtil.whatTime(notice.getSendTime()));
            // Content is set as plain text; unlike the chat rows, no smiley spans are added.
            holder.mContent.setText(notice.getContent());
        }
        return convertView;
    }

    /**
     * 追加通知，null 不处理
     */
    public void addAllData(ArrayList<MessageView> list) {
        if (list != null) {
            notices.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 只清数据不刷新，随后的 addAllData 负责刷新
     */
    public void clearList() {
        notices.clear();
    }

    private static class ViewHolder {
        private TextView mTime;
        private TextView mContent;

        public ViewHolder(View view) {
            mTime = (TextView) view.findViewById(R.id.noti_list_item_time);
            mContent = (TextView) view.findViewById(R.id.noti_list_item_content);
        }
    }
}
