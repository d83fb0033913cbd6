/*
 * Lists and removes blocked users for an IBlackListView. Both requests go through the
 * NetworkDataApi singleton with this presenter as the callback. Replies are routed first by error
 * code (-45 marks an empty list), then by API path, to view callbacks for success, empty list and
 * failure.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetUserBlackListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IBlackListView;

public class SpaceBlackListPresenter extends Presenter {
    private IBlackListView mView;
    private ISpaceModel mModel;

    public SpaceBlackListPresenter(IBlackListView iBlackListView) {
        mModel=new SpaceModelImpl();
        mView = iBlackListView;
    }

    public void delBlackList(String userId) {
        NetworkDataApi.getInstance().delBlackList(userId,this);
    }

    public void getBlackList() {
        NetworkDataApi.getInstance().getUserBlackList(this);
    }

    @Override
    public boolean onSuccess(String apiName, Object response) {
        LogUtil.i(TAG, "onSuccess tag=" + apiName + "  object=" + response);
        if (!super.onSuccess(apiName, response)) {
            // The cast is unchecked: every response reaching this point must be a BaseResponse.
            BaseResponse baseResponse= (BaseResponse) response;
            switch (baseResponse.getErrorCode()){
                // -45 reaches the view only on the list path; a -45 on the delete path produces no
                // callback.
                case -45:
                    if ("/space/getUserBlackList.gg".equals(apiName)) {//黑名单空
                        mView.onBlacklistNull();
                    }
                    break;
                default:
                    if ("/space/delBlackList.gg".equals(apiName)) {//删除黑名单
                        if (response instanceof CommonResponse) {
                            CommonResponse commonResponse = (CommonResponse) response;
                            // Status 1 means deleted; any other status reports failure. A reply
                            // that is not a CommonResponse produces no callback.
                            if (commonResponse.getStatus()==1){//删除成功
                                mView.onDelBlacklistSuccess();
                            }else {
                                mView.onDelBlacklistFail();
                            }
                        }
                    } else if ("/space/getUserBlackList.gg".equals(apiName)) {//获取所有黑名单
                        // A reply of any other type is reported as a failed fetch, not ignored.
                        if (response instanceof GetUserBlackListResponse) {
                            GetUserBlackListResponse getUserBlackListResponse = (GetUserBlackListResponse) response;
                            mView.refreshListView(getUserBlackListResponse.getUserBlackListView());
                        }else {
                            mView.onGetBlacklistFail();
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
        // Each known path gets its own failure callback; other paths are only logged.
        if ("/space/delBlackList.gg".equals(apiName)) {//删除黑名单
            mView.onDelBlacklistFail();
        }else if ("/space/getUserBlackList.gg".equals(apiName)){//获取所有黑名单
            mView.onGetBlacklistFail();
        }
        LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
        return true;
    }
}
