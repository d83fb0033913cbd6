/*
 * Shows the account id and the bound mobile number, and links to mobile binding, password change
 * and logout. A mobile number counts as bound only when it is non-empty and exactly 11 characters
 * long; otherwise the bind button stays visible. Binding runs AccountBindleActivity with request
 * code 10. A result code of 1 makes onActivityResult re-read the number and hide the button.
 * Logout goes through HXHelper behind a progress dialog; its success path clears the task and
 * opens SimpleLoginActivity, and its failure path only dismisses the dialog and shows a toast.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.NavigationBar;

public class CountSecurityActivity extends BaseActivity implements View.OnClickListener{
    private TextView mCountIdTV;

    private TextView mUserNameTV;
    private TextView mMobileBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_count_security);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        mCountIdTV = (TextView) findViewById(R.id.a_count_id);
        mUserNameTV = (TextView) findViewById(R.id.a_count_username);
        mMobileBtn = (TextView) findViewById(R.id.mobile_bundle);
        mMobileBtn.setOnClickListener(this);
        mCountIdTV.setText(MyApplication.getInstance().getUser_2().getUserId());
        if(MyApplication.getInstance().getUser_2() != null){
            String mobile =   MyApplication.getInstance().getUser_2().getMobileNo();
            // For example, a 10-digit number or an empty value keeps the bind button visible; an
            // 11-character number is shown and the button is hidden.
            if(StringUtil.isEmpty(mobile) || mobile.length() !=11) {
                mMobileBtn.setVisibility(View.VISIBLE);
            } else {
                mUserNameTV.setText(mobile);
                mMobileBtn.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.a_count_modifypsw).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                logout();
                break;
            case R.id.mobile_bundle:
                Intent intent = new Intent(this,AccountBindleActivity.class);
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.a_count_modifypsw:
                // The application context is used here to start the password change screen.
                startActivity(new Intent(getApplicationContext(), CountModifyActivity.class));
                break;
            case R.id.a_setting_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, then asks HXHelper to log out; the callback decides whether the app
     * returns to login or stays here.
     */
    void logout() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        String stringLogout = "正在退出...";
        progressDialog.setMessage(stringLogout);
        // A touch outside the dialog does not dismiss it while logout is running.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        HXHelper util = new HXHelper();
        util.logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback's thread is not assumed, so dialog and activity calls are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        finish();
                        // 重新显示登陆页面
                        MyApplication.getInstance().exit();
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back
                        // cannot return to logged-in screens; NEW_TASK is also needed because the
                        // application context starts the activity.
                        Intent intent = new Intent(getApplicationContext(), SimpleLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                 // 退出失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the dialog is dismissed; the user stays on this screen
                        // and stays logged in.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "退出失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10 with result code 1 updates the view; any other result leaves it as it
        // was.
        if(requestCode == 10 && resultCode == 1){
            String mobile =   MyApplication.getInstance().getUser_2().getMobileNo();
            mUserNameTV.setText(mobile);
            mMobileBtn.setVisibility(View.GONE);
        }
        // super is still called for every result, whether or not it matched.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
