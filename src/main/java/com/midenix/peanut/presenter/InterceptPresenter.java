/*
 * Uploads a new avatar image for the current user through InterceptModelImpl and records the new
 * path locally when the upload succeeds. The reply does not carry the path, so uploadAvatar keeps
 * it in a field. On success, a task on a single-thread pool writes that path and status 0 into the
 * current user record and the cached UserView, then saves them through PeanutContract. The view is
 * closed after either outcome of a reply.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.InterceptModelImpl;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.InterceptView;

/**
 * Title: InterceptPresenter
 */
public class InterceptPresenter extends Presenter {

    private InterceptModelImpl mModel = new InterceptModelImpl();
    private InterceptView mView;


    public InterceptPresenter(InterceptView view) {
        mView = view;
    }

    /**
     * Holds the most recent path passed to uploadAvatar. Each call overwrites it, and the success
     * handler stores whatever it holds at that moment.
     */
    private String path;

    public void uploadAvatar(final String path) {
        this.path = path;
        if (mModel != null) {
            mModel.upload(this, path);
        }
    }

    @Override
    public boolean onStart(String tag) {
        return super.onStart(tag);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        if (!super.onSuccess(tag, object)) {
            if (tag.equals("/user/uploadIcon.gg")) {
                if (object instanceof UpLoadIconResponse) {
                    UpLoadIconResponse reponse = (UpLoadIconResponse) object;
                    // An IsSucceed value of 1 means the upload was accepted. Any other value takes
                    // the failure branch.
                    if (reponse.getIsSucceed() == 1) {
                        UIUtils.showToastSafe("上传成功,请等待审核...");
                        // The shared selected-image list is cleared only on success. A failed
                        // upload leaves it as it was.
                        Constants.mSelectedImage.clear();
                        // Runs on the single-thread pool, so the record and database writes happen
                        // off the main thread. close and startUserInfoUI below run at once,
                        // without waiting for them.
                        ThreadManager.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                //update portrait and status in userTable
                                MyApplication.getInstance().getUser_2().setPortrait_path(path);
                                // Status 0 goes into both the user record and the UserView, in
                                // line with the "waiting for review" toast shown above.
                                MyApplication.getInstance().getUser_2().setUseStatus(0);
                                //update portrait and status in userView
                                UserView userView =  MyApplication.getInstance().getUserView();
                                if (userView != null) {
                                    userView.setUserIcon(path);
                                    userView.setIconStatus(0);
                                }
                                // Saves the user record from getUser_2 after the in-memory changes
                                // above, so the database gets the new path and status.
                                PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
                            }
                        });
                        if (mView != null) {
                            mView.close();
                            mView.startUserInfoUI();
                        }
                    } else {
                        // Error code -301 shows the server's own message. Any other code shows a
                        // generic failure toast. The view is closed either way.
                        if (reponse.getErrorCode() == -301) {
                            UIUtils.showToastSafe(reponse.getErrorMsg());
                        } else {
                            UIUtils.showToastSafe("上传失败");
                        }

                        mView.close();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        return super.onFailure(url, t, errorCode, errorMsg);
    }
}
