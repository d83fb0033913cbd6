/*
 * Loads data for the welcome flow. The user's own profile and the user term are requested through
 * WelecomModelimpl with this presenter as the callback and stored on MyApplication, and the
 * profile is also written to the database. Activation is sent with a separate anonymous Presenter,
 * so its result never passes through this class's onSuccess or onFailure. That callback records in
 * PreferenceUtil whether activation succeeded and, on success, the returned server and picture
 * settings. onStart and onFailure here only delegate to the base class.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.WelecomModelimpl;
import com.midenix.peanut.model.response.ActivateResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetUserTermResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IWelecomView;

public class WelecomPrestener extends Presenter {
    private WelecomModelimpl mModel;
    private IWelecomView mView;

    public WelecomPrestener(IWelecomView mView) {
        mModel = new WelecomModelimpl();
        this.mView = mView;
    }

    public void getUserView() {
        // Passes the screen width, 415 dp in pixels, then the screen width and height, all read at
        // the time of the call.
        mModel.getMeUserInfo(MyApplication.SCREEN_WIDTH, UIUtils.dip2px(415), MyApplication.SCREEN_WIDTH,
                MyApplication.SCREEN_HEIGHT, this);
    }

    public void getUserTerm() {
        mModel.getUserTerm(this);
    }

    public void uploadActivateData() {
        // The anonymous callback does not call the base onSuccess, so every activation response is
        // judged only by its status, whatever its error code.
        mModel.uploadActivateData(new Presenter() {
            public boolean onSuccess(String tag, Object object) {
                if (tag.equals("/log/activate.gg")) {
                    if (object instanceof ActivateResponse) {
                        ActivateResponse response = (ActivateResponse) object;
                        // Status 1 sets the upload flag true and saves the server and picture
                        // values; any other status sets it false and leaves the earlier values in
                        // place.
                        if (response.getStatus() == 1) {
                            LogUtil.i(TAG, "app activate success...");
                            PreferenceUtil.getInstance().setUpLoadActivateData(true);
                            LogUtil.i(TAG, response.getImserver() + " === " + response.getPicUrls());
                            PreferenceUtil.getInstance().setImServer(response.getImserver());
                            PreferenceUtil.getInstance().setImPath(response.getPicUrls());
                        } else {
                            LogUtil.i(TAG, "app activate failure...");
                            PreferenceUtil.getInstance().setUpLoadActivateData(false);
                        }
                    }
                }
                return true;
            }

            // A transport failure also clears the flag, the same as a status other than 1.
            public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
                LogUtil.i(TAG, "app activate failure ...");
                PreferenceUtil.getInstance().setUpLoadActivateData(false);
                return true;
            }
        });
    }

    @Override
    public boolean onStart(String tag) {
        return super.onStart(tag);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        if (!super.onSuccess(tag, object)) {
            if (tag == "/space/getMeUserInfo.gg") {
                if (object instanceof GetMeUserInfoResponse) {
                    GetMeUserInfoResponse response = (GetMeUserInfoResponse) object;
                    // A null user view leaves the stored user untouched.
                    UserView userView = response.getUserView();
                    if (userView != null) {
                        LogUtil.i(TAG, "get userView success");
                        // The counts arrive beside the user view in the response and are copied
                        // onto it before it is stored.
                        userView.setNotesCount(response.getNotesCount());
                        userView.setUserQACount(response.getUserQACount());
                        // Stored in memory first, then written to the database directly in the
                        // callback, with no thread pool as the other presenters use.
                        MyApplication.getInstance().setUserView(userView);
                        // 存到数据库
                        PeanutContract.UserEntry.UpdateUserPortrait(UIUtils.getContentResolver(), userView);
                    }
                }
            } else if (tag == "/recommend/getUserTerm.gg") {
                if (object instanceof GetUserTermResponse) {
                    GetUserTermResponse response = (GetUserTermResponse) object;
                    // A null term leaves the application's stored term as it was.
                    if (response.getUserTerm() != null) {
                        LogUtil.i(TAG, "get userTerm success");
                        MyApplication.getInstance().setmUserTerm(response.getUserTerm());
                    }
                }
            }
        }
        // Returns true for every tag, including ones it does not recognise.
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        return super.onFailure(url, t, errorCode, errorMsg);
    }

}
