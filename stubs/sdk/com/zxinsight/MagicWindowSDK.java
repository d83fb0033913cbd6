// Stands in for the MagicWindow marketing SDK (com.zxinsight.MagicWindowSDK): records nothing.
package com.zxinsight;

import android.content.Context;

public class MagicWindowSDK {

    public static void initSDK(Context context) {
    }

    public static void setShareSDKOnOff(Context context, boolean on) {
    }
}
