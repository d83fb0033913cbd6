/*
 * Shows all topic reminds and lets the user open, delete or clear them. The presenter loads the
 * reminds at creation, and refreshListView installs a fresh adapter each time. The clear-all
 * button starts disabled and is enabled only when a non-empty list arrives. Tapping a row opens
 * the topic detail for a result. On return the list redraws, so an unread remind that was just
 * opened shows as read.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.presenter.RemindMorePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IRemindMoreView;
import com.midenix.peanut.view.ITopicAlertView;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.TopicAlertHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

/**
 * 喷吧的全部话题提醒. 行用TopicAlertHolder显示(头像点击经ITopicAlertView.clickStartActivity),
 * 点一行打开话题详情并把未读提醒删掉, 右上角清空全部. 顶部"我的话题"打开MyTopicActivity.
 */
public class RemindMoreActivity extends BaseActivity implements IRemindMoreView, ITopicAlertView,
        View.OnClickListener {

    private NavigationBar mNavigationBar;
    private ListView mListView;
    private RemindMorePresenter mPresenter;
    /**
     * Null until refreshListView runs; the clear-all confirm and onActivityResult rely on that
     * order.
     */
    private RemindAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_more);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mListView = (ListView) findViewById(R.id.a_remind_more_listview);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        findViewById(R.id.a_remind_more_mytopic).setOnClickListener(this);
        // 有提醒才能清空
        mNavigationBar.setRightBtnClickable(false);
        mPresenter = new RemindMorePresenter(this);
        // Requests reminds with a 60dp square converted to pixels; a list is shown only when
        // refreshListView is called.
        mPresenter.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                DialogUtils.showDialogFragment("确定清空所有消息吗？", new DialogUtils.MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        // 清空不等服务器结果
                        mPresenter.clearAlert();
                        // The list is cleared locally at once; the empty delete-all callbacks
                        // below make no further change.
                        mAdapter.clearData();
                        // mAdapter is set at this point, because the button becomes clickable only
                        // in refreshListView after the adapter is created.
                        mNavigationBar.setRightBtnClickable(false);
                        dialogFragment.dismiss();
                    }
                }, getSupportFragmentManager());
                break;
            case R.id.a_remind_more_mytopic:
                startActivity(new Intent(getApplicationContext(), MyTopicActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从话题详情回来, 刷新已读状态
        if (requestCode == 4249 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshListView(List<BbsUserRemindView> data) {
        // A null or empty list leaves the clear button in its current state and only shows the
        // empty view.
        if (data != null && data.size() > 0) {
            mNavigationBar.setRightBtnClickable(true);
        }
        // A new adapter replaces any previous one, so each call fully resets the rows.
        mAdapter = new RemindAdapter(mListView, data);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.a_remind_more_listview_empty));
    }

    @Override
    public void clickStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onGetRemindsServerError() {
        UIUtils.showToastSafe("响应错误");
    }

    @Override
    public void onDelAllRemindSuccess() {
    }

    @Override
    public void onDelAllRemindFail() {
    }

    @Override
    public void onDelRemindSuccess() {
    }

    @Override
    public void onDelRemindFail() {
    }

    /**
     * Rows use TopicAlertHolder with this activity as its alert view, and the list has no
     * load-more footer.
     */
    class RemindAdapter extends DefaultAdapter<BbsUserRemindView> {

        public RemindAdapter(AbsListView listView, List<BbsUserRemindView> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicAlertHolder(RemindMoreActivity.this);
        }

        @Override
        public boolean hasMore() {
            // Returning false turns off loading further pages, since the whole list arrives in one
            // call.
            return false;
        }

        @Override
        public void onItemClickInner(int position) {
            BbsUserRemindView remind = getData().get(position);
            Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
            intent.putExtra("KEY_TOPIC_TOPICID", remind.getTopicId());
            // The topic id is the only extra passed, and 4249 ties this launch to
            // onActivityResult.
            startActivityForResult(intent, 4249);
            // 未读的提醒看过就删掉
            if (remind.getIsRead() == 1) {
                mPresenter.delUserRemind(remind.getRemindId());
                // Setting the flag to 0 makes the row redraw as read on return, and a second tap
                // does not delete the remind again.
                remind.setIsRead(0);
                // Gives this screen result code 4373 for whoever started it, showing that at least
                // one remind was removed.
                setResult(4373);
            }
        }
    }
}
