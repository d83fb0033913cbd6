/*
 * Fills a topic row in a theme detail list from a BbsTopicView. When the topic has photos, the
 * first photo's small image takes the left slot; otherwise the topic text takes that slot, so
 * exactly one of the two is visible. The content, city, nickname, relative time and a comment
 * count capped at 99+ are then set. Any exception during binding is logged and swallowed.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class CopyOfTopicThemeDetailHolder extends BaseHolder<BbsTopicView> {
    private SimpleDraweeView mIcon;
    private TextView mContentLeft;
    private TextView mContentMiddle;
    private TextView mLocation;
    private TextView mNickName;
    private TextView mTime;
    private TextView mComments;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_tagdetail);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_tagdetail_content_icon);
        mContentLeft = (TextView) view.findViewById(R.id.item_topic_tagdetail_content_left);
        mContentMiddle = (TextView) view.findViewById(R.id.item_topic_tagdetail_content_text);
        mLocation = (TextView) view.findViewById(R.id.item_topic_tagdetail_location);
        mNickName = (TextView) view.findViewById(R.id.item_topic_tagdetail_nickname);
        mTime = (TextView) view.findViewById(R.id.item_topic_tagdetail_time);
        mComments = (TextView) view.findViewById(R.id.item_mytopic_comments);
        return view;
    }

    @Override
    public void refreshView() {
        // On an exception, for example from null data, binding stops and the error is only logged.
        // Views set before the failure keep their new values, while the rest still show the
        // previously bound item.
        try {
            BbsTopicView info = getData();
            List<ImageView> photoList = info.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                ImageView imageView = photoList.get(0);
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageURI(Uri.parse(imageView.getSmallPhotoUrl()));
                mContentLeft.setVisibility(View.GONE);
            } else {
                // Without photos the content appears twice: here in the left slot, and again in
                // the middle text below.
                mContentLeft.setText(info.getContent());
                mContentLeft.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
            }
            mLocation.setText(info.getCityName());
            mNickName.setText(info.getNickName());
            mContentMiddle.setText(info.getContent());
            mTime.setText(TimeUtil.whatTime(info.getCrateTime()));
            int commentTotal = info.getCommentTotal();
            // 100 becomes "99+", while 42 stays "42".
            if (commentTotal > 99) {
                mComments.setText("99+");
            } else {
                mComments.setText(commentTotal + "");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }
}
