/*
 * Runs phone/password login and third-party login for a login view. login() reads the credentials
 * from the view, stores them on the application's shared user, and passes them with the activity's
 * coordinates to the model, with this presenter as the callback. thirdPartyLogin() calls the
 * network API directly. Both results return through onStart, onSuccess and onFailure, which show
 * or close the progress dialog and pass any LoginResponse to LogInSuccess. On success,
 * LogInSuccess saves the token and account fields to the shared user, the content provider and
 * preferences. It then branches on account status and registration step to pick the next screen,
 * with a chat-server login before the home screen.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ILogInModel;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.impl.LoginModeImpl;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoOneActivity;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoSecondActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.LaunchActivity;
import com.midenix.peanut.view.activityimpl.LogInActivity;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

public class LogInPresenter extends Presenter {

    private static final String TAG = LogInPresenter.class.getSimpleName();
    private ILogInView mLogInView;
    private ILogInModel mLogInModel;
    /**
     * Built only by the view constructor, with a null view, and used only for its two follow-up
     * requests after the final registration step.
     */
    private WelecomPrestener welecomPrestener;

    /**
     * Leaves the view and the welcome presenter null, so login() does nothing on an instance built
     * this way.
     */
    public LogInPresenter() {
        mLogInModel = new LoginModeImpl();
    }

    public LogInPresenter(ILogInView iLogInView) {
        super();
        mLogInView = iLogInView;
        mLogInModel = new LoginModeImpl();
        welecomPrestener = new WelecomPrestener(null);
    }

    /**
     * 登录
     */
    public void login() {
        if (mLogInModel != null && mLogInView != null) {
            String phone = mLogInView.getPhone();
            String pwd = mLogInView.getPwd();
            // An empty phone or password stops the request; startLogin is called again, as the
            // failure paths below also do.
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(pwd)) {
                mLogInView.showToast("电话或密码不能为空");
                mLogInView.startLogin();
                return;
            }
            // The credentials go onto the shared user before the request, so LogInSuccess can
            // later write the complete user, mobile number included, to the database.
            MyApplication.getInstance().getUser_2().setMobileNo(phone);
            MyApplication.getInstance().getUser_2().setPassword(pwd);
            // The coordinates come from the concrete activity; any view other than LogInActivity
            // is cast to WelecomActivity.
            if (mLogInView instanceof LogInActivity) {
                mLogInModel.login(((LogInActivity) mLogInView).getLongitude(), ((LogInActivity) mLogInView).getLatitude(), phone, pwd, this);
            } else {
                mLogInModel.login(((WelecomActivity) mLogInView).getLongitude(), ((WelecomActivity) mLogInView).getLatitude(), phone, pwd, this);
            }
        }
    }

    /**
     * 第三方登录
     *
     * @param thirdPartyId
     */
    public void thirdPartyLogin(String thirdPartyId) {
        // This skips the model, and its result reaches onSuccess under the third-party URL.
        NetworkDataApi.getInstance().thirdPartyLogin(thirdPartyId, this);
    }

    @Override
    void showToast(String msg) {
        mLogInView.showToast(msg);
    }

    @Override
    public boolean onStart(String url) {
        // The dialog is shown only for these two activity types, and only while they are not
        // finishing, so no fragment is added to an activity being torn down. It returns true in
        // every case.
        if (mLogInView instanceof LogInActivity && !((LogInActivity) mLogInView).isFinishing()) {
            DialogUtils.showProgressFragment(null, ((LogInActivity) mLogInView).getSupportFragmentManager());
        } else if (mLogInView instanceof SimpleLoginActivity && !((SimpleLoginActivity) mLogInView).isFinishing()) {
            DialogUtils.showProgressFragment(null, ((SimpleLoginActivity) mLogInView).getSupportFragmentManager());
        }
        return true;
    }

    @Override
    public boolean onSuccess(String url, Object result) {
        //用于第三方登陆的接口
        if (url == "/user/thirdPartyLogin.gg") {
            DialogUtils.closeProgressFragment();
            LogUtil.e("third", "-----object>>>>" + result);
            if (result instanceof LoginResponse) {
                LoginResponse loginResponse = (LoginResponse) result;
                // Codes -99 and -992 hand control to the view's own third-party flow. Because of
                // this, LogInSuccess's -992 branch is reached only from password login.
                if (loginResponse.getErrorCode() == -99 || loginResponse.getErrorCode() == -992) {
                    mLogInView.thirdPartyLogin();
                } else {
                    LogInSuccess(loginResponse);
                }
            }
            // The dialog is closed again here, after LogInSuccess has possibly closed it already.
            DialogUtils.closeProgressFragment();
        } // 如果无错误可继续向下执行
        else {
            // A login result is handled only when the base class returns false, meaning it did not
            // consume the response itself.
            if (!super.onSuccess(url, result)) {
                if (url == "/user/login.gg" && result instanceof LoginResponse) {
                    LoginResponse loginResponse = (LoginResponse) result;
                    LogInSuccess(loginResponse);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable error, int errorNo,
                             String strMsg) {
        DialogUtils.closeProgressFragment();
        if (!super.onFailure(url, error, errorNo, strMsg)) {
            // The number and message are joined with no separator; for example, 500 and "timeout"
            // show as "500timeout".
            mLogInView.showToast(errorNo + strMsg);
        }
        // startLogin runs on every failure, whether or not a toast was shown.
        mLogInView.startLogin();

        return true;
    }


    /**
     * 登录成功后的操作
     *
     * @param loginResponse
     */
    private void LogInSuccess(LoginResponse loginResponse) {
        // -992 and -2 show the server message and restart. -4 shows a fixed message and restarts
        // only outside LogInActivity. 0 is success. Any other code only toasts and leaves the
        // dialog for the caller to close.
        if (loginResponse.getErrorCode() == -992) {
            mLogInView.showToast(loginResponse.getErrorMsg());
            mLogInView.startLogin();
            DialogUtils.closeProgressFragment();
            return;
        } else if (loginResponse.getErrorCode() == -2) {
            // 提示
            mLogInView.showToast(loginResponse.getErrorMsg());
            mLogInView.startLogin();
            DialogUtils.closeProgressFragment();
            return;
        } else if (loginResponse.getErrorCode() == -4) {
            mLogInView.showToast("账号或密码错误，请重新填写");
            if (!(mLogInView instanceof LogInActivity)) {
                mLogInView.startLogin();
            }
            DialogUtils.closeProgressFragment();
            return;
        } else if (loginResponse.getErrorCode() == 0) {
            MyApplication.getInstance().getUser_2().setUseStatus(loginResponse.getUseStatus());
            MyApplication.getInstance().getUser_2().setRegStep(loginResponse.getRegStep());
            MyApplication.getInstance().getUser_2().setToken(loginResponse.getToken());
            MyApplication.getInstance().getUser_2().setUserId(loginResponse.getUserId());
            //当前时间戳
            MyApplication.getInstance().getUser_2().setLoginTime(System.currentTimeMillis());
            // The sex is read through getUserInfo(), so a successful response must carry user
            // info.
            MyApplication.getInstance().getUser_2().setSex(loginResponse.getUserInfo().getSex());
            //更新数据库
            User user = MyApplication.getInstance().getUser_2();
            LogUtil.i(TAG, "user-phone" + user.getMobileNo() + "loginResponse.getUserId()" + loginResponse.getUserId());
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            // The content provider and preferences are both updated before the status check, so
            // even blocked accounts have their new token stored.
            PeanutContract.UserEntry.updateUserToken(resolver, user);
            PreferenceUtil.getInstance().setUserToken(loginResponse.getToken());
            if (loginResponse != null) {
                // Status -2 and -1 stop with a message. Only 0 and 1 go on to the registration
                // step; any other status does nothing more and leaves the dialog open.
                switch (loginResponse.getUseStatus()) {
                    case -2: // 设备已封
                        mLogInView.showToast("封设备中");
                        mLogInView.startLogin();
                        DialogUtils.closeProgressFragment();
                        break;
                    case -1: // 账号已封
                        mLogInView.showToast("封账号中");
                        mLogInView.startLogin();
                        DialogUtils.closeProgressFragment();
                        break;
                    case 1:
                    case 0:
                        checkUserStep(loginResponse.getRegStep());
                        break;
                }
            }
        } else {
            mLogInView.showToast(loginResponse.getErrorMsg());
        }
    }


    /**
     * An empty step, or "validate", does nothing. "register" and "addUserInfo" open the matching
     * completion screen. "perfectInfo" means registration is done and leads to the chat login. Any
     * unrecognised step also does nothing.
     */
    private void checkUserStep(String result) {
        if (StringUtil.isEmpty(result)) {
            return;
        }

        if (result.equals("validate")) { // 验证成功

        } else if (result.equals("register")) { // 注册成功
            mLogInView.moveToNext(CompleteUserInfoOneActivity.class);
            DialogUtils.closeProgressFragment();
        } else if (result.equals("addUserInfo")) { // 选择头像成功
            mLogInView.moveToNext(CompleteUserInfoSecondActivity.class);
            DialogUtils.closeProgressFragment();
        } else if (result.equals("perfectInfo")) { // 完善个人信息成功

            LogUtil.i(TAG, "start to login hx server!!");
            // If the chat SDK already has a session, conversations are reloaded and home opens at
            // once. Otherwise loginHxServer opens the next screen from its callback.
            if (EMChat.getInstance().isLoggedIn()) { //如果登陆过了,还是照样加载数据
                LogUtil.i(TAG, "this user is logined already!!");
                loadHXConversation();
                DialogUtils.closeProgressFragment();
                mLogInView.moveToNext(HomeActivity.class);
            } else {
                loginHxServer();
            }
            // These run right away, without waiting for the asynchronous chat login to finish.
            welecomPrestener.getUserView();
            welecomPrestener.getUserTerm();

        }
    }


    /**
     * Exceptions are logged and swallowed, so a failed conversation load never stops navigation to
     * the home screen.
     */
    private void loadHXConversation() {
        try {
            EMChatOptions options = new EMChatOptions();
            // The loaded-message count option is set to 1 before all conversations are loaded.
            options.setNumberOfMessagesLoaded(1);
            EMChatManager.getInstance().setChatOptions(options);
            EMChatManager.getInstance().loadAllConversations();
            LogUtil.i(TAG, "load all conversation success!!");
        } catch (Exception e) {
            LogUtil.i(TAG, "load all conversation failure");
        }
    }


    private void loginHxServer() {
        LogUtil.i(TAG, "begin to login hx ...");
        // The chat login uses the user id that LogInSuccess stored on the shared user.
        String username = MyApplication.getInstance().getUser_2().getUserId();
        String pas = "HX_PASSWORD_PLACEHOLDER";
        LogUtil.i(TAG, "login userid = " + username);
        EMChatManager.getInstance().login(username, pas, new EMCallBack() {

            @Override
            public void onSuccess() {

                LogUtil.i(TAG, "login hx server success");
                loadHXConversation();
                mLogInView.moveToNext(HomeActivity.class);
                DialogUtils.closeProgressFragment();
            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }

            @Override
            public void onError(int arg0, String error) {

                LogUtil.i(TAG, "onError" + arg0 + error);
                // A failed chat login goes to LaunchActivity instead of home, and the dialog is
                // still closed.
                mLogInView.moveToNext(LaunchActivity.class);
                DialogUtils.closeProgressFragment();

            }

        });
    }

}
