/*
 * Shows one topic and its paged comment list, and lets the user comment, reply, delete or report.
 * onCreate reads the topic id and asks TopicDetailPresenter for the topic, the first comment page
 * and the remind state. The presenter answers through the ITopicDetailView callbacks, which fill
 * the list header or the CommentAdapter. mPage is the page the next load asks for: it starts at 1,
 * moves forward only after a full page arrives, and goes back to 1 after a successful comment so
 * the list reloads from the top. mReplyComment and mDelCommentView carry the chosen comment from
 * the click handler to the send or delete result.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.adapter.TopicDetailHeaderAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.presenter.TopicDetailPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicDetailView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.TopicDetailHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 话题详情: 话题内容和图片, 评论列表, 评论/回复, 删除, 举报.
 * KEY_TOPIC_TOPICID 话题id, KEY_FLAG 8193 表示从评论按钮进入(直接弹出输入框).
 * 返回 4352 话题已删除, 4361 带 KEY_TOPIC_COMMENT_NUMBER 评论数.
 */
public class TopicDetailActivity extends BaseActivity implements ITopicDetailView, View.OnClickListener,
        ChatInputBox.ChatInputBoxListener {

    private NavigationBar mNavigationBar;
    private ListView mListView;
    private ChatInputBox mInputBox;
    private SimpleDraweeView mIcon;
    private TextView mNickName;
    private TextView mTime;
    private TextView mContent;
    private RecyclerView mPhotos;
    private TextView mCommentNum;
    /**
     * Shown only on the signed-in user's own topic, while mReport is shown on anyone else's;
     * refreshTopicView decides which.
     */
    private View mDelete;
    private View mReport;

    private TopicDetailPresenter mPresenter;
    private CommentAdapter mAdapter;
    private String mTopicId;
    /**
     * Null until the presenter delivers the topic. The avatar, report and send handlers check it,
     * and changeCommentNum does nothing while it is null.
     */
    private BbsTopicView mTopic;
    //被回复的评论, 为空时评论话题本身
    private BbsCommentView mReplyComment;
    /**
     * Comment confirmed for deletion, kept so onDelCommentSuccess can remove that same row from
     * the adapter.
     */
    private BbsCommentView mDelCommentView;
    /**
     * Page number the next comment request asks for, starting at 1.
     */
    private int mPage = 1;
    /**
     * Comments per page; a reply with fewer than this means there is no further page to fetch.
     */
    private final int PAGESIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        mTopicId = getIntent().getStringExtra("KEY_TOPIC_TOPICID");
        initView();
        mPresenter = new TopicDetailPresenter(this);
        int width = MyApplication.SCREEN_WIDTH;
        // The photo size asked for is the screen width by four fifths of it, e.g. 1080 wide gives
        // 864 high.
        mPresenter.getBbsTopic(mTopicId, width, (int) (width / 1.25f));
        // Requested while mPage is still 1, so refreshReplyView builds a fresh adapter from this
        // first page.
        mPresenter.getBbsCommentList(mTopicId, mPage, PAGESIZE);
        mPresenter.getBbsUserRemind();
        // 从评论按钮进来, 直接打开输入框
        if (getIntent().getIntExtra("KEY_FLAG", 0) == 8193) {
            mInputBox.openKeyBoard();
        }
    }

    /**
     * Finds the views, sets the input box up for plain text comments, and inflates the topic
     * header into the list.
     */
    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        mListView = (ListView) findViewById(R.id.a_topic_detail_listview);
        mInputBox = (ChatInputBox) findViewById(R.id.a_topic_detail_input);
        mInputBox.setListener(this);
        mInputBox.hidenAddViewBtn();
        mInputBox.hidenSoundSwitch(true);
        mInputBox.setInputEtHint("评论");

        View header = UIUtils.inflate(R.layout.activity_topic_detail_header);
        mIcon = (SimpleDraweeView) header.findViewById(R.id.a_topic_detail_icon);
        mNickName = (TextView) header.findViewById(R.id.a_topic_detail_nickname);
        mTime = (TextView) header.findViewById(R.id.a_topic_detail_time);
        mContent = (TextView) header.findViewById(R.id.a_topic_detail_content);
        mPhotos = (RecyclerView) header.findViewById(R.id.a_topic_detail_photos);
        mPhotos.setLayoutManager(new LinearLayoutManager(this));
        // The photo list lives inside a ListView header, so its own nested scrolling is turned off
        // and the outer list scrolls.
        mPhotos.setNestedScrollingEnabled(false);
        mCommentNum = (TextView) header.findViewById(R.id.a_topic_detail_comment_num);
        mDelete = header.findViewById(R.id.a_topic_detail_delete);
        mReport = header.findViewById(R.id.a_topic_detail_report);
        mIcon.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mReport.setOnClickListener(this);
        // Added before setAdapter, which older ListView versions require; the false flag keeps the
        // header from being selectable.
        mListView.addHeaderView(header, null, false);
        // Starts empty; refreshReplyView replaces it when the first page arrives.
        mAdapter = new CommentAdapter(mListView, new ArrayList<BbsCommentView>());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                mInputBox.closeKeyBoard();
                finish();
                break;
            case R.id.navi_right_btn:
                // Opens the reminders screen and hides the reminder button straight away.
                startActivityForResult(new Intent(getApplicationContext(), TopicAlertActivity.class), 4224);
                refreshReminds(false);
                break;
            case R.id.a_topic_detail_icon:
                if (mTopic != null) {
                    clickStartActivity(IntentUtils.getSpaceIntent(mTopic.getUserId()));
                }
                break;
            case R.id.a_topic_detail_delete:
                // The presenter is called only on confirm; the outcome comes back through
                // onDelTopicSuccess or onDelTopicFail.
                DialogUtils.showDialogFragment("确定要删除这个话题吗？", new DialogUtils.MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        mPresenter.deleteTopic(mTopicId);
                        dialog.dismiss();
                    }
                }, getSupportFragmentManager());
                break;
            case R.id.a_topic_detail_report:
                if (mTopic != null) {
                    DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {
                        @Override
                        public void onReport(int reportType) {
                            // Sends the topic id, its text, the fixed value 2, the chosen report
                            // type, and the author's id and name.
                            mPresenter.report(mTopic.getTopicId(), mTopic.getContent(), 2, reportType,
                                    mTopic.getUserId(), mTopic.getNickName());
                        }
                    }).showAtLocation(mListView, Gravity.CENTER, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTopicView(BbsTopicView topicView) {
        if (topicView == null) {
            return;
        }
        mTopic = topicView;
        if (!StringUtil.isEmpty(mTopic.getUserIcon())) {
            mIcon.setImageURI(Uri.parse(mTopic.getUserIcon()));
        }
        mNickName.setText(mTopic.getNickName());
        mTime.setText(TimeUtil.whatTime(mTopic.getCrateTime()));
        if (!StringUtil.isEmpty(mTopic.getContent())) {
            mContent.setText(SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(mTopic.getContent()));
        }
        List<String> urls = new ArrayList<String>();
        if (mTopic.getPhotoList() != null) {
            for (ImageView photo : mTopic.getPhotoList()) {
                // The big photo URLs are listed; a topic without a photo list gets an empty
                // adapter and the photo area is hidden.
                urls.add(photo.getBigPhotoUrl());
            }
        }
        mPhotos.setAdapter(new TopicDetailHeaderAdapter(urls));
        mPhotos.setVisibility(urls.size() > 0 ? View.VISIBLE : View.GONE);
        showCommentNum();
        // 自己的话题可以删除, 别人的话题可以举报
        String myId = MyApplication.getInstance().getUser_2().getUserId();
        // An empty signed-in user id counts as not the author, so the report button is shown
        // instead of delete.
        boolean isMine = !StringUtil.isEmpty(myId) && myId.equals(mTopic.getUserId());
        mDelete.setVisibility(isMine ? View.VISIBLE : View.GONE);
        mReport.setVisibility(isMine ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads mTopic without a check, so it must only be called after mTopic is set, as
     * refreshTopicView and changeCommentNum do.
     */
    private void showCommentNum() {
        mCommentNum.setText("评论 " + mTopic.getCommentTotal());
    }

    /**
     * 评论数变化后告诉上一个页面
     */
    private void changeCommentNum(int change) {
        if (mTopic == null) {
            return;
        }
        // Clamped at zero, e.g. a total of 0 with change -1 stays 0 instead of becoming -1.
        mTopic.setCommentTotal(Math.max(0, mTopic.getCommentTotal() + change));
        showCommentNum();
        Intent data = new Intent();
        data.putExtra("KEY_TOPIC_COMMENT_NUMBER", mTopic.getCommentTotal());
        // The result is replaced on every change, so the calling screen receives the latest total.
        setResult(4361, data);
    }

    @Override
    public void onTopicNotFound() {
        UIUtils.showToastSafe("话题不存在或已被删除");
        // Same result code as a successful topic delete, so the caller treats a missing topic as
        // deleted.
        setResult(4352);
        finish();
    }

    @Override
    public void refreshReplyView(List<BbsCommentView> commentViews) {
        // Page 1 replaces the whole adapter, which drops the old rows, e.g. after
        // onSendCommentSuccess resets mPage. Later pages are handed to onLoadMoreFinish together
        // with the page size.
        if (mPage == 1) {
            mAdapter = new CommentAdapter(mListView, commentViews == null ? new ArrayList<BbsCommentView>() : commentViews);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.onLoadMoreFinish(commentViews, PAGESIZE);
        }
        // 满一页才翻页
        if (commentViews != null && commentViews.size() >= PAGESIZE) {
            // With PAGESIZE 10, a page of 10 moves mPage from 1 to 2, while a page of 7 leaves it,
            // so the next load asks for the same page again.
            mPage++;
        }
    }

    @Override
    public void onCommentListNotFound() {
        // No comments found: page 1 empties the list, and a later page ends the load-more with an
        // empty list.
        if (mPage == 1) {
            mAdapter.clearData();
        } else {
            mAdapter.onLoadMoreFinish(Collections.<BbsCommentView>emptyList(), PAGESIZE);
        }
    }

    @Override
    public void refreshReminds(boolean hasReminds) {
        // INVISIBLE rather than GONE keeps the button's space in the navigation bar.
        mNavigationBar.setRightBtnVisiable(hasReminds ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void clickStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onReplyComment(BbsCommentView data) {
        // Remembers the target comment so sendMsg replies to its sender, and puts the sender's
        // name in the hint.
        mReplyComment = data;
        mInputBox.setInputEtHint("回复 " + data.getSendNickName());
        mInputBox.openKeyBoard();
    }

    @Override
    public void onDelComment(final BbsCommentView data) {
        DialogUtils.showDialogFragment("确认要删除吗？", new DialogUtils.MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                // Stored only on confirm, so a cancelled dialog leaves mDelCommentView unchanged.
                mDelCommentView = data;
                mPresenter.delComment(data.getCommentId());
                dialog.dismiss();
            }
        }, getSupportFragmentManager());
    }

    //发送评论或回复
    @Override
    public void sendMsg(String msg) {
        // Nothing is sent before the topic has loaded, because the receiver id and the theme id
        // come from it.
        if (mTopic == null) {
            return;
        }
        String topicContent = mTopic.getContent() == null ? "" : mTopic.getContent();
        // Only the first 38 characters of the topic text go with the comment, e.g. a 50-character
        // topic sends characters 0 to 37.
        if (topicContent.length() > 38) {
            topicContent = topicContent.substring(0, 38);
        }
        // A reply goes to the comment's sender with a last argument of 0; a plain comment goes to
        // the topic author with 1.
        if (mReplyComment != null) {
            mPresenter.sendComment(msg, mReplyComment.getSendUserId(), mTopic.getThemeId(), mTopicId, topicContent, 0);
        } else {
            mPresenter.sendComment(msg, mTopic.getUserId(), mTopic.getThemeId(), mTopicId, topicContent, 1);
        }
        mInputBox.closeKeyBoard();
    }

    @Override
    public void onSendCommentSuccess() {
        UIUtils.showToastSafe("评论成功");
        // Clears the reply target and hint, adds one to the count, and reloads from page 1 so the
        // new comment shows up.
        mReplyComment = null;
        mInputBox.setInputEtHint("评论");
        changeCommentNum(1);
        mPage = 1;
        mPresenter.getBbsCommentList(mTopicId, mPage, PAGESIZE);
    }

    @Override
    public void onSendCommentFail() {
        UIUtils.showToastSafe("评论失败");
    }

    @Override
    public void onDelCommentSuccess() {
        UIUtils.showToastSafe("删除成功");
        // Removes the row stored by onDelComment and lowers the count by one.
        mAdapter.removeItem(mDelCommentView);
        changeCommentNum(-1);
    }

    @Override
    public void onDelCommentFail() {
        UIUtils.showToastSafe("删除失败");
    }

    @Override
    public void onDelTopicSuccess() {
        UIUtils.showToastSafe("删除成功");
        setResult(4352);
        finish();
    }

    @Override
    public void onDelTopicFail() {
        UIUtils.showToastSafe("删除失败");
    }

    @Override
    public void onReportContentSuccess() {
        UIUtils.showToastSafe("举报成功");
    }

    @Override
    public void onReportContentFail() {
        UIUtils.showToastSafe("举报失败");
    }

    @Override
    public void clickInputBtn(int viewId) {
        // 表情区和键盘二选一
        if (mInputBox.selectAreaIsShow()) {
            mInputBox.showSelectArea(false);
            mInputBox.openKeyBoard();
        } else {
            mInputBox.closeKeyBoard();
            mInputBox.showSelectArea(true);
        }
    }

    @Override
    public void onTouchEditText() {
        // Touching the text field hides the select area so the keyboard can take its place.
        mInputBox.showSelectArea(false);
    }

    @Override
    public void startCamera() {
    }

    @Override
    public void starAlbum() {
    }

    @Override
    public void clickGift() {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open select area; only the next back leaves the screen.
        if (mInputBox.selectAreaIsShow()) {
            mInputBox.showSelectArea(false);
            mInputBox.closeAllSelectInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows are TopicDetailHolder instances, each given this activity; the list's load-more asks
     * the presenter for the page held in mPage.
     */
    class CommentAdapter extends DefaultAdapter<BbsCommentView> {

        public CommentAdapter(AbsListView listView, List<BbsCommentView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicDetailHolder(TopicDetailActivity.this);
        }

        @Override
        public void onLoadMore() {
            // mPage here is the page refreshReplyView moved to after the last full page.
            mPresenter.getBbsCommentList(mTopicId, mPage, PAGESIZE);
        }
    }
}
