/*
 * Common base for the app's screens. On creation each screen registers with the application object
 * and takes its location client. Subclasses call startLocation and closeLocation as a pair.
 * Meanwhile the listener stores the latest coordinates, which the two getters return. An avatar
 * crop target file is written to the saved state and restored from it.
 */
package com.midenix.peanut.view.activityimpl;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.midenix.peanut.application.MyApplication;

import java.io.File;

/**
 * Activity基类: 登记到MyApplication(exit()时一起关闭), 并提供定位
 */
public class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    private LocationClient mLocationClient;
    private double mLatitude;
    private double mLongitude;
    /**
     * The avatar crop's target, kept across a recreation of the screen.
     */
    protected File tempFile; //头像图片文件
    protected Uri outPutUri;  //裁剪后图片地址

    /**
     * Keeps the last fix; the coordinates stay 0 until one arrives.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in every subclass's onCreate through super, so a subclass must call
        // super.onCreate first.
        MyApplication.getInstance().addActivity(this);
        mLocationClient = MyApplication.getInstance().getmLocationClient();
        // Restores the crop file after the screen is recreated and rebuilds outPutUri from it, so
        // both point at the same file as before.
        if (savedInstanceState != null && savedInstanceState.getString("state_temp_file") != null) {
            tempFile = new File(savedInstanceState.getString("state_temp_file"));
            outPutUri = Uri.fromFile(tempFile);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a crop file exists, and onCreate reads it back only when it
        // is present.
        if (tempFile != null) {
            outState.putString("state_temp_file", tempFile.getAbsolutePath());
        }
    }

    /**
     * 开启定位
     */
    protected void startLocation() {
        // The listener is attached before the client starts, and closeLocation detaches the same
        // listener instance.
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
    }

    /**
     * 关闭定位
     */
    protected void closeLocation() {
        // Without this call the listener stays registered on the client after the screen is done
        // with it.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
