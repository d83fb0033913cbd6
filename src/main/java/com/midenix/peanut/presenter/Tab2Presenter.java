/*
 * Loads a batch of users to rate and sends ratings, with this presenter as the callback for both
 * requests. onStart shows a progress dialog through the view's fragment manager, and onSuccess and
 * onFailure close it before anything else. onSuccess then branches on the request path, feeding
 * the user list to the view or reacting to a rating result with an animation or a star reset.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.impl.Tab2ModelImpl;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ITab2View;
import com.midenix.peanut.view.fragmentimpl.Tab2Fragment;

public class Tab2Presenter extends Presenter {
    private Tab2ModelImpl mModel = new Tab2ModelImpl();
    private ITab2View mView;
    /**
     * Fixed number of users asked for on every load.
     */
    private static final int USER_SIZE = 100;
    private String userId; // 存储打分用户id

    public Tab2Presenter(ITab2View mView) {
        super();
        this.mView = mView;
    }

    public void getScoreUser() {
        GetScoreUserRequest request = new GetScoreUserRequest();
        // Without a view the request is still sent, only without dimensions; the size is always
        // set.
        if (mView != null) {
            request.setHeight(mView.getHeight());
            request.setWidth(mView.getWidth());
        }
        request.setSize(USER_SIZE);
        mModel.getScoreUserList(request, this);
    }

    @Override
    public boolean onStart(String response) {
        if (!super.onStart(response)) {
            if (response == "/score/getScoreUserList.gg") {
                // Both branches cast the view to Tab2Fragment, so the view passed to the
                // constructor must be a Tab2Fragment or a ClassCastException is thrown here.
                DialogUtils.showProgressFragment(null, ((Tab2Fragment) mView)
                        .getFragmentManager());
            } else {
                DialogUtils.showProgressFragment(null, ((Tab2Fragment) mView)
                        .getFragmentManager());
            }
        }
        return true;
    }

    @Override
    public boolean onSuccess(String response, Object bean) {
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(response, bean)) {
            if (response == "/score/getScoreUserList.gg") {
                if (bean instanceof GetScoreUserResponse) {
                    GetScoreUserResponse users = (GetScoreUserResponse) bean;
                    handleData(users);
                }
            } else if (response == "/score/score.gg") {
                if (bean instanceof CommonResponse) {
                    CommonResponse resp = (CommonResponse) bean;
                    // When the two-argument actionIntercept returns false, status 1 starts the
                    // view's animation; separately, when the one-argument form returns true for
                    // the error code, the stars are reset. Both checks run on every rating reply.
                    if (!IntentUtils.actionIntercept(resp.getErrorCode(), 1)) {
                        if (resp.getStatus() == 1) {
                            LogUtil.i(TAG, "score success");
                            if (mView != null) {
                                mView.startAnim();
                            }

                        } else {
                            LogUtil.i(TAG, "score unsuccess");
                        }
                    }
                    if (IntentUtils.actionIntercept(resp.getErrorCode())) {
                        if (mView != null) {
                            mView.resetStar();
                        }
                    }
                }
            }
        }
        return true;
    }

    private void handleData(GetScoreUserResponse users) {
        DialogUtils.closeProgressFragment();
        // A null list is only logged and leaves the view's data as it was.
        if (users.getUserList() != null) {
            LogUtil.i(TAG, "the score user list size is ::"
                    + users.getUserList().size());
            mView.refreshData(users.getUserList());
        } else {
            LogUtil.i(TAG, "the score user list is null");
        }
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        DialogUtils.closeProgressFragment();
        // Unlike onSuccess, this returns whatever the base class returns.
        return super.onFailure(url, t, errorCode, errorMsg);
    }

    // 打分
    public void score(String userId, int score) {
        // An empty id sends nothing; otherwise the id is kept in the field and the rating reply
        // arrives on the score path in onSuccess.
        if (!StringUtil.isEmpty(userId)) {
            this.userId = userId;
            mModel.score(userId, score, this);
        } else {
            LogUtil.i(TAG, "the score userId is null");
        }
    }

}
