/*
 * Uploads a chosen avatar image through UploadAvatarModelImpl and keeps a progress dialog open
 * while the request runs. On success it clears the shared selected-image list, sends the view to
 * the home screen, and on a single-thread pool records the new portrait path and a status of 0 in
 * the in-memory user objects before writing them to the database. The path given to uploadAvatar
 * is kept in a field because that background step reads it.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.UploadAvatarModelImpl;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IUploadAvatarView;
import com.midenix.peanut.view.activityimpl.UploadAvatarActivity;

public class UploadAvatarPresenter extends Presenter {
    private IUploadAvatarView mView;
    private String path;
    private UploadAvatarModelImpl mModel;

    public UploadAvatarPresenter(IUploadAvatarView mView) {
        this.mView = mView;
        mModel = new UploadAvatarModelImpl();
    }

    public void uploadAvatar(String path) {
        this.path = path;
        // An empty path sends no request, so onStart never runs and no dialog appears; only a
        // toast is shown.
        if (mModel != null && !StringUtil.isEmpty(path)) {
            mModel.uploadAvatar(this,path);
        } else {
            UIUtils.showToastSafe("请选择头像");
        }
    }

    @Override
    public boolean onStart(String tag) {
        // Requires the view to be an UploadAvatarActivity, because the dialog is hosted by that
        // activity's fragment manager.
        DialogUtils.showProgressFragment(null, ((UploadAvatarActivity)mView).getSupportFragmentManager());
        return super.onStart(tag);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // The dialog is closed first, whether or not the base class consumes the response;
        // onFailure does the same.
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(tag, object)) {
            // Only the upload tag is handled; any other tag just closes the dialog and returns
            // true.
            if (tag == "/user/uploadIcon.gg") {
                if(object instanceof UpLoadIconResponse) {
                    UpLoadIconResponse response = (UpLoadIconResponse)object;
                    // Cleared before moving to the home screen, so the selection does not carry
                    // over to a later pick.
                    Constants.mSelectedImage.clear();
                    mView.startHome();
                    ThreadManager.getSinglePool().execute(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getInstance().getUser_2().setPortrait_path(path);
                            MyApplication.getInstance().getUser_2().setUseStatus(0);
                            UserView userView = MyApplication.getInstance().getUserView();
                            if(userView != null) {
                                userView.setUserIcon(path);
                                userView.setIconStatus(0);
                            }
                            // Runs last, so the database receives the fields set just above.
                            PeanutContract.UserEntry.updatePortraitAndState2(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
                        }
                    });
                }else {
                    // A response of any other type under the upload tag is shown as a failed
                    // upload.
                    UIUtils.showToastSafe("上传头像失败");
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, t, errorCode, errorMsg);
    }
}
