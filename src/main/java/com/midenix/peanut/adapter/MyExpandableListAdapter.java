package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.custome.GradeRecordGroupItem;

import java.util.ArrayList;

/**
 * 打分记录适配器
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    private final ArrayList<String> group = new ArrayList<>();//组布局的条目
    /**
     * Indexed in step with group, so child.get(i) holds the rows under group i. Its inner lists
     * are the same objects as child1 and child2, so anything appended to those shows up here.
     */
    private ArrayList<ArrayList<ScoreView>> child = new ArrayList<>();
    private ArrayList<ScoreView> child1 = new ArrayList<>();//其他用户给我打分
    private ArrayList<ScoreView> child2 = new ArrayList<>();//我的打分

    public MyExpandableListAdapter() {
        group.add("为我打分");
        group.add("我的打分");
        child.add(child1);//一组child布局条目为给我打分的数据源
        child.add(child2);//二组child布局条目为我打分的数据源
    }

    @Override
    public int getGroupCount() {
        return group != null ? group.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //组布局
        GradeRecordGroupItem groupItem = new GradeRecordGroupItem(MyApplication.getInstance());
        // convertView is ignored and a new header view is created each time, so its drop-down icon
        // always reflects the current isExpanded value.
        groupItem.setLeftTvTxt(group.get(groupPosition));
        // The right-hand text is the group's entry count followed by a counter suffix. For
        // example, three scores give "3人".
        groupItem.setRightTvTxt(String.valueOf(child.get(groupPosition).size()) + "人");
        groupItem.setDropDownIcon(isExpanded);
        return groupItem;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child.get(groupPosition) != null? child.get(groupPosition).size(): 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child != null? child.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //如果ExpandableListView的item不可点击，则返回false，反之返回true
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //子布局
        ViewHolder holder;
        // Child rows, unlike headers, are reused and keep their ViewHolder in the tag.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getInstance(), R.layout.grade_record_child_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(groupPosition, childPosition, holder);
        return convertView;
    }

    /**
     * Fills in avatar, nickname, relative score time and the numeric score. A null entry leaves a
     * reused row showing its previous values.
     */
    private void bindData(int groupPosition, int childPosition, ViewHolder holder) {
        ScoreView score = child.get(groupPosition).get(childPosition);
        if (score != null) {
            holder.mUserHead.setImageURI(Uri.parse(score.getUserIcon()));

            holder.mNickName.setText(score.getNickName());
            holder.mTime.setText(TimeUtil.whatTime(score.getScoreTime()));
            holder.mGrade.setText(String.valueOf(score.getScore()));
        }
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the lists change, so they are reported as
        // not stable.
        return false;
    }

    /**
     * Appends rather than replaces, so passing the same data twice lists each score twice. The
     * refresh also updates the head count in the first group's header.
     */
    public void addOtherScore(ArrayList<ScoreView> scoreViewList) {
        child1.addAll(scoreViewList);
        notifyDataSetChanged();
    }

    /**
     * Same as addOtherScore, but for the second group's list.
     */
    public void addMyScore(ArrayList<ScoreView> scoreViewList) {
        child2.addAll(scoreViewList);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private SimpleDraweeView mUserHead;
        private TextView mNickName;
        private TextView mTime;
        private TextView mLocation;
        private TextView mGrade;

        public ViewHolder(View convertView) {
            mUserHead = (SimpleDraweeView) convertView.findViewById(R.id.grade_record_child_item_pic);
            mNickName = (TextView) convertView.findViewById(R.id.grade_record_child_item_nickname);
            mTime = (TextView) convertView.findViewById(R.id.grade_record_child_item_time);
            mLocation = (TextView) convertView.findViewById(R.id.grade_record_child_item_location);
            mGrade = (TextView) convertView.findViewById(R.id.grade_record_child_item_grade);
        }
    }


}
