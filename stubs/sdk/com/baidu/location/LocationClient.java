// Stands in for Baidu's location SDK (com.baidu.location.LocationClient): the device location
// service can't be had here, so this client reports no fix; its listeners are never called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
