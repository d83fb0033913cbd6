/*
 * Entry login screen offering third-party sign-in on three platforms plus buttons to register or
 * log in with an account, shown above an auto-advancing image carousel. initData builds image
 * views from comma-separated paths stored in preferences and hands them to a PagerAdapter whose
 * count is effectively unbounded; the handler moves the pager one page forward and reposts itself
 * every 2 seconds until onDestroy removes its callbacks. Each platform button records
 * currentPlatforms, runs that platform's authorisation, and on success keeps the ThirdUserInfo and
 * passes its uid to LogInPresenter.thirdPartyLogin. onActivityResult uses currentPlatforms to
 * route the authorisation result back to the matching handler.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.share.library.LoginCallBack;
import com.share.library.QQUtil;
import com.share.library.ThirdUserInfo;
import com.share.library.UmengOauthUtils;
import com.share.library.WXLoginUtils;
import com.share.library.view.Platforms;
import com.midenix.peanut.R;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.FileUtils;
import com.midenix.peanut.util.ImageBitmapLoader;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ILogInView;
import com.umeng.socialize.sso.UMSsoHandler;

public class SimpleLoginActivity extends BaseActivity implements View.OnClickListener, ILogInView, ViewPager.OnPageChangeListener {
    private ImageView sinaBtn, QQBtn, weChatBtn;
    /**
     * Set when a platform button is tapped and read in onActivityResult; while null, activity
     * results are only logged.
     */
    private Platforms currentPlatforms;
    private LogInPresenter mLogInPresenter;
    // 第三方登录输出用户信息
    private ThirdUserInfo mThirdUserInfo;
    private ViewPager mPager;
    /**
     * Carousel pages, reused by position modulo their count; stays null when initData returns
     * early, and the adapter is only set once it is filled.
     */
    private ImageView[] imageView;
    private Button signin, login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login);
        // Created before the views so click callbacks always find a presenter.
        mLogInPresenter = new LogInPresenter(this);
        initView();
        initEvents();
        initData();


    }

    @Override
    protected void onDestroy() {
        // Drops every pending post and message, ending the self-reposting carousel loop before the
        // activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        String imserver = PreferenceUtil.getInstance().getImServer();
        String impath = PreferenceUtil.getInstance().getImPath();
        // With either preference empty no adapter is set and the auto-advance loop never starts.
        if (StringUtil.isEmpty(impath) || StringUtil.isEmpty(imserver)) {
            return;
        }
        String[] path = impath.split(",");
        if (path == null || path.length <= 0) return;
        // Short lists are repeated so that no single view is needed by two live pages at once
        // (up to four neighbouring pages can be alive during a page change).
        int count = path.length;
        while (count < 4) count += path.length;
        // Worked example: one path gives count 4, three paths give 6, so the array holds whole
        // copies of the list.
        imageView = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Inflated without a parent; the adapter attaches each view when its page is
            // instantiated.
            SimpleDraweeView iv = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.simpledrable, null);
            iv.setAspectRatio(0.9f);
            // View i shows path[i % path.length], so with three paths views 3 to 5 repeat paths 0
            // to 2.
            String uri = "http://images.example" + path[i % path.length];
            LogUtil.i(TAG, uri);
            iv.setImageURI(Uri.parse(uri));
            imageView[i] = iv;
        }

        ViewPageradapter viewPageradapter = new ViewPageradapter();
        mPager.setAdapter(viewPageradapter);
        // First advance comes 2 seconds after the adapter is set; the handler schedules each later
        // one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               handler.sendEmptyMessage(0);
            }
        },2000);
    }
    /**
     * A count of Integer.MAX_VALUE makes the pager effectively endless; each position maps to
     * imageView[position % length], so position 7 with 4 views uses imageView[3].
     */
    class ViewPageradapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same shared view instance that instantiateItem added for that position.
            container.removeView(imageView[position % imageView.length]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageView[position % imageView.length]);
            return imageView[position % imageView.length];
        }
    }

    /**
     * Each message moves the pager exactly one page forward, then posts the next message 2 seconds
     * later, so the loop keeps itself going.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (mPager != null) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 2000);
            }
        }
    };

    private void initView() {
        sinaBtn = (ImageView) findViewById(R.id.login_with_sina);
        QQBtn = (ImageView) findViewById(R.id.login_with_qq);
        weChatBtn = (ImageView) findViewById(R.id.login_with_wechat);
        signin = (Button) findViewById(R.id.login_with_sigin);
        login = (Button) findViewById(R.id.login_with_account);
        mPager = (ViewPager) findViewById(R.id.simple_viewpage);
        // Registered for the ViewPager callbacks, all of which are empty in this class.
        mPager.setOnPageChangeListener(this);
    }

    private void initEvents() {
        sinaBtn.setOnClickListener(this);
        QQBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        signin.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_with_sina:

                // Recorded before the flow starts so onActivityResult can hand the result to the
                // Sina SSO handler.
                currentPlatforms = Platforms.SINA;
                UmengOauthUtils.setSinaSSO(this);
                UmengOauthUtils.sinaOauth(this, new UmengOauthUtils.SinaCallback() {

                    @Override
                    public void onComplete(int status, ThirdUserInfo info) {
                        // This callback treats status 200 as success.
                        if (status == 200) {
                            mThirdUserInfo = info;
                            if (!StringUtil.isEmpty(info.getPortrait())) {
                                // Download runs in the background while the portrait is switched
                                // to the local path at once, so the file may not yet exist when
                                // the info is forwarded.
                                String localPath = FileUtils.getIconDir() + "portait" + System.currentTimeMillis() + ".jpg";
                                ImageBitmapLoader.loadFromNetInBackground(info.getPortrait(), localPath);
                                info.setPortrait(localPath);
                            }
                            // Only the uid goes to the presenter; the full info stays in
                            // mThirdUserInfo for thirdPartyLogin to forward.
                            mLogInPresenter.thirdPartyLogin(mThirdUserInfo.getUid());
                        } else {
                            UIUtils.showToastSafe("用户信息获取异常");
                        }
                    }
                });
                break;
            case R.id.login_with_qq:
                currentPlatforms = Platforms.QQ;
                QQUtil.getInstance(getApplicationContext()).login(SimpleLoginActivity.this, new LoginCallBack() {
                    @Override
                    public void onComplete(int ret, ThirdUserInfo info) {
                        // This callback treats 0 as success, unlike the other two platforms, which
                        // check for 200.
                        if (ret == 0) {
                            if (!StringUtil.isEmpty(info.getPortrait())) {
                                String localPath = FileUtils.getIconDir() + "portait" + System.currentTimeMillis() + ".jpg";
                                ImageBitmapLoader.loadFromNetInBackground(info.getPortrait(), localPath);
                                info.setPortrait(localPath);
                            }
                            mThirdUserInfo = info;
                            mLogInPresenter.thirdPartyLogin(mThirdUserInfo.getUid());
                        } else {
                            UIUtils.showToastSafe("授权异常");
                        }
                    }

                    @Override
                    public void onError() {
                        UIUtils.showToastSafe("授权出错");
                    }

                    @Override
                    public void onCancel() {
                        UIUtils.showToastSafe("取消授权");
                    }
                });
                break;
            case R.id.login_with_wechat:
                currentPlatforms = Platforms.WEIXIN;
                WXLoginUtils.login(SimpleLoginActivity.this, new LoginCallBack() {
                    @Override
                    public void onComplete(int ret, ThirdUserInfo info) {
                        // This callback treats 200 as success.
                        if (ret == 200) {
                            if (!StringUtil.isEmpty(info.getPortrait())) {
                                String localPath = FileUtils.getIconDir() + "portait" + System.currentTimeMillis() + ".jpg";
                                ImageBitmapLoader.loadFromNetInBackground(info.getPortrait(), localPath);
                                info.setPortrait(localPath);
                            }
                            mThirdUserInfo = info;
                            mLogInPresenter.thirdPartyLogin(mThirdUserInfo.getUid());
                        } else {
                            UIUtils.showToastSafe("授权异常");
                        }
                    }

                    @Override
                    public void onError() {
                        UIUtils.showToastSafe("授权出错");
                    }

                    @Override
                    public void onCancel() {
                        UIUtils.showToastSafe("取消授权");
                    }
                });
                break;
            case R.id.login_with_sigin:
                // Registration path opens FullInfoActivity without any third-party info.
                Intent intent = new Intent(this, FullInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login_with_account:
                Intent intent1 = new Intent(this, LogInActivity.class);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhone() {
        // Neither value exists on this screen, so both getters return null.
        return null;
    }

    @Override
    public String getPwd() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    @Override
    public void startLogin() {

    }

    @Override
    public void thirdPartyLogin() {
        Intent intent = new Intent(this, FullInfoActivity.class);
        if (mThirdUserInfo != null) {
            intent.putExtra("KEY_THIRDPARTY_USERINFO", mThirdUserInfo);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "OOKEY-onActivityResult");
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Every extra in the result is logged by key before dispatch.
                for (String key : extras.keySet()) {
                    LogUtil.e(TAG, "OOKEY--" + key + "  value>>>" + extras.get(key));
                }
            }
        }
        // Sina and WeChat results go to the SSO handler registered for this requestCode, ignored
        // if none exists; QQ results go to QQUtil.
        if (currentPlatforms != null) {
            switch (currentPlatforms) {
                case SINA:
                    UMSsoHandler ssoHandler = UmengOauthUtils.getService().getConfig().getSsoHandler(requestCode);
                    if (ssoHandler != null)
                        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                    break;
                case WEIXIN:
                    UMSsoHandler wxHandler = UmengOauthUtils.getService().getConfig().getSsoHandler(requestCode);
                    if (wxHandler != null)
                        wxHandler.authorizeCallBack(requestCode, resultCode, data);
                    break;
                case QQ:
                    QQUtil.getInstance(getApplicationContext()).loginCallback(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
