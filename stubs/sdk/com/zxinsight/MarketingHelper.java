// Stands in for the MagicWindow marketing SDK (com.zxinsight.MarketingHelper): the campaign
// service can't be reached here, so no window is active and none has a title, description or
// image.
package com.zxinsight;

import android.content.Context;

public class MarketingHelper {
    private static final MarketingHelper instance = new MarketingHelper();

    public static MarketingHelper currentMarketing(Context context) {
        return instance;
    }

    public void updateMarketing() {
    }

    public boolean isActive(String windowKey) {
        return false;
    }

    public String getTitle(String windowKey) {
        return null;
    }

    public String getDescription(String windowKey) {
        return null;
    }

    public String getImageURL(String windowKey) {
        return null;
    }
}
