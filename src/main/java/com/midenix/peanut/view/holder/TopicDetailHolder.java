/*
 * Binds one comment of a topic (BbsCommentView) into the item_topic_reply row and routes its three
 * buttons to the ITopicDetailView host. refreshView shows the delete button only for the signed-in
 * user's own comments and formats the creation time through TimeUtil. It renders the body with
 * smiley spans, and when isReplay is 0 it prefixes the body with the reply label and the target's
 * nickname in a highlight color. onClick hands the bound comment back to the host for replying or
 * deleting, or opens the sender's space.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicDetailView;

/**
 * Description: 话题的评论的每一项
 */
public class TopicDetailHolder extends BaseHolder<BbsCommentView> implements View.OnClickListener {

    private TextView mContent;
    private View mDelete;
    private TextView mNickName;
    private TextView mTime;
    private SimpleDraweeView mIcon;
    /**
     * Host for reply, delete and navigation callbacks, supplied by the constructor.
     */
    private ITopicDetailView mView;

    public TopicDetailHolder(ITopicDetailView view) {
        mView = view;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_reply);
        mDelete = view.findViewById(R.id.item_topic_reply_delete);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.item_topic_reply_icon);
        mNickName = (TextView) view.findViewById(R.id.item_topic_reply_nickname);
        mTime = (TextView) view.findViewById(R.id.item_topic_reply_time);
        mContent = (TextView) view.findViewById(R.id.item_topic_reply_content);
        // The reply button has no field of its own. It is found here only to attach the listener,
        // and its id is one of the three that onClick switches on.
        view.findViewById(R.id.item_topic_reply_reply).setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        BbsCommentView data = getData();
        mNickName.setText(data.getSendNickName());
        mTime.setText(TimeUtil.whatTime(data.getCreateTime()));
        String userId = MyApplication.getInstance().getUser_2().getUserId();
        // Delete is offered only when a signed-in user id is non-empty and equals the comment's
        // sender id. An empty id always hides it with GONE.
        if (!StringUtil.isEmpty(userId) && userId.equals(data.getSendUserId())) {
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }
        // With no sender icon, the avatar is cleared.
        if (!StringUtil.isEmpty(data.getSendUserIcon())) {
            mIcon.setImageURI(Uri.parse(data.getSendUserIcon()));
        } else {
            mIcon.setImageURI((Uri) null);
        }
        CharSequence content = data.getContent();
        // An isReplay value of 0 selects the reply form, with the prefix and the colored name. Any
        // other value renders the raw content with smileys only.
        if (data.getIsReplay() == 0) {
            content = getReplyContent(data.getToNickName(), content);
        } else {
            content =SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(content, UIUtils.dip2px(40), UIUtils.dip2px(40));
        }
        mContent.setText(content);
    }

    private CharSequence getReplyContent(CharSequence toUserName, CharSequence content) {
        // Builds the label, a space, the target name, a colon and then the content. For example,
        // with a two-character label and the name "Amy", the name occupies indexes 3 to 6.
        CharSequence text = (UIUtils.getString(R.string.reply)) + " " + toUserName + ":" + content;
        SpannableStringBuilder msp = new SpannableStringBuilder(text);
        // The color span runs from index 3 to the name length plus 3. It covers exactly the name
        // only when the label and its following space take three characters.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")), 3, toUserName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Smiley icons are sized 40dp square, converted to pixels with dip2px, the same size the
        // non-reply branch uses.
        return SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(msp,text, UIUtils.dip2px(40), UIUtils.dip2px(40));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_topic_reply_reply:
                mView.onReplyComment(getData());
                break;
            case R.id.item_topic_reply_icon:
                User user = MyApplication.getInstance().getUser_2();
                // Tapping the avatar does nothing when no user is signed in, the user id is null,
                // or the comment is the user's own. Only other senders' spaces are opened.
                if (user == null || user.getUserId() == null || user.getUserId().equals(getData().getSendUserId())) {
                    break;
                }
                mView.clickStartActivity(IntentUtils.getSpaceIntent(getData().getSendUserId()));
                break;
            case R.id.item_topic_reply_delete:
                mView.onDelComment(getData());
                break;
        }
    }
}
