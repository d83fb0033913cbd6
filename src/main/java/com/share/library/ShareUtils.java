/*
 * Opens a share board popup over the given activity.
 */
package com.share.library;

import android.app.Activity;
import android.view.Gravity;

import com.share.library.view.CustomShareBoard;

public class ShareUtils {

    public static void openShareBoard(Activity activity){
        CustomShareBoard shareBoard = new CustomShareBoard(activity);
        // Anchored to the window's decor view at the bottom, with zero x and y offset.
        shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

}
