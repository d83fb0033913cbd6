/*
 * Drives the phone-binding screen: getCode and bindleCode pass the phone number (and the code) to
 * AccountBindleModelImpl with this presenter as the callback. The onStart, onSuccess and onFailure
 * callbacks show or close a progress dialog and route each response by its request path. The
 * static requestTag records which of the two calls was made last, and onSuccess reads it to decide
 * whether a status-1 reply from the bind path means the phone was bound or only that a code was
 * sent. On a confirmed bind, the remembered number is written into the cached user, and that user
 * is saved through PeanutContract.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.impl.AccountBindleModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IAccountBindleView;
import com.midenix.peanut.view.activityimpl.AccountBindleActivity;

public class AccountBindlePresenter extends Presenter {

    private AccountBindleModelImpl mModel;
    private IAccountBindleView mView;
    private String phone;

    public AccountBindlePresenter(IAccountBindleView view) {
        mView = view;
        mModel = new AccountBindleModelImpl();
    }


    /**
     * Static, so every instance of this presenter shares it; getCode sets it false, bindleCode
     * sets it true, and onSuccess reads whichever value was set last.
     */
    private static boolean requestTag = false;

    /**
     * 获取验证码
     */

    public void getCode(String phone) {
        requestTag = false;
        if (mModel != null && mView != null) {
            if (!StringUtil.isEmpty(phone)) {
                mModel.getCode(phone, this);
            } else {
                mView.showToast("请输入正确的电话号码");
            }
        }
    }


    /**
     * 绑定手机号
     */
    public void bindleCode(String phone, int type, String code) {
        requestTag = true;
        // When the model is missing or the phone or code is empty, nothing is sent and no message
        // is shown.
        if (mModel != null && !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(code)) {
            mModel.bindle(phone, type, code, this);
            // Kept so that onSuccess can store this number in the cached user once the server
            // confirms the bind.
            this.phone = phone;
        }
    }


    @Override
    public boolean onStart(String url) {
        // The view must be an AccountBindleActivity, because its fragment manager hosts the
        // progress dialog; any other IAccountBindleView fails this cast.
        DialogUtils.showProgressFragment(null, ((AccountBindleActivity) mView).getSupportFragmentManager());
        return super.onStart(url);
    }

    @Override
    public boolean onSuccess(String url, Object response) {
        DialogUtils.closeProgressFragment();
        // Path-specific handling runs only when the base Presenter.onSuccess returns false; either
        // way this method returns true.
        if (!super.onSuccess(url, response)) {
            if ("/user/backPasswordValidate.gg".equals(url)) {
                if (response instanceof CommonResponse) {//发送验证码
                    CommonResponse registerResponse = (CommonResponse) response;
                    getCodeSuccess(registerResponse);
                }

            } else if ("/user/bandPhone.gg".equals(url)) {
                if (response instanceof CommonResponse) {//绑定手机号
                    CommonResponse commonResponse = (CommonResponse) response;
                    LogUtil.i(TAG, commonResponse.getStatus() + "");
                    if (commonResponse.getStatus() == 1) {//绑定成功
                        // A status of 1 counts as a bind only after bindleCode; after getCode the
                        // same reply is treated as a code-sent answer.
                        if (requestTag) {
                            if (mView != null) {
                                mView.bindleSuccess();
                                //更新用户表，并更新缓存
                                MyApplication.getInstance().getUser_2().setMobileNo(phone);
                                PeanutContract.UserEntry.insertUser(MyApplication.getInstance().getContentResolver(), MyApplication.getInstance().getUser_2());
                            }
                        } else {
                            getCodeSuccess(commonResponse);
                        }
                    } else if (commonResponse.getStatus() == 0) {
                        // Statuses 0, -1 and -2 each show their own toast; any other status shows
                        // nothing.
                        UIUtils.showToastSafe("绑定失败");
                    } else if (commonResponse.getStatus() == -1) {
                        UIUtils.showToastSafe("验证码错误");
                    } else if (commonResponse.getStatus() == -2) {
                        UIUtils.showToastSafe("手机号已绑定");
                    }
                }
            }
        }
        return true;
    }

    private void getCodeSuccess(CommonResponse registerResponse) {
        // Error code -6 shows the server's message and re-enables the code button; any other code
        // starts the countdown.
        if (registerResponse.getErrorCode() == -6) {
            mView.showToast(registerResponse.getErrorMsg());
            mView.resetGetCodeBtn();
        } else {
            mView.showCountDown();

            LogUtil.i(TAG, "put the token and id into cache");
        }
    }

    @Override
    public boolean onFailure(String url, Throwable error, int errorNo, String strMsg) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error, errorNo, strMsg);
    }
}
