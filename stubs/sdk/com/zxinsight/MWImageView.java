// Stands in for the MagicWindow marketing SDK (com.zxinsight.MWImageView): an image view bound to
// a marketing window. No campaign is ever active here, so binding and clicks do nothing.
package com.zxinsight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MWImageView extends ImageView {

    public MWImageView(Context context) {
        super(context);
    }

    public MWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEvent(String windowKey) {
    }

    public void onClick(View view) {
    }
}
