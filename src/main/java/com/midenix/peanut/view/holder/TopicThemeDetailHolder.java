/*
 * Binds one topic (BbsTopicView) into the item_topic_themedetail row shown under a theme, and
 * forwards taps to the ITopicThemeDetailView host. refreshView fills the avatar, up to three small
 * photos, the content, the comment count, the relative time, the nickname, a location built from
 * province and city, and the age. Unlike TopicHolder, unused photo slots are hidden with INVISIBLE
 * instead of cleared. Taps on the avatar, the praise area and the comment area pass the bound
 * topic back to the host, and the comment tap also passes the holder's position.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

/**
 * Description: 话题下列表显示项
 */
public class TopicThemeDetailHolder extends BaseHolder<BbsTopicView> implements View.OnClickListener {

    private SimpleDraweeView mIcon;
    private TextView mNickName;
    private TextView mTime;
    private IconTextView mContent;
    private View mPhotoContainer;
    private SimpleDraweeView mContentPhoto1;
    private SimpleDraweeView mContentPhoto2;
    private SimpleDraweeView mContentPhoto3;
    private TextView mLocationTv;
    private TextView mAgeTv;
    private ImageView mPraiseIconIv;
    private TextView mPraiseNumTv;
    private TextView mComment;
    /**
     * Host that receives space navigation, praise and comment requests. It is set by the
     * constructor.
     */
    ITopicThemeDetailView mView;

    public TopicThemeDetailHolder(ITopicThemeDetailView view) {
        mView = view;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_themedetail);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_pic);
        mNickName = (TextView) view.findViewById(R.id.type_item_common_head_nick);
        mTime = (TextView) view.findViewById(R.id.type_item_common_head_time);
        mLocationTv = (TextView) view.findViewById(R.id.type_item_common_head_location);
        mAgeTv = (TextView) view.findViewById(R.id.type_item_common_head_age);
        mContent = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        mPraiseIconIv = (ImageView) view.findViewById(R.id.item_topic_themedetail_praise_icon);
        mPraiseNumTv = (TextView) view.findViewById(R.id.item_topic_themedetail_praise_num);
        mComment = (TextView) view.findViewById(R.id.item_topic_themedetail_comment_num);
        mPhotoContainer = view.findViewById(R.id.item_topiclist_pic);
        mContentPhoto1 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon1);
        mContentPhoto2 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon2);
        mContentPhoto3 = (SimpleDraweeView) view.findViewById(R.id.item_topic_content_icon3);
        mIcon.setOnClickListener(this);
        // The praise and comment areas are looked up only to attach listeners, and their ids are
        // the ones onClick switches on.
        view.findViewById(R.id.item_topic_themedetail_praise).setOnClickListener(this);
        view.findViewById(R.id.item_topic_themedetail_comment).setOnClickListener(this);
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
        if (photoList != null && photoList.size() > 0) {

            // One photo hides slots two and three, and two photos show slot two and hide slot
            // three. Three or more photos show all three slots and ignore photos past index 2.
            // INVISIBLE keeps each hidden slot's space, so the visible photos keep their positions
            // in the row.
            switch (photoList.size()) {
                case 1:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    // The first slot is never hidden. That is why only slots two and three have
                    // their visibility set again in the other branches.
                    mContentPhoto2.setVisibility(View.INVISIBLE);
                    mContentPhoto3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mContentPhoto1.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
                    mContentPhoto2.setImageURI(Uri.parse(photoList.get(1).getSmallPhotoUrl()));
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
        } else {
            mPhotoContainer.setVisibility(View.GONE);
        }
        if (data.getShowType() == 1) {
            mContent.setTextWithIcon(data.getContent());
        } else {
            mContent.setText(data.getContent());
        }

        // Concatenating with "" turns the total into text before setText. If the total were an int
        // passed directly, TextView would treat it as a resource id.
        mComment.setText("" + data.getCommentTotal());
        mTime.setText(TimeUtil.whatTime(data.getCrateTime()));
        mNickName.setText(data.getNickName());
        // Province and city are joined with no separator, and either may be missing. For example,
        // "Zhejiang" and "Hangzhou" give "ZhejiangHangzhou", a city alone gives just the city, and
        // neither gives an empty string that clears the earlier text.
        String location = "";
        if (!StringUtil.isEmpty(data.getProvinceName())) {
            location = data.getProvinceName();
        }
        if (!StringUtil.isEmpty(data.getCityName())) {
            location += data.getCityName();
        }
        mLocationTv.setText(location);
        // The age is followed by a fixed suffix with no space between them.
        mAgeTv.setText(data.getAge() + "岁");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_topic_pic:
                mView.clickStartActivity(IntentUtils.getSpaceIntent(getData().getUserId()));
                break;
            case R.id.item_topic_themedetail_praise:
                mView.onClickPraise(getData());
                break;
            case R.id.item_topic_themedetail_comment:
                // Only the comment action passes getPosition() along with the topic; praise and
                // avatar taps pass the topic alone.
                mView.onClickSendComment(getData(),getPosition());
                break;
        }
    }
}
