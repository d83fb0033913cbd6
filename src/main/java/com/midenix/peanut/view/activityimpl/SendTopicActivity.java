/*
 * A compose screen for posting under a theme whose id and name arrive as intent extras. The text
 * is capped at 1000 characters, and pictures are picked through SelectPictureActivity into the
 * shared list Constants.mSelectedImage, which the grid adapter shows. Both the text watcher and
 * the adapter observer write the send button's state, so whichever fires last decides it. A send
 * hands the content to SendTopicPresenter, which answers through the ISendTopicView callbacks.
 * Each of those callbacks clears the uploading flag and dismisses the progress dialog.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SendTrendGridAdapter;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.presenter.SendTopicPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISendTopicView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.holder.SendTopicThemeHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class SendTopicActivity extends BaseActivity implements View.OnClickListener, ISendTopicView {

    private EditText            mEditTv;
    private TextView            mNumTV;
    private SendTopicPresenter  mPresenter;
    private SendTrendGridAdapter          mAdapter;
    private NavigationBar       mNavigationBar;
    private String              mThemeId;
    private String              mThemeName;
    private DialogFragment      mProgressFragment;
    /**
     * Set true by sendTopic and cleared by each presenter callback (success, failure, server
     * error, denial); while set, a further tap on send only shows a toast.
     */
    private boolean             uploading;
    private TextView            mThemeNameTV;
    private GridView            mAddPhotoGridview;
    /**
     * Request code used when opening the picture picker; onActivityResult in this class does not
     * compare against it.
     */
    public static final int     REQUEST_CODE   = 1001;
    private SendTopicThemeHolder mThemeHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtopic);
        mThemeId = getIntent().getStringExtra("KEY_TOPIC_THEMEID");
        mThemeName = getIntent().getStringExtra("KEY_TOPIC_THEMENAME");
        // If either extra is missing or empty, the screen finishes before initView, setListener
        // and loadTheme run, so the views and mPresenter stay null.
        if(StringUtil.isEmpty(mThemeId) || StringUtil.isEmpty(mThemeName)){
            UIUtils.showToastSafe("未设置主题");
            finish();
        }else{
            initView();
            setListener();
            loadTheme();
        }
    }

    private void loadTheme() {
        // The presenter is created after the views are wired, and sendTopic relies on it being
        // non-null.
        mPresenter = new SendTopicPresenter(this);
    }

    private void setListener() {
        mEditTv.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // Replacing the text with its first 1000 characters fires this watcher again at
                // length 1000, and that second pass updates the counter; for example, pasting to
                // 1005 characters ends showing "1000/1000".
                if (length > 1000) {
                    mEditTv.setText(s.subSequence(0, 1000));
                } else {
                    mNumTV.setText(s.toString().length() + "/1000");
                }
                // Uses the raw length before trim and emoji filtering, so whitespace-only text
                // still enables sending; sendTopic then rejects it as empty.
                setClickable(length > 0 ? true : false);
            }
        });
    }

    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);

        mEditTv = (EditText) findViewById(R.id.send_trend_text);
        mNumTV = (TextView) findViewById(R.id.send_trend_text_num_prompt);
        mThemeNameTV = (TextView) findViewById(R.id.a_newtopic_themename);
        mThemeNameTV.setText(UIUtils.getString(R.string.tt,mThemeName));

        mAddPhotoGridview = (GridView) findViewById(R.id.a_send_topic_gridview);
        mAdapter = new SendTrendGridAdapter();
        mAddPhotoGridview.setAdapter(mAdapter);

        // Re-evaluates the send button whenever the adapter reports a change, enabling it while
        // getCount() is above zero.
        mAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                setClickable(mAdapter.getCount() > 0);
                super.onChanged();
            }
        });

        mAddPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the number of selected images is treated as the cell after
                // the last picture; with three pictures at positions 0 to 2, tapping position 3
                // opens the picker.
                if (position == Constants.mSelectedImage.size()) {
                    Intent intent = new Intent(getApplicationContext(), SelectPictureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Switches the right navigation button's clickability and its background together, so that its
     * look matches whether it responds.
     */
    void setClickable(boolean flag) {
        mNavigationBar.setRightBtnClickable(flag);
        if (flag) {
            mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_bg_foc_selector);
        } else {
            mNavigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navi_left_btn:
            // On confirm, the dialog is dismissed and the keyboard closed before the activity
            // finishes.
            DialogUtils.showDialogFragment("退出此次编辑？", new DialogUtils.MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    KeyBoardUtil.closeKeybord(mEditTv,getApplicationContext());
                    finish();
                }
            }, getSupportFragmentManager());
            break;
        case R.id.navi_right_btn:
            if (uploading) {
                UIUtils.showToastSafe("正在上传，请稍候");
                return;
            }
            sendTopic();
            break;
        }

    }

    private void sendTopic() {
        // Emoji are filtered out before trimming, so text made only of emoji or spaces counts as
        // empty and gets a toast instead of a send.
        String content = StringUtil.emojiFilte(mEditTv.getText().toString()).trim();
        if (StringUtil.isEmpty(content)) {
            UIUtils.showToastSafe("写点内容吧...");
        } else {
            KeyBoardUtil.closeKeybord(mEditTv,getApplicationContext());//收键盘
            // The progress fragment is kept in a field so that whichever presenter callback fires
            // can dismiss it.
            mProgressFragment = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
            uploading = true;
            // With no pictures selected, the text-only request is sent; otherwise the shared
            // picture list goes along with the text.
            if (Constants.mSelectedImage == null || Constants.mSelectedImage.size() == 0) {
                mPresenter.sendTopic(mThemeId, content);
            } else {
                mPresenter.sendPhotoTopic(mThemeId, content, Constants.mSelectedImage);
            }
            // The theme id is stored as the last theme as soon as a send starts, whatever its
            // outcome; refreshListView reads it back as a fallback.
            PreferenceUtil.getInstance().setLastThemeId(mThemeId);
        }

    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Redraws the grid after returning from the picker so that pictures now in
        // Constants.mSelectedImage appear.
        if (Constants.mSelectedImage != null || Constants.mSelectedImage.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void onSendTopicFail() {
        uploading = false;
        mProgressFragment.dismiss();
    }

    @Override
    public void onSendTopicSuccess() {
        uploading = false;
        mProgressFragment.dismiss();
        // The result code 4353 is set before finish so that the calling screen receives it.
        setResult(4353);
        UIUtils.showToastSafe("发表话题成功");
        KeyBoardUtil.closeKeybord(mEditTv,getApplicationContext());
        finish();
    }


    @Override
    public void refreshListView(List<BbsTheme> data) {
        if(data == null || data.size() == 0){
            finish();
            return;
        }
        LogUtil.i(TAG, " refreshListView size -->" + data.size());
        String id = null;
        mThemeHolder =new SendTopicThemeHolder();
        if(getIntent() != null && !StringUtil.isEmpty(getIntent().getStringExtra("KEY_TOPIC_THEMEID"))){
            id = getIntent().getStringExtra("KEY_TOPIC_THEMEID");
            LogUtil.i(TAG, "    pass  themeId-->" + id);
        }else if(!StringUtil.isEmpty(PreferenceUtil.getInstance().getLastThemeId())){
            id = PreferenceUtil.getInstance().getLastThemeId();
            LogUtil.i(TAG, "    last  themeId-->" + id);
        }
        mThemeHolder.setSelectedTheme(id);
        mThemeHolder.setData(data);
    }

    @Override
    public void onSendTopicServerError() {
        uploading = false;
        mProgressFragment.dismiss();
        UIUtils.showToastSafe("服务响应出错");
    }

    @Override
    public void onSendTopicDenil() {
        uploading = false;
        mProgressFragment.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
}
