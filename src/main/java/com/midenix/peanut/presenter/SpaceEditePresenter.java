/*
 * Updates the user's signature and reports the result to an ISpaceEditView. updateUserSign hands
 * the request to SpaceModelImpl with this presenter as the callback. onSuccess checks error code
 * -35 before the reply's status, and onFailure separates server errors from other failures.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceEditView;

public class SpaceEditePresenter extends Presenter {
    private ISpaceEditView mView;
    private ISpaceModel mModel;

    public SpaceEditePresenter(ISpaceEditView iSpaceEditView) {
        mModel=new SpaceModelImpl();
        mView = iSpaceEditView;
    }

    public void updateUserSign(String sign) {
        mModel.updateUserSign(sign,this);
    }

    @Override
    public boolean onSuccess(String apiName, Object response) {
        LogUtil.i(TAG, "onSuccess tag=" + apiName + "  object=" + response);
        if (!super.onSuccess(apiName, response)) {
            // The cast is unchecked: every response reaching this point must be a BaseResponse.
            BaseResponse baseResponse= (BaseResponse) response;
            switch (baseResponse.getErrorCode()){
                case -35:
                    if ("/space/updateUserSign.gg".equals(apiName)) {//敏感词
                        mView.onSensitiveWword();
                    }
                    break;
                default:
                    if ("/space/updateUserSign.gg".equals(apiName)) {//修改个性签名
                        if (response instanceof CommonResponse) {
                            CommonResponse commonResponse = (CommonResponse) response;
                            // Status 1 means updated; any other status reports failure. A reply of
                            // another type produces no callback.
                            if (commonResponse.getStatus()==1){
                                mView.onUpdateUserSignSuccess();
                            }else {
                                mView.onUpdateUserSignFail();
                            }
                        }
                    } else {
                        LogUtil.i(TAG, "the tag is not expected");
                    }
                    break;
            }

        }
        return true;
    }

    @Override
    public boolean onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Path is not checked here. 500 and 502 report a server error, and any other number, such
        // as 404, reports a general error.
        switch (errorNo) {
            case 500:
                mView.onUpdateUserSignServerError();
                break;
            case 502:
                mView.onUpdateUserSignServerError();
                break;
            default:
                mView.onUpdateUserSignError();
                break;
        }
        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }
}
