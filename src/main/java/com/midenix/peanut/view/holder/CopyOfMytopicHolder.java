/*
 * Renders one of the user's own topics as a timeline-style row: initView inflates the row and
 * caches its views, and refreshView fills them from the bound BbsTopicView. The date column and
 * its two connector lines appear only when the item's show-date flag is set. A thumbnail of the
 * first photo appears when any photos exist. The comment count is capped at 99+, and the content
 * is drawn either with icons or as plain text depending on the show type.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.Calendar;
import java.util.List;

public class CopyOfMytopicHolder extends BaseHolder<BbsTopicView> {
    private View mLineTop;
    private View mLineLeft;
    private TextView mTvDate;
    private TextView mTvMonth;
    private TextView mTvComments;
    private IconTextView mTvContent;
    private SimpleDraweeView mIvContent;
    private View mLeft;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_mytopic);
        mLineTop = view.findViewById(R.id.item_mytopic_line_top);
        mLineLeft = view.findViewById(R.id.item_mytopic_line_left);
        mLeft = view.findViewById(R.id.item_mytopic_left);
        mTvDate = (TextView) view.findViewById(R.id.item_mytopic_date);
        mTvMonth = (TextView) view.findViewById(R.id.item_mytopic_month);
        mTvContent = (IconTextView) view.findViewById(R.id.item_mytopic_content_text);
        mTvComments = (TextView) view.findViewById(R.id.item_mytopic_comments);
        mIvContent = (SimpleDraweeView) view.findViewById(R.id.item_mytopic_content_icon);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView info = getData();

        //显示时间
        if (info.isShowDate()) {
            mLeft.setVisibility(View.VISIBLE);
            mLineTop.setVisibility(View.VISIBLE);
            mLineLeft.setVisibility(View.VISIBLE);
            // Calendar.getInstance uses the device's default time zone, so the day and month shown
            // depend on it; getCrateTime is read as epoch milliseconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(info.getCrateTime());
            // A timestamp that falls on March 5 yields date "5" and month "3".
            mTvDate.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based
            mTvMonth.setText("" + (calendar.get(Calendar.MONTH) + 1));
        } else {
            // INVISIBLE rather than GONE keeps the left column's space, so the content stays
            // aligned with rows that do show a date.
            mLeft.setVisibility(View.INVISIBLE);
            mLineTop.setVisibility(View.INVISIBLE);
            mLineLeft.setVisibility(View.INVISIBLE);
        }

        //显示图片
        List<ImageView> photoList = info.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            // Only the first photo's small URL is used; any further photos are ignored.
            mIvContent.setImageURI(Uri.parse(photoList.get(0).getSmallPhotoUrl()));
            mIvContent.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the thumbnail's space, and it also hides a thumbnail left over from a
            // previously bound item.
            mIvContent.setVisibility(View.GONE);
        }

        //评论数量
        if (info.getCommentTotal() > 99) {
            // Counts above 99 collapse to a fixed label: 150 shows "99+", while 99 shows "99".
            mTvComments.setText("99+");
        } else {
            mTvComments.setText(info.getCommentTotal() + "");
        }

        //显示内容
        if (info.getShowType() == 1) {
            // Show type 1 routes the content through setTextWithIcon; every other value is set as
            // plain text.
            mTvContent.setTextWithIcon(info.getContent());
        } else {//纯文本
            mTvContent.setText(info.getContent());
        }
    }

}
