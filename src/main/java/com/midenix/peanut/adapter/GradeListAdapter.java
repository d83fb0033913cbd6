/*
 * Shows the user's score records from a list the adapter owns and that grows through addMyScore.
 * Each row shows the scorer's avatar, nickname, formatted time and score. Rows use the
 * grade_record_child_item layout with a ViewHolder kept in the view's tag. Nothing here clears the
 * list, so repeated addMyScore calls keep adding to it.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * 我的评分记录列表适配器，行布局与 MyExpandableListAdapter 的子条目相同
 */
public class GradeListAdapter extends BaseAdapter {

    /**
     * Final list owned by the adapter; entries may be null, and getView checks for that.
     */
    private final ArrayList<ScoreView> scores = new ArrayList<>();

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.grade_record_child_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScoreView score = scores.get(position);
        // A null entry skips binding entirely.
        if (score != null) {
            if (!StringUtil.isEmpty(score.getUserIcon())) {
                holder.mUserHead.setImageURI(Uri.parse(score.getUserIcon()));
            } else {
                // Setting a null URI clears the avatar, so a reused row does not keep another
                // scorer's picture.
                holder.mUserHead.setImageURI((Uri) null);
            }
            holder.mNickName.setText(score.getNickName());
            holder.mTime.setText(TimeUtil.whatTime(score.getScoreTime()));
            // String.valueOf is needed because passing a bare int to setText would be read as a
            // string resource id.
            holder.mGrade.setText(String.valueOf(score.getScore()));
        }
        return convertView;
    }

    /**
     * 追加我的评分记录
     */
    public void addMyScore(ArrayList<ScoreView> scoreViewList) {
        // Appends with no de-duplication; a null argument makes ArrayList.addAll throw.
        scores.addAll(scoreViewList);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private SimpleDraweeView mUserHead;
        private TextView mNickName;
        private TextView mTime;
        private TextView mGrade;

        public ViewHolder(View convertView) {
            mUserHead = (SimpleDraweeView) convertView.findViewById(R.id.grade_record_child_item_pic);
            mNickName = (TextView) convertView.findViewById(R.id.grade_record_child_item_nickname);
            mTime = (TextView) convertView.findViewById(R.id.grade_record_child_item_time);
            mGrade = (TextView) convertView.findViewById(R.id.grade_record_child_item_grade);
        }
    }
}
