/*
 * Collects feedback text of up to 140 characters, with a live counter shown as "n/140". The send
 * button becomes clickable and restyled while the field holds any text. Sending trims the text,
 * opens a progress dialog and passes the text to FeedBackPresenter. The presenter reports back
 * through onSendMsgSuccess, which closes the screen, or onSendMsgFailed, which leaves it open with
 * the text kept.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.FeedBackPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IFeedBackView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, IFeedBackView {

    private NavigationBar mNavigationBar;
    
    private TextView mPromptTV;
    
    private EditText mContentET;

    private FeedBackPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_feedback);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        initView();
        setListener();

        mPresenter = new FeedBackPresenter(this);

    }

    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        mContentET = (EditText) findViewById(R.id.a_feedback_et);
        mPromptTV = (TextView) findViewById(R.id.send_trend_text_num_prompt);
    }

    /**
     * A single watcher enforces the length cap, updates the counter and toggles the send button.
     */
    private void setListener() {
        mContentET.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // Over 140 characters, the text is cut to 140; the resulting setText fires this
                // watcher again, and that second pass writes the counter. For example, pasting 150
                // characters leaves 140 and shows "140/140".
                if (length > 140) {
                    mContentET.setText(s.subSequence(0, 140));
                } else {
                    mPromptTV.setText(length + "/140");
                }
                // Any non-zero length enables sending, including whitespace only; onClick
                // re-checks the trimmed text.
                setClickable(length > 0 ? true : false);
            }
        });
    }
    
    /**
     * Changes clickability and background together, so the button's look always matches whether it
     * accepts taps.
     */
    void setClickable(boolean flag){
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
                finish();
                break;
            case R.id.navi_right_btn:
                // Trimmed text that is empty returns before the progress dialog opens, so no
                // dialog is left without a callback to close it.
                String content = mContentET.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    UIUtils.showToastSafe("");
                    return;
                }
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                mPresenter.sendMsg(content);
                break;
            default:
                break;
        }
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
    public void onSendMsgSuccess() {
        // The dialog is closed before the toast and finish, so it does not outlive the activity.
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("O(∩_∩)O谢谢反馈");
        finish();
    }

    @Override
    public void onSendMsgFailed() {
        // On failure the screen stays open with the typed text kept, so the user can resend.
        UIUtils.showToastSafe("提交失败，请稍后再试");
        DialogUtils.closeProgressFragment();
    }
}
