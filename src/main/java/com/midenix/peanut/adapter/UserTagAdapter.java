/*
 * Shows a user's tags as rows in an AdapterView, keeping only tags whose isShow value is 0. The
 * constructor copies the matching tags into a new list once, so later changes to the caller's list
 * are not seen. Each row inflates the item_user_tag layout and shows the tag's name.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTagAdapter extends BaseAdapter {
    List<UserTagView> mTagViews;

    public UserTagAdapter(List<UserTagView> tagViews) {

        //只展示isShow为0的用户标签
        if (tagViews != null && tagViews.size() > 0) {
            mTagViews = new ArrayList<>();
            for (UserTagView tag:tagViews){
                if (tag.getIsShow() == 0) {
                    mTagViews.add(tag);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mTagViews == null ? 0 : mTagViews.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object: getItem always returns null and getItemId always returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserTagView userTagView = mTagViews.get(position);
        // Each call inflates a new row; convertView is not used.
        View editView = UIUtils.inflate(R.layout.item_user_tag);
        TextView txt = (TextView) editView.findViewById(R.id.item_user_tag_name);
        //标签名字
        if (!StringUtil.isEmpty(userTagView.getTagName())) {
            txt.setText(userTagView.getTagName());

        }
        return editView;
    }
}
