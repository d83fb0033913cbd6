/*
 * Checks a name and an ID number from the identity verification screen. When both are non-empty,
 * it sends them to IdentityVerticationImpl for verification. A progress dialog shows while the
 * request runs and is closed on success or failure. Status 1 shows a success toast and finishes
 * the view with true. Any other status, or a network failure, finishes it with false.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.impl.IdentityVerticationImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IdentityVerticationView;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;

/**
 * Title: IDVerifyPresenter
 * <p/>
 * 身份证验证Presenter
 *
 */
public class IDVerifyPresenter extends Presenter {

    private IdentityVerticationImpl mModel = new IdentityVerticationImpl();
    private IdentityVerticationView mView;

    public IDVerifyPresenter(IdentityVerticationView view) {
        mView = view;
    }

    public void idVerify(String name, String num) {
        // An empty name returns before the number is checked, so at most one toast shows per call.
        if (StringUtil.isEmpty(name)) {
            if (mView != null) {
                mView.showToast("名字不能为空");
            }
            return;
        }
        if (StringUtil.isEmpty(num)) {
            if (mView != null) {
                mView.showToast("省份证号不能唯恐");
            }
            return;
        }
        // When validation passes, this presenter is the callback, and onStart opens the progress
        // dialog.
        if (mModel != null) {
            mModel.verifyID(name, num, this);
        }
    }

    @Override
    public boolean onStart(String tag) {
        // The view is cast to IdentityVerificationActivity to get its fragment manager, so this
        // presenter expects a view of that class.
        DialogUtils.showProgressFragment(null, ((IdentityVerificationActivity)mView).getSupportFragmentManager());
        return true;
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // The dialog is closed before the base class sees the reply, so it goes away even when the
        // base class handles the reply.
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(tag, object)) {
            if (tag.equals("/user/idverify.gg")) {
                if (object instanceof CommonResponse) {
                    CommonResponse response = (CommonResponse) object;
                    if (response.getStatus() == 1) {
                        mView.showToast("认证成功");
                        mView.finish(true);
                    } else {
                        mView.showToast("认证失败");
                        mView.finish(false);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        DialogUtils.closeProgressFragment();
        // A network failure finishes the view with false, the same as a rejected verification, but
        // no toast comes from this presenter.
        mView.finish(false);
        return super.onFailure(url, t, errorCode, errorMsg);
    }
}
