/*
 * Binds one topic (BbsTopicView) into the tab3_topiclist_item row of a topic list, with no click
 * handling of its own. refreshView loads the author avatar and up to three small photos from the
 * photo list. It then sets the content text, the comment count with a label, the relative time,
 * the author's nickname and the theme name. Photo slots beyond the list's size are cleared rather
 * than left with earlier images, and the whole photo strip is hidden when the list is null or
 * empty.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

/**
 * Description: 话题列表子条目
 */
public class TopicHolder extends BaseHolder<BbsTopicView> {

    private SimpleDraweeView mIcon;
    private TextView mTheme;
    private TextView mNickName;
    private TextView mTime;
    private TextView mComment;
    private IconTextView mContent;
    private View mPhotoContainer;
    private SimpleDraweeView mContentPhoto1;
    private SimpleDraweeView mContentPhoto2;
    private SimpleDraweeView mContentPhoto3;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.tab3_topiclist_item);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_pic);
        mTheme = (TextView) view.findViewById(R.id.item_topiclist_tag);
        mNickName = (TextView) view.findViewById(R.id.type_item_common_head_nick);
        mTime = (TextView) view.findViewById(R.id.type_item_common_head_time);
        mComment = (TextView) view.findViewById(R.id.type_item_common_head_comment);
        mContent = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        mPhotoContainer = view.findViewById(R.id.item_topiclist_pic);
        mContentPhoto1 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon1);
        mContentPhoto2 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon2);
        mContentPhoto3 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon3);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        // With no user icon, the avatar is cleared.
        if (!StringUtil.isEmpty(data.getUserIcon())) {
            mIcon.setImageURI(Uri.parse(data.getUserIcon()));
        } else {
            mIcon.setImageURI((Uri) null);
        }

        List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
        // A null list and an empty list are treated alike: the strip is hidden with GONE, which
        // removes its space from the row.
        if (photoList != null && photoList.size() > 0) {

            // The list size decides how many slots get images. Size 1 fills the first slot and
            // clears two and three, and size 2 fills two slots and clears the third. Any size of 3
            // or more falls to default, which fills all three and ignores photos past index 2, so
            // five photos show only the first three.
            switch (photoList.size()) {
                case 1:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI((Uri) null);
                    mContentPhoto3.setImageURI((Uri) null);
                    break;
                case 2:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI(Uri.parse(photoList.get(1).getSmallPhotoUrl()));
                    mContentPhoto3.setImageURI((Uri) null);
                    break;
                default:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI(Uri.parse(photoList.get(1).getSmallPhotoUrl()));
                    mContentPhoto3.setImageURI(Uri.parse(photoList.get(2).getSmallPhotoUrl()));
                    break;
            }
            mPhotoContainer.setVisibility(View.VISIBLE);
        } else {
            mPhotoContainer.setVisibility(View.GONE);
        }
        // A showType of 1 renders the content through setTextWithIcon. Any other value sets it as
        // plain text.
        if (data.getShowType() == 1) {
            mContent.setTextWithIcon(data.getContent());
        } else {
            mContent.setText(data.getContent());
        }

        // The count is joined directly to the comment label string with no space, so 12 comments
        // yields "12" followed by the label.
        mComment.setText(data.getCommentTotal() + UIUtils.getString(R.string.comment));
        mTime.setText(TimeUtil.whatTime(data.getCrateTime()));
        mNickName.setText(data.getNickName());
        mTheme.setText(data.getThemeName());
    }
}
