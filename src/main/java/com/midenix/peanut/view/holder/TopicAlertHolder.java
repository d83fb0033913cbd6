/*
 * Binds one reminder entry (BbsUserRemindView) into the item_alert row. initView inflates the
 * layout and caches its child views, and refreshView fills them from getData(), so initView must
 * have run first. The right side shows either the topic's first photo or its text, never both.
 * Tapping the sender icon asks the hosting ITopicAlertView to start the sender's space screen.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicAlertView;

public class TopicAlertHolder extends BaseHolder<BbsUserRemindView> implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvContent;
    private SimpleDraweeView mIcon1;
    private SimpleDraweeView mIconRight;
    private View mRemindView;

    /**
     * Host that receives navigation requests. It is set once in the constructor and used only by
     * onClick.
     */
    ITopicAlertView mActivity;
    
    
    public TopicAlertHolder(ITopicAlertView activity) {
        mActivity = activity;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_alert);
        mIcon1 = (SimpleDraweeView) view.findViewById(R.id.item_alert_icon_one);
        mRemindView = view.findViewById(R.id.item_alert_remind);
        mTvTitle = (TextView) view.findViewById(R.id.item_alert_title);
        mTvDesc = (TextView) view.findViewById(R.id.item_alert_desc);
        mTvContent = (TextView) view.findViewById(R.id.item_alert_content);
        mIconRight = (SimpleDraweeView) view.findViewById(R.id.item_alert_icon_right);
        // Only the sender icon is wired to onClick, so it is the one view id the switch below has
        // to handle.
        mIcon1.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {

        // Any exception while binding is logged and swallowed. A bad entry can therefore leave the
        // row partly updated from its earlier data instead of crashing the list.
        try {
            BbsUserRemindView data = getData();
            // An isRead value of 0 hides the marker with INVISIBLE, which keeps its space so the
            // row layout does not shift. Any other value shows it.
            if (data.getIsRead() == 0) {
                mRemindView.setVisibility(View.INVISIBLE);
            } else {
                mRemindView.setVisibility(View.VISIBLE);
            }
            // With no sender icon, the image view is cleared.
            if (!StringUtil.isEmpty(data.getSendIcon())) {
                mIcon1.setImageURI(Uri.parse(data.getSendIcon()));
            } else {
                mIcon1.setImageURI((Uri) null);
            }
            mTvTitle.setText(data.getSendNickName());
            mTvDesc.setText(data.getRemindContent());
            // A topic with no first photo falls back to its text and hides the photo view with
            // GONE. Otherwise the photo replaces the text, which is hidden the same way.
            if (StringUtil.isEmpty(data.getTopicFirstPhoto())) {
                mTvContent.setText(data.getTopicContent());
                mTvContent.setVisibility(View.VISIBLE);
                mIconRight.setVisibility(View.GONE);
            }else{
                mIconRight.setVisibility(View.VISIBLE);
                mIconRight.setImageURI(Uri.parse(data.getTopicFirstPhoto()));
                mTvContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_alert_icon_one:
                // The sender id is read from getData() at click time, so it follows whatever data
                // was last bound to this holder.
                mActivity.clickStartActivity(IntentUtils.getSpaceIntent(getData().getSendUserId()));
                break;
        }
    }
}
