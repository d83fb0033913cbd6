/*
 * Splash screen that signs the last used account back in. onCreate sets up statistics and the
 * marketing SDK, and it uploads activation data until the saved preference says activation is
 * done. onStart loads the newest stored user, shows their avatar or the logo, and schedules the
 * login presenter 2000 ms later. With no stored user it opens the login screen instead. The
 * presenter reads credentials through getPhone and getPwd and the position through getLatitude and
 * getLongitude. Location starts in onResume and stops in onPause and onDestroy.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.WelecomPrestener;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.IWelecomView;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.MarketingHelper;

import java.io.File;

public class WelecomActivity extends BaseActivity implements ILogInView, IWelecomView {
    private LogInPresenter mPresenter;
    private User mUser;
    // 欢迎界面LOGO
    private ImageView mLogo;
    // 显示用户上次登陆的头像
    private SimpleDraweeView mIcon;
    // 环形进度条
    private RelativeLayout mProgress;
    private WelecomPrestener welecomPrestener;
    // 延时登录, 离开界面时取消
    private Handler mHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welecom);
        initView();
        mPresenter = new LogInPresenter(this);
        welecomPrestener = new WelecomPrestener(this);
        StatConfig.setDebugEnable(false);
        // 基础类自定义事件
        StatService.trackCustomEvent(this, "onCreate", "");

        MagicWindowSDK.initSDK(this);

        //开启分享功能
        MagicWindowSDK.setShareSDKOnOff(this, true);

        MarketingHelper marketingHelper = MarketingHelper.currentMarketing(MyApplication.getInstance().getApplicationContext());
        marketingHelper.updateMarketing();
        // The activation upload runs only while the preference flag is unset.
        if (PreferenceUtil.getInstance().getUpLoadActivateTAG()) {
            LogUtil.i(TAG, "activate already...");
        } else {
            LogUtil.i(TAG, "naver activate ... ");
            activate();
        }
    }

    private void activate() {
        if (welecomPrestener != null) {
            welecomPrestener.uploadActivateData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // goNextStep runs from onStart, so each time the screen becomes visible it rereads the
        // newest user and schedules the login again; onStop drops one not yet run.
        goNextStep();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending runnable on this handler, including the delayed
        // login.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeLocation();
    }

    private void initView() {
        mLogo = (ImageView) findViewById(R.id.welecom_logo_iv);
        mIcon = (SimpleDraweeView) findViewById(R.id.welecom_image_view);
        mProgress = (RelativeLayout) findViewById(R.id.welecom_progress);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.welecom_ring_rotate);
        mProgress.startAnimation(anim);
    }

    private void goNextStep() {
        mUser = PeanutContract.getNewestUser(getContentResolver());
        if (mUser != null) {
            LogUtil.i(TAG, "the user's phone = " + mUser.getMobileNo() + " and user id = " + mUser.getUserId());
            MyApplication.getInstance().setUser(mUser);
            // The saved avatar shows only when the user has a portrait path and its state is 1.
            // Otherwise the logo shows.
            if (StringUtil.isEmpty(mUser.getPortrait_path()) || mUser.getPortrait_path_state() != 1) {
                mIcon.setVisibility(View.GONE);
                mLogo.setVisibility(View.VISIBLE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mLogo.setVisibility(View.GONE);
                // A URL path loads as a remote image, and any other path is treated as a local
                // file.
                if (StringUtil.isUrl(mUser.getPortrait_path())) {
                    mIcon.setImageURI(Uri.parse(mUser.getPortrait_path()));
                } else {
                    mIcon.setImageURI(Uri.fromFile(new File(mUser.getPortrait_path())));
                }
            }
            // The login starts 2000 ms after the screen becomes visible.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPresenter.login();

                }
            }, 2000);
        } else {
            mIcon.setVisibility(View.GONE);
            mLogo.setVisibility(View.VISIBLE);
            LogUtil.i(TAG, "no user use");
            startActivity(new Intent(this, SimpleLoginActivity.class));
            finish();
        }
    }

    @Override
    public String getPhone() {
        // Sends the mobile number as the login name, or the user id when the number is empty. With
        // no stored user it returns null.
        return mUser != null ? (StringUtil.isEmpty(mUser.getMobileNo()) ? mUser.getUserId() : mUser
                .getMobileNo()) : null;
    }

    @Override
    public String getPwd() {
        return mUser != null ? mUser.getPassword() : null;
    }

    @Override
    public void showToast(String string) {
        ToolsUtil.showToast(this, string);
    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(this, SimpleLoginActivity.class));
        finish();
    }

    @Override
    public void thirdPartyLogin() {
    }

    @Override
    public double getLatitude() {
        // Each read also stores the coordinate in the application, so other screens can use the
        // last position sent with the login.
        MyApplication.getInstance().setLatitude(super.getLatitude());
        return super.getLatitude();
    }

    @Override
    public double getLongitude() {
        MyApplication.getInstance().setLongitude(super.getLongitude());
        return super.getLongitude();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeLocation();
    }

    @Override
    public void activateSuccess() {
        // After a successful activation, a stored user is logged in and otherwise the login screen
        // opens. The splash finishes in both cases.
        if (mUser != null) {
            mPresenter.login();
        } else {
            startActivity(new Intent(this, SimpleLoginActivity.class));
        }
        finish();
    }

}
