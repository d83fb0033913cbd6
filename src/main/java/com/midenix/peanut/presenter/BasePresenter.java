/*
 * Sends a background login with a latitude and longitude through BgLoginModelImpl and receives the
 * result callbacks itself. Apart from the base Presenter handling, the success branch for the
 * background-login path does nothing further.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.impl.BgLoginModelImpl;

public class BasePresenter extends Presenter {
    private BgLoginModelImpl mModel;

    public BasePresenter() {
        mModel = new BgLoginModelImpl();
    }

    /**
     * 后台登陆
     * @param lat 纬度
     * @param lng  经度
     */
    public void bgLogin(double lat,double lng){
        if (mModel != null) {
            mModel.bgLogin(lat,lng,this);
        }
    }

    @Override
    public boolean onStart(String url) {
        return super.onStart(url);
    }

    @Override
    public boolean onSuccess(String url, Object response) {
        if (!super.onSuccess(url, response)) {
            if (url.equals("/user/bgLogin.gg")) {//后台登陆返回

            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable error, int errorNo, String strMsg) {
        return super.onFailure(url, error, errorNo, strMsg);
    }
}
