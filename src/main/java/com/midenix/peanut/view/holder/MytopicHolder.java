/*
 * Binds one of the user's own topics to a list row and forwards taps on the theme label to the
 * IMyTopicView given at construction. initView inflates the row, caches its views, registers the
 * theme click and gives the theme label a random background. refreshView sets the avatar, up to
 * three photo thumbnails, the content (with icons when the show type is 1), the comment count, a
 * relative publish time and the theme name. The click handler passes the whole bound item, so it
 * reports whatever data was bound most recently.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IMyTopicView;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;
import java.util.Random;

public class MytopicHolder extends BaseHolder<BbsTopicView> implements View.OnClickListener{
    private SimpleDraweeView mIcon;
    private TextView mTime;
    private IconTextView mContent;
    private TextView mTheme;
    private TextView mPraiseNumTv;
    private TextView mComment;
    private View mPhotoContainer;
    private SimpleDraweeView mContentPhoto1;
    private SimpleDraweeView mContentPhoto2;
    private SimpleDraweeView mContentPhoto3;
    /**
     * Callback target for theme clicks; it is package-private and set only by the constructor.
     */
    IMyTopicView mView;

    public MytopicHolder(IMyTopicView view) {
        this.mView = view;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_my);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_pic);
        mTime = (TextView) view.findViewById(R.id.type_item_common_head_time);
        mContent = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        mTheme = (TextView) view.findViewById(R.id.item_topic_my_theme);
        mTheme.setOnClickListener(this);
        mPraiseNumTv = (TextView) view.findViewById(R.id.item_topic_themedetail_praise_num);
        mComment = (TextView) view.findViewById(R.id.item_topic_themedetail_comment_num);
        mPhotoContainer = view.findViewById(R.id.item_topiclist_pic);
        mContentPhoto1 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon1);
        mContentPhoto2 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon2);
        mContentPhoto3 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon3);
        // nextInt(4) picks an index from 0 to 3, so Constants.mThemeRes needs at least four
        // entries. Because this runs in initView rather than refreshView, a reused row keeps the
        // same background even as its data changes.
        mTheme.setBackgroundResource(Constants.mThemeRes[new Random().nextInt(4)]);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        // A missing icon clears the avatar instead of leaving the previous row's image.
        if (!StringUtil.isEmpty(data.getUserIcon())) {
            mIcon.setImageURI(Uri.parse(data.getUserIcon()));
        } else {
            mIcon.setImageURI((Uri) null);
        }
        List<ImageView> photoList = data.getPhotoList();
        if(photoList!=null&&photoList.size()>0){
            // The photo count decides how many slots are filled: 1 hides the second and third
            // slots, 2 hides only the third, and 3 or more shows the first three photos. Photos
            // beyond the third are not shown.
            switch (photoList.size()){
                case 1:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    // INVISIBLE rather than GONE leaves the empty slots' space in place.
                    mContentPhoto2.setVisibility(View.INVISIBLE);
                    mContentPhoto3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI(Uri.parse(photoList.get(1).getSmallPhotoUrl()));
                    // Visibility is restored here because a recycled row may have hidden this slot
                    // for a one-photo item.
                    mContentPhoto2.setVisibility(View.VISIBLE);
                    mContentPhoto3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI(Uri.parse(photoList.get(1).getSmallPhotoUrl()));
                    mContentPhoto3.setImageURI(Uri.parse(photoList.get(2).getSmallPhotoUrl()));
                    mContentPhoto2.setVisibility(View.VISIBLE);
                    mContentPhoto3.setVisibility(View.VISIBLE);
                    break;
            }
            mPhotoContainer.setVisibility(View.VISIBLE);
        }else{
            // With no photos, the whole strip collapses with GONE; the individual slots are left
            // as they were.
            mPhotoContainer.setVisibility(View.GONE);
        }
        if(data.getShowType()==1){
            mContent.setTextWithIcon(data.getContent());
        }else{
            mContent.setText(data.getContent());
        }
        // The raw comment total is shown, with no upper cap.
        mComment.setText(data.getCommentTotal() + "");
        // The relative time from TimeUtil.whatTime is followed by the fixed suffix " 发布的话题".
        mTime.setText(TimeUtil.whatTime(data.getCrateTime()) + " 发布的话题");
        mTheme.setText(data.getThemeName());
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches here is treated as a theme click, since the theme label is the
        // only view registered with this listener.
        mView.onClickTheme(getData());
    }
}
