/*
 * Drives the profile-editing screen: it reads the current user's profile, uploads a new portrait
 * and submits edited profile fields through a space model, then turns the model's replies into
 * calls on the view. Each request passes this presenter to the model as the callback. The replies
 * come to onSuccess and onFailure keyed by the request path, and that path string decides which
 * view method runs. The portrait path handed to upload is kept in a field so that, once the server
 * confirms the upload, a background task can write it into the in-memory user and the local
 * database.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IZiliaoView;

public class ZiliaoPresenter extends Presenter {

    /**
     * Set by upload and read later on a pool thread after a successful upload reply, so it holds
     * the value from the most recent upload call.
     */
    private String                  path;
    private IZiliaoView             mView;
    private ISpaceModel mModel = new SpaceModelImpl();

    public ZiliaoPresenter(IZiliaoView view) {
        super();
        mView = view;
    }

    /**
     * Serves the profile from the application's cached copy when present; otherwise the model
     * fetches it, and the view is refreshed later from onSuccess under the getMeUserInfo tag.
     */
    public void findUserView() {
        UserView userView = MyApplication.getInstance().getUserView();
        if(null == userView){
            // The avatar size is requested as 100dp converted to pixels for both sides, alongside
            // the full screen width and height.
            mModel.getMeUserInfo(UIUtils.dip2px(100), UIUtils.dip2px(100), MyApplication.SCREEN_WIDTH, MyApplication.SCREEN_HEIGHT, this);
        }else{
            mView.refreshUserInfo(userView);
        }
    }

    public void upload(String path) {
        this.path = path;
        mModel.upload(this,path);

    }

    public void updateUserInfo(String nickName,int provinceId,int cityId,String birthday,int eductionId,
            int purposeId,int homeTownPID,int homeTownCID,int industryId,int incomeId,int figureId,int height,int nationId,int from){
        mModel.updateUserInfo(nickName, provinceId, cityId, birthday, eductionId, purposeId, homeTownPID, homeTownCID, industryId, incomeId, figureId, height, nationId,from, this);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        LogUtil.i(TAG, "onSuccess tag="+tag+"  object="+object);
        // When the base presenter reports the reply as handled, nothing here runs; otherwise the
        // object must be a BaseResponse for the cast below.
        if(!super.onSuccess(tag, object)){

            BaseResponse r = (BaseResponse) object;
            switch (r.getErrorCode()) {
            // Error code -35 only affects profile updates; for any other tag it is ignored.
            case -35://敏感词
                if ("/space/updateUserInfo.gg".equals(tag)) {

                    mView.onUpdateUserInfoSensitive();

                }
                break;

            case -301:
                if("/user/uploadIcon.gg".equals(tag)){
                    UIUtils.showToastSafe("今天已经上传5次了");
                }
                break;
            default:
                if ("/space/updateUserInfo.gg".equals(tag)) {
                    if (object instanceof CommonResponse) {

                        CommonResponse response = (CommonResponse) object;
                        if (response.getStatus() == 1) {
                            mView.onUpdateUserInfoSuccess();
                        } else {
                            mView.onUpdateUserInfoFail();
                        }

                    }
                }

                else if("/space/getMeUserInfo.gg".equals(tag)){
                    if (object instanceof GetMeUserInfoResponse) {
                        GetMeUserInfoResponse response = (GetMeUserInfoResponse) object;
                        mView.refreshUserInfo(response.getUserView());
                    }
                }

                else if ("/user/uploadIcon.gg".equals(tag)) {

                    if (object instanceof UpLoadIconResponse) {
                        UpLoadIconResponse response = (UpLoadIconResponse) object;
                        if(response.getIsSucceed() == 1){
                            mView.onUploadUserIconSuccess();
                            Constants.mSelectedImage.clear();//上传成功才清空
                            // Updates the in-memory user's portrait path and sets its use status
                            // to 0, then persists both through the content resolver, off the
                            // calling thread.
                            ThreadManager.getSinglePool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getInstance().getUser_2().setPortrait_path(path);
                                    MyApplication.getInstance().getUser_2().setUseStatus(0);
                                    PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
                                }
                            });
                        }else {
                            mView.onUploadUserIconFail();
                        }

                    }

                }
                else if ("/recommend/sendPhotoNotes.gg".equals(tag)){
                    LogUtil.i(TAG, " 修改完头像，完成动态更新 sendPhotoNotes");
                }
                else {
                    LogUtil.i(TAG, "the tag is not expected");
                    break;
                }
            }
        }
        // Returns true for every reply, including unexpected tags and error codes.
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorNo, String strMsg) {
        // Only error number 500 on the profile-update path reaches the view; every other failure
        // is just logged, and true is returned either way.
        switch (errorNo) {
        case 500:
            if ("/space/updateUserInfo.gg".equals(url)) {
                mView.onUpdateUserInfoServerError();
            }
            break;
        default:
            break;
        }
        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }

}
