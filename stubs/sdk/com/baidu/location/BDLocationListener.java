// Stands in for Baidu's location SDK (com.baidu.location.BDLocationListener): receives location
// fixes from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
