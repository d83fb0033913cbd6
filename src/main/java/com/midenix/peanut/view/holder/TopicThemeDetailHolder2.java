/*
 * Binds one topic (BbsTopicView) into the item_topic_themedetail2 row and forwards avatar, praise,
 * comment and report taps to the ITopicThemeDetailView host. It fills the same fields as
 * TopicThemeDetailHolder except that the photos go into a RecyclerView grid. On every refresh that
 * has photos, showNotePhotos builds a new grid layout manager and a new
 * TopicThemeDetailRecycleViewAdapter, so the number of photos is not capped at three. Tapping a
 * photo reports the bound topic and this holder's position to the host.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.TopicThemeDetailRecycleViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.custome.MyGridLayoutManager;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

/**
 * Description: 话题下列表显示项
 */
public class TopicThemeDetailHolder2 extends BaseHolder<BbsTopicView> implements View.OnClickListener {

    private SimpleDraweeView mIcon;
    private TextView mNickName;
    private TextView mTime;
    private IconTextView mContent;

    private TextView mLocationTv;
    private TextView mAgeTv;
    private ImageView mPraiseIconIv;
    private TextView mPraiseNumTv;
    private TextView mComment;
    /**
     * Host for navigation, praise, comment, report and photo-tap callbacks, set by the
     * constructor.
     */
    ITopicThemeDetailView mView;
    /**
     * Photo grid. It gets a fresh layout manager and adapter each time refreshView finds at least
     * one photo.
     */
    private RecyclerView mRecycleView;

    public TopicThemeDetailHolder2(ITopicThemeDetailView view) {
        mView = view;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_themedetail2);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_pic);
        mNickName = (TextView) view.findViewById(R.id.type_item_common_head_nick);
        mTime = (TextView) view.findViewById(R.id.type_item_common_head_time);
        mLocationTv = (TextView) view.findViewById(R.id.type_item_common_head_location);
        mAgeTv = (TextView) view.findViewById(R.id.type_item_common_head_age);
        mContent = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        mPraiseIconIv = (ImageView) view.findViewById(R.id.item_topic_themedetail_praise_icon);
        mPraiseNumTv = (TextView) view.findViewById(R.id.item_topic_themedetail_praise_num);
        mComment = (TextView) view.findViewById(R.id.item_topic_themedetail_comment_num);

        // The grid uses the item_topiclist_pic id, the same id the other topic holders use for
        // their photo strip.
        mRecycleView = (RecyclerView) view.findViewById(R.id.item_topiclist_pic);

        mIcon.setOnClickListener(this);
        view.findViewById(R.id.item_topic_themedetail_praise).setOnClickListener(this);
        // Report is the extra action this layout adds over TopicThemeDetailHolder.
        view.findViewById(R.id.item_topic_themedetail_report).setOnClickListener(this);
        view.findViewById(R.id.item_topic_themedetail_comment).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        if (!StringUtil.isEmpty(data.getUserIcon())) {
            mIcon.setImageURI(Uri.parse(data.getUserIcon()));
        } else {
            mIcon.setImageURI((Uri) null);
        }

        List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
        // The grid is rebuilt only when there is at least one photo. With a null or empty list it
        // is hidden with GONE and keeps its earlier adapter.
        if (photoList != null && photoList.size() > 0) {
            showNotePhotos(mRecycleView, photoList);
            mRecycleView.setVisibility(View.VISIBLE);
        } else {
            mRecycleView.setVisibility(View.GONE);
        }
        if (data.getShowType() == 1) {
            mContent.setTextWithIcon(data.getContent());
        } else {
            mContent.setText(data.getContent());
        }

        // Concatenating with "" turns the total into text, so setText never receives a bare number
        // it could take as a resource id.
        mComment.setText("" + data.getCommentTotal());
        mTime.setText(TimeUtil.whatTime(data.getCrateTime()));
        mNickName.setText(data.getNickName());
        // Province and city are joined with no separator. Either part may be missing, and when
        // both are missing the empty string clears the earlier location.
        String location = "";
        if (!StringUtil.isEmpty(data.getProvinceName())) {
            location = data.getProvinceName();
        }
        if (!StringUtil.isEmpty(data.getCityName())) {
            location += data.getCityName();
        }
        mLocationTv.setText(location);
        mAgeTv.setText(data.getAge() + "岁");
    }

    private void showNotePhotos(RecyclerView mRecyclerView, List<com.midenix.peanut.model.bean.ImageView> photos) {
        int count = photos.size();

        // The column count follows the photo count. One photo gets one column, exactly four get
        // two columns to form a 2 by 2 block, and any other count gets three. For example, 2
        // photos make one row of three columns with one left empty, and 5 photos make two rows of
        // three.
        int phoneSpanCount = 3;
        if (count == 1) {
            phoneSpanCount = 1;
        } else if(count == 4) {
            phoneSpanCount = 2;
        }

        // The layout manager is built with the application context rather than an Activity. The
        // photo count is passed to it as well.
        GridLayoutManager gridLayoutManager = new MyGridLayoutManager(MyApplication.getInstance(), phoneSpanCount, photos.size());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter the grid's
        // own size, so it can skip re-measuring on such changes.
        mRecyclerView.setHasFixedSize(true);
        TopicThemeDetailRecycleViewAdapter topicThemeDetailRecycleViewAdapter = new TopicThemeDetailRecycleViewAdapter(mRecyclerView, photos);
        topicThemeDetailRecycleViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped photo's index is not forwarded. The host gets the topic and the
                // holder's list position, both read when the tap happens.
                mView.onPhotoItemClick(getData(), getPosition());
            }
        });
        mRecyclerView.setAdapter(topicThemeDetailRecycleViewAdapter);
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
                mView.onClickSendComment(getData(), getPosition());
                break;
            case R.id.item_topic_themedetail_report:// 话题举报
                mView.onClickReport(getData());
                break;
        }
    }
}
