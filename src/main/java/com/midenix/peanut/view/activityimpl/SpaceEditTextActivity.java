/*
 * Edits one profile text, chosen by the integer under KEY_FLAG: 8198 is the sign text with a live
 * character count, and 8199 is the nickname. onCreate reads the flag and the old text from the
 * intent, and a text watcher caps the input length as the user types. The right navigation button
 * filters and trims the text before acting on it. The sign is saved through SpaceEditePresenter
 * behind a progress dialog, and each presenter callback dismisses that dialog and reports the
 * outcome. The nickname is returned to the caller as a result extra with no request made here.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.SpaceEditePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceEditView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 关于我,昵称 编辑页面
 */
public class SpaceEditTextActivity extends BaseActivity implements OnClickListener, ISpaceEditView {

    private NavigationBar mNavigationBar;
    /**
     * mOldEditeText holds the text passed in; mNewEditeText holds the cleaned text from the last
     * save attempt, which onUpdateUserSignSuccess copies into the shared user view.
     */
    private String mOldEditeText, mNewEditeText;
    private EditText mEditText;
    private TextView mEtProgressTV;
    /**
     * Only 8198 and 8199 have behavior; any other value leaves the title unset, and save then only
     * hides the keyboard.
     */
    private int mFlag;

    SpaceEditePresenter mPresenter;
    /**
     * Set only when a sign save starts, so it stays null for nickname saves; closeProgressDialog
     * checks for that.
     */
    private DialogFragment mProgressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_space_edit);

        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);

        mEtProgressTV = (TextView) findViewById(R.id.f_space_ziliao_sign_progress);
        mEditText = (EditText) findViewById(R.id.f_space_ziliao_sign_edittext);
        // The watcher reads mFlag when the text changes, not here; mFlag is assigned before the
        // setText below, so the prefilled text is already counted and capped with the right limit.
        setListener();
        mFlag = getIntent().getIntExtra("KEY_FLAG", 0);
        mOldEditeText = getIntent().getStringExtra("KEY_EDITE_TEXT");
        if (!StringUtil.isEmpty(mOldEditeText)) {
            mEditText.setText(mOldEditeText);
            // Puts the cursor after the last character of the prefilled text.
            mEditText.setSelection(mEditText.getText().length());

        }
        switch (mFlag) {
            case 8198:
                setMyTitle("关于我");
                break;
            case 8199:
                setMyTitle("昵称");
                // The nickname field starts at one line and hides the counter, since only 8198
                // updates it.
                mEditText.setMinLines(1);
                mEtProgressTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The presenter is created last, so its callbacks only ever see a fully built screen.
        mPresenter = new SpaceEditePresenter(this);
    }


    private void setListener() {
        mEditText.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane
                // counts as 2.
                int length = s.toString().length();
                // 140 applies to 8198 and to any unknown flag; only 8199 lowers it to 7.
                int limit = 140;
                switch (mFlag) {
                    case 8198:
                        // The counter is only updated within the limit. Pasting 150 chars skips
                        // the update, then the truncating setText fires this watcher again with
                        // length 140, which shows 140/140.
                        if (length <= limit) {
                            mEtProgressTV.setText(s.toString().length() + "/" + limit);
                        }
                        break;
                    case 8199:
                        limit = 7;
                        break;
                    default:
                        break;
                }
                // Truncate input that exceeds the limit for the current field
                if (length > limit) {
                    // setText re-enters this watcher with the cut text, whose length equals the
                    // limit, so the recursion stops after one level. For example, an 8-char
                    // nickname becomes 7 chars with the cursor at 7.
                    mEditText.setText(s.subSequence(0, limit));
                    mEditText.setSelection(limit);
                }
            }
        });
    }


    public void setMyTitle(String midText) {
        mNavigationBar.setTitle(midText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                InputMethodUtil.hide(getApplicationContext(), mEditText);
                finish();
                break;
            case R.id.navi_right_btn:
                // Emoji are removed before trimming, so text made only of emoji and spaces becomes
                // empty and is rejected below.
                mNewEditeText = StringUtil.emojiFilte(mEditText.getText().toString()).trim();
                if (StringUtil.isEmpty(mNewEditeText)) {
                    UIUtils.showToastSafe("写的什么吧");
                    return;
                }
                // Compares the cleaned text with the raw old text; an unchanged value closes the
                // screen without saving.
                if (mNewEditeText.equals(mOldEditeText)) {
                    finish();
                    return;
                }
                switch (mFlag) {
                    case 8198:
                        // The dialog is shown before the request so whichever callback follows has
                        // a dialog to dismiss.
                        mProgressFragment = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        mPresenter.updateUserSign(mNewEditeText);
                        break;
                    case 8199:
                        Intent intent = new Intent();
                        intent.putExtra("KEY_USERNICKNAME", mNewEditeText);
                        // The nickname goes back only as result code 4369 with extra
                        // KEY_USERNICKNAME.
                        this.setResult(4369, intent);
                        finish();
                        break;
                    default:
                        break;
                }
                // Runs after finish() for the nickname as well, because finish only schedules the
                // close.
                InputMethodUtil.hide(getApplicationContext(), mEditText);
                break;
            default:
                break;
        }
    }


    @Override
    public void onUpdateUserSignSuccess() {
        closeProgressDialog();

        UIUtils.showToastSafe("修改成功");
        // The shared user view may be null; it is updated only when present.
        if (MyApplication.getInstance().getUserView() != null) {
            MyApplication.getInstance().getUserView().setSign(mNewEditeText);
        }
        // Result code 4368 tells the caller the sign was saved.
        setResult(4368);
        finish();
    }

    @Override
    public void onUpdateUserSignFail() {
        closeProgressDialog();
        UIUtils.showToastSafe("修改失败");
    }

    /**
     * Shared by every presenter callback below, each of which ends the request.
     */
    void closeProgressDialog() {
        if (mProgressFragment != null) {
            mProgressFragment.dismiss();
        }
    }

    @Override
    public void onUpdateUserSignError() {
        closeProgressDialog();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserSignServerError() {
        closeProgressDialog();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onSensitiveWword() {
        closeProgressDialog();
        UIUtils.showToastSafe("有敏感词，请重新输入");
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
