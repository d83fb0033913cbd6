/*
 * Shows the topics posted under one theme in a paged list, with a header that holds the user's
 * avatar and a shortcut to post a new topic. onCreate finds the theme in one of three ways: id and
 * name extras, a parcelable theme extra, or a theme fetch through the presenter that then reads
 * the theme from the content provider in afterGetBbsTheme. Each path ends in getBbsTopicList, and
 * the presenter answers through refreshTopiclist or an error callback. mPage, mAdapter and
 * mPositionClicked are shared between the list callbacks, the click handlers and onActivityResult,
 * which applies what child screens report back to the row that was last opened.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ThemeContract;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.presenter.TopicThemeDetailPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.TopicThemeDetailHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicThemeDetailActivity extends BaseActivity implements ITopicThemeDetailView ,View.OnClickListener{
    private ListView mListView;
    private TopicThemeDetailPresenter mPresenter;
    /**
     * Next page to request, starting at 1. refreshTopiclist advances it only after a full page,
     * and the 4353 result resets it to 1.
     */
    private int mPage = 1;
    private int PAGESIZE = 10;
    private BbsTheme mTheme;
    private TextView mThemeNameTV;
    private String mThemeName;
    private String mThemeId;
    private int mPhotoWidth;
    private SimpleDraweeView mHeaderIcon;
    private PopupWindow mPopubReport;
    private View mRemindView;

    private TextView mSendTopicNow;
    private static final int REQUESTCODE = 1000;

    private BbsTopicView mSendCommentBbsTopicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_tagdetail);
        Intent intent = getIntent();
        mTheme = intent.getParcelableExtra("KEY_PARCELABLE_TOPIC_THEME");
        mThemeId = intent.getStringExtra("KEY_TOPIC_THEMEID");
        mThemeName = intent.getStringExtra("KEY_TOPIC_THEMENAME");
        mPhotoWidth = UIUtils.dip2px(190);
        initView();
        mPresenter = new TopicThemeDetailPresenter(this);

        // When both the id and the name came as extras, they are used directly and no theme lookup
        // is done.
        if (mThemeName != null && mThemeId != null) {
            mThemeNameTV.setText(mThemeName);
            if (MyApplication.getInstance().getUserView() != null && !StringUtil.isEmpty(MyApplication.getInstance().getUserView().getUserIcon())) {

                mHeaderIcon.setImageURI(Uri.parse(MyApplication.getInstance().getUserView().getUserIcon()));
            }
            mPresenter.getBbsTopicList(mThemeId, mPhotoWidth,mPhotoWidth, mPage, PAGESIZE);
        } else {
            // With no theme at all, a progress dialog stays up until afterGetBbsTheme or
            // onGetBbsThemeError closes it. Either callback continues the setup or finishes the
            // screen.
            if (mTheme == null) {
                DialogUtils.showProgressFragment(null,getSupportFragmentManager());
                mPresenter.getBbsTheme();
            } else {
                mThemeId = mTheme.getThemeId();
                mThemeName = mTheme.getThemeName();
                initTheme();
                mPresenter.getBbsTopicList(mThemeId, mPhotoWidth,mPhotoWidth, mPage, PAGESIZE);
            }
        }

        // The reminder state is requested on every path, independent of how the theme was
        // resolved.
        mPresenter.getBbsUserRemind();
    }


    private void initTheme() {
        // Failures while filling the theme name or avatar are only logged, so a bad theme does not
        // stop the list request that follows.
        try {
            LogUtil.e(TAG, "initTheme---THEME-->" + mTheme);
            mThemeNameTV.setText(mTheme.getThemeName());
            if (MyApplication.getInstance().getUserView() != null && !StringUtil.isEmpty(MyApplication.getInstance().getUserView().getUserIcon())) {
                mHeaderIcon.setImageURI(Uri.parse(MyApplication.getInstance().getUserView().getUserIcon()));
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    private void initView() {
        findViewById(R.id.send_topic).setOnClickListener(this);
        findViewById(R.id.topic_remind).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mRemindView = findViewById(R.id.f_topic_remind);
        mThemeNameTV = (TextView) findViewById(R.id.topic_theme_name);
        mListView = (ListView) findViewById(R.id.a_topic_tagdetail_listview);
        // The header is added with isSelectable true, so it sits at the top of the list above
        // every topic row.
        View header = UIUtils.inflate(R.layout.item_topic_tagdetail_header2);
        mHeaderIcon = (SimpleDraweeView) header.findViewById(R.id.item_topic_tagdetail_header_icon);
        mSendTopicNow = (TextView) header.findViewById(R.id.send_topic_now);
        mSendTopicNow.setOnClickListener(this);
        mListView.addHeaderView(header, null, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Both the header shortcut and the top-bar button open the composer with the current
            // theme id and name.
            case R.id.send_topic_now:
            case R.id.send_topic:
                Intent intent = new Intent(getApplicationContext(), SendTopicActivity.class);
                intent.putExtra("KEY_TOPIC_THEMEID",mThemeId);
                intent.putExtra("KEY_TOPIC_THEMENAME",mThemeName);
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.topic_remind:
                startActivityForResult(new Intent(getApplicationContext(),TopicAlertActivity.class),4224);
                // The reminder dot is hidden as soon as the reminder screen opens. When that
                // screen returns, the 4373 branch fetches the state again and shows the dot if it
                // is still set.
                mRemindView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Index of the topic row last opened from the list, a photo or the comment button. It is set
     * right after the child screen launches, and the result arrives later, so it is in place when
     * onActivityResult reads it.
     */
    public int mPositionClicked;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code the child screen returned. Only the 4373 branch also checks
        // which request it answers.
        switch (resultCode){
            case 4373:
                if (requestCode == 4224) {
                    mPresenter.getBbsUserRemind();
                }
                break;
            case 4352:
                // Drops the row at the last opened index from the adapter.
                mAdapter.removeItem(mPositionClicked);
                break;
            case 4353:
                // Reloads from the first page, so refreshTopiclist builds a new adapter rather
                // than appending.
                mPage = 1;
                mPresenter.getBbsTopicList(mThemeId, mPhotoWidth,mPhotoWidth, mPage, PAGESIZE);
                break;
            case 4361:
                if (data != null) {
                    // A missing count reads as -1, and the row is then left unchanged.
                    int commentNumber = data.getIntExtra("KEY_TOPIC_COMMENT_NUMBER", -1);
                    if (commentNumber != -1) {
                        mAdapter.getData().get(mPositionClicked).setCommentTotal(commentNumber);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetTopicListError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onGetTopicListServerError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void afterGetBbsTheme() {
        DialogUtils.closeProgressFragment();
        // Reads the theme from the content provider by mThemeId after the presenter has fetched
        // the themes. If it is not found, the user gets a toast and the screen closes.
        mTheme = ThemeContract.getThemeById(getContentResolver(), mThemeId);
        if(mTheme ==null) {
            UIUtils.showToastSafe("未获取到相应主题");
            finish();
        }else {
            mThemeName = mTheme.getThemeName();
            // The theme setup and the first page request run inside a runnable handed to
            // UIUtils.post instead of running inline.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    initTheme();
                    mPresenter.getBbsTopicList(mThemeId, mPhotoWidth, mPhotoWidth,mPage, PAGESIZE);

                }
            });
        }
    }


    @Override
    public void onGetBbsThemeError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("未获取到相应主题");
        finish();
    }

    @Override
    public void onPhotoItemClick(BbsTopicView data, int position) {
        Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
        intent.putExtra("KEY_TOPIC_TOPICID",data.getTopicId());
        startActivityForResult(intent, 4249);
        mPositionClicked = position;

    }

    @Override
    public void refreshReminds(boolean hasReminds) {
        if (hasReminds) {
            mRemindView.setVisibility(View.VISIBLE);
        } else {
            mRemindView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void clickStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickPraise(BbsTopicView data) {

    }

    @Override
    public void onClickSendComment(BbsTopicView data,int position) {
        // Keeps the topic so that onSendCommentSuccess can raise its comment count.
        mSendCommentBbsTopicView = data;
        Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
        intent.putExtra("KEY_TOPIC_TOPICID", mSendCommentBbsTopicView.getTopicId());
        intent.putExtra("KEY_FLAG", 8193);
        startActivityForResult(intent, 4249);
        mPositionClicked = position;

    }

    @Override
    public void onSendCommentSuccess() {
        // Adds one to the saved topic's comment total and redraws the list.
        mSendCommentBbsTopicView.setCommentTotal(mSendCommentBbsTopicView.getCommentTotal()+1);
        mAdapter.notifyDataSetChanged();
        UIUtils.showToastSafe("评论成功");
    }

    @Override
    public void onSendCommentFail() {
        UIUtils.showToastSafe("评论失败");
    }

    @Override
    public void onClickReport(BbsTopicView data) {
        // The popup sends the chosen reason to the presenter along with the topic's id, content,
        // author id and nickname, and the fixed value 2.
        mPopubReport = DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {

            @Override
            public void onReport(int selectedReport) {
                mPresenter.report(data.getTopicId(), data.getContent(), 2, selectedReport, data.getUserId(), data.getNickName());

            }
        });
        mPopubReport.showAtLocation(mListView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onReportContentSuccess() {
        UIUtils.showToastSafe("举报成功");
    }

    @Override
    public void onReportContentFail() {
        UIUtils.showToastSafe("举报失败");
    }

    private MyAdapter mAdapter;
    @Override
    public void refreshTopiclist(GetBbsTopicListResponse response) {
        List<BbsTopicView> data = response.getBbsTopicViewList();
        // A null list is allowed. Page 1 then shows only the pinned topics, or the empty view.
        if (data != null) {
            LogUtil.i(TAG, "refreshListView page-->" + mPage + ", getSize-->" + data.size());
        }
        // Page 1 replaces the whole adapter, and later pages append through onLoadMoreFinish.
        if (mPage == 1) {
            List<BbsTopicView> dataTotal = new ArrayList<BbsTopicView>();
            if (data != null) {
                dataTotal.addAll(data);
            }
            if(response.getBbsTopTopicViewList()!=null){
                // Each pinned topic is flagged as top and taken out of the normal list, so it does
                // not show twice. The removal depends on how BbsTopicView compares equal. The
                // pinned list then goes to the front in its own order: data [A,B,C] with top [B]
                // becomes [B,A,C].
                for (BbsTopicView v:response.getBbsTopTopicViewList()) {
                    v.setIsTop(true);
                    dataTotal.remove(v);
                }
                dataTotal.addAll(0,response.getBbsTopTopicViewList());
            }
            mAdapter = new MyAdapter(mListView, dataTotal);
            mListView.setAdapter(mAdapter);
            // The empty view is set after the adapter, so it shows when the new list has no rows.
            mListView.setEmptyView(findViewById(R.id.a_topic_tagdetail_listview_empty));
        } else {
            mAdapter.onLoadMoreFinish(data, PAGESIZE);
        }
        // The page number advances only when a full page came back. With PAGESIZE 10, a page of 10
        // moves mPage from 1 to 2, and a page of 7 leaves it where it is.
        if (data != null && data.size() >= PAGESIZE) {
            mPage++;
        }
    }

    @Override
    public void onTopicListNotFound() {
        // On the first page the user gets a toast. On later pages an empty result is handed to the
        // adapter to end its load-more state.
        if (mPage == 1) {
            UIUtils.showToastSafe("找不到对应的话题列表");
        } else {
            mAdapter.onLoadMoreFinish(Collections.<BbsTopicView>emptyList(),PAGESIZE);
        }
    }

    /**
     * Binds topics to TopicThemeDetailHolder2 rows. Row clicks and load-more requests are routed
     * back into the activity's presenter and page state.
     */
    class MyAdapter extends DefaultAdapter<BbsTopicView> {
        public MyAdapter(AbsListView listView, List<BbsTopicView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicThemeDetailHolder2(TopicThemeDetailActivity.this);
        }

        @Override
        public void onItemClickInner(int position) {
            Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
            intent.putExtra("KEY_TOPIC_TOPICID", getData().get(position).getTopicId());
            startActivityForResult(intent, 4249);
            // Records the row so onActivityResult can remove or update it when TopicDetailActivity
            // returns.
            mPositionClicked =position;
        }

        @Override
        public void onLoadMore() {
            // Requests the page held in mPage, which refreshTopiclist has already advanced after
            // the last full page.
            mPresenter.getBbsTopicList(mThemeId, mPhotoWidth,mPhotoWidth, mPage, PAGESIZE);
        }
    }

}
