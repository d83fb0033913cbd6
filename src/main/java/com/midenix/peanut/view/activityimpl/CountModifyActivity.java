/*
 * Lets the logged-in user set a new password. A watcher on the EditText shows the show-password
 * checkbox only while text is present, and the checkbox switches the field between masked and
 * visible input. The right navigation button sends the current password, read from the application
 * user, and the trimmed new one to CountModifyPresenter. The four ICountModifyView callbacks each
 * close the progress dialog and show a toast. Only success finishes the screen; the failure
 * callbacks leave the screen open so the user can try again.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.CountModifyPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ICountModifyView;
import com.midenix.peanut.view.widget.NavigationBar;

public class CountModifyActivity extends BaseActivity implements View.OnClickListener, ICountModifyView {
    private EditText mNewPswEText;

    private CheckBox mCheckNewPsw;

    private CountModifyPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_count_modifypsw);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        mNewPswEText = (EditText) findViewById(R.id.a_count_newpassword);
        mCheckNewPsw = (CheckBox) findViewById(R.id.sign_in_btn_pwd_show);
        // Listeners are attached after both fields are looked up, because setListener uses both of
        // them.
        setListener();

        mPresenter = new CountModifyPresenter(this);
    }

    private void setListener() {
        mNewPswEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString();
                // INVISIBLE hides the checkbox but keeps its layout space, so the row does not
                // shift as text appears or disappears.
                if (StringUtil.isEmpty(pwd)) {
                    mCheckNewPsw.setVisibility(View.INVISIBLE);
                } else {
                    mCheckNewPsw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCheckNewPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters while keeping
                    // password-style input; the unchecked branch masks them again.
                    mNewPswEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mNewPswEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is placed back after the last
                // character.
                mNewPswEText.setSelection(mNewPswEText.getText().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                // The input is trimmed, so whitespace-only input counts as empty and stops here
                // with a toast before any dialog opens.
                String newPsw = mNewPswEText.getText().toString().trim();
                if (StringUtil.isEmpty(newPsw)) {
                    UIUtils.showToastSafe("请输入新密码");
                    return;
                }
                // The old password comes from the stored application user, not from user input.
                String oldPsw = MyApplication.getInstance().getUser_2().getPassword();
                // The progress dialog opened here is closed by onModifySuccess, onModifyFail,
                // onModifyError and onModifyPswError.
                DialogUtils.showProgressFragment(null,getSupportFragmentManager());
                mPresenter.updatePassword(oldPsw,newPsw);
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
    public void onModifySuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改成功");
        // Only the success path closes the screen.
        finish();
    }

    @Override
    public void onModifyFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onModifyError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("服务开小差,一会再来嘛");
    }

    @Override
    public void onModifyPswError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("密码不正确");
    }
}
