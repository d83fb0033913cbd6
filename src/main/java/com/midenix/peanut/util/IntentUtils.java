/*
 * Builds the Intents used to take a photo, crop an image, open this app's market page, open a
 * user's space and browse pictures full screen, and turns server error codes into a jump to
 * InterceptActivity. The builders only fill in and return an Intent for the caller to start.
 * actionIntercept(int, int) is the one method that starts an activity itself, from the application
 * context. Extras are keyed by plain string literals and the two constants below, so a receiving
 * screen has to use the same spellings.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.net.NetWorkConstants;
import com.midenix.peanut.view.activityimpl.BrowsePictureActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.InterceptActivity;

import java.io.File;
import java.util.ArrayList;

public class IntentUtils {

    /**
     * Extra under which actionIntercept stores the matched error code.
     */
    public static final String INTERCEPT_KEY = "intercept_tag";

    /**
     * Extra for the caller's from value; only the upper-limit case sets it, so the other intercept
     * screens get no such extra.
     */
    public static final String INTERCEPET_SOURCE = "intercept_source";

    /**
     * 启动拍照
     */
    public static Intent getOpenCamera(Context context, File saveFile) {
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        return i;
    }

    /**
     * Requests a square crop of the file at imgPath, scaled to 600x600 and written as JPEG to uri.
     * With return-data false the bitmap is not put in the result Intent, so uri is the only place
     * the output lands. No component is set, so whichever installed app answers the crop action
     * handles it.
     */
    public static Intent cropIntent(String imgPath,Uri uri) {
        Uri origalPath = Uri.fromFile(new File(imgPath));
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.setDataAndType(origalPath, "image/*");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);// 输出图片大小
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 去应用市场打分
     */
    public static Intent marketScore(Context context) {
        // Builds the details link from the running package name; starting it when no installed app
        // handles the market scheme throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    /**
     * @param lookUserId 看的用户id
     */
    public static Intent getSpaceIntent(String lookUserId) {
        Intent intent = new Intent();
        // A null id or the logged-in user's own id opens HomeActivity on tab 5; any other id opens
        // HerSpaceActivity with that id. The null test must come first so equals is never called
        // on null. For example, lookUserId "42" while the current user is "42" goes home.
        if (lookUserId == null || lookUserId.equals(MyApplication.getInstance().getUser_2().getUserId())) {//看自己的空间入口
            intent.setClass(UIUtils.getContext(), HomeActivity.class);
            intent.putExtra("KEY_TAB", 5);
        } else {//看他人空间入口
            intent.setClass(UIUtils.getContext(), HerSpaceActivity.class);
            intent.putExtra("KEY_USERID", lookUserId);
        }
        return intent;
    }
    /**
     * @param list 传过来的图片数据
     * @param tag  从哪进的大图
     */
    public static Intent getBrowserIntent(ArrayList<ImageView> list, @Nullable String content, String tag, int index, String userId, String noteId) {
        // Every argument is put in an extra even when it is null, so the shorter overloads pass
        // explicit nulls; index travels as position.
        Intent intent = new Intent(MyApplication.getInstance(), BrowsePictureActivity.class);
        intent.putExtra("browsepic", tag);
        intent.putParcelableArrayListExtra("photo_list", list);
        intent.putExtra("content", content);
        intent.putExtra("position", index);
        intent.putExtra("byuserid", userId);
        intent.putExtra("noteid", noteId);
        LogUtil.e("", "-------getBrowserIntent---byUserId---->  "+userId);
        return intent;
    }

    /**
     * @param list 传过来的图片数据
     * @param tag  从哪进的大图
     */
    public static Intent getBrowserIntent(ArrayList<ImageView> list, String tag, String byUserId, int index) {
        // The argument order differs from the full form: byUserId comes before index here.
        return getBrowserIntent(list, null, tag, index, byUserId, null);
    }

    public static Intent getBrowserIntent(ArrayList<ImageView> list, String tag, int index) {
        return getBrowserIntent(list, null, tag, index, null, null);
    }



    /**
     * 网络异常拦截
     * @param errorCode 网络errorCode
     */
    public static boolean actionIntercept(int errorCode, int from){
        // Returns true and starts InterceptActivity for the five intercept codes, and returns
        // false with nothing started for any other code. NEW_TASK is required because the start
        // comes from the application context, not from an activity.
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), InterceptActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean isTerror = true;
        switch (errorCode){
            case NetWorkConstants.SERVERCODE_INTERCEPT_UPPER_LIMIT:
                intent.putExtra(INTERCEPT_KEY, NetWorkConstants.SERVERCODE_INTERCEPT_UPPER_LIMIT);
                intent.putExtra(INTERCEPET_SOURCE, from);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            case NetWorkConstants.SERVERCODE_INTERCEPT_AUTONYM:
                intent.putExtra(INTERCEPT_KEY, NetWorkConstants.SERVERCODE_INTERCEPT_AUTONYM);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            case NetWorkConstants.SERVERCODE_INTERCEPT_MOMENTS:
                intent.putExtra(INTERCEPT_KEY, NetWorkConstants.SERVERCODE_INTERCEPT_MOMENTS);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            case NetWorkConstants.SERVERCODE_INTERCEPT_USERINFO:
                intent.putExtra(INTERCEPT_KEY, NetWorkConstants.SERVERCODE_INTERCEPT_USERINFO);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            case NetWorkConstants.SERVERCODE_INTERCEPT_AVATAR:
                intent.putExtra(INTERCEPT_KEY, NetWorkConstants.SERVERCODE_INTERCEPT_AVATAR);
                MyApplication.getInstance().getApplicationContext().startActivity(intent);
                break;
            // The Intent built above is dropped here; the false result lets the caller tell that
            // nothing was launched.
            default:
                isTerror = false;
                break;

        }
        return isTerror;
    }

    /**
     * 网络异常拦截
     * @param errorCode 网络errorCode
     */
    public static boolean actionIntercept(int errorCode){
        // Checks the same five codes as the launching form, but only classifies them: no activity
        // is started.
        boolean isTerror = true;
        switch (errorCode){
            case NetWorkConstants.SERVERCODE_INTERCEPT_UPPER_LIMIT:
            case NetWorkConstants.SERVERCODE_INTERCEPT_AUTONYM:
            case NetWorkConstants.SERVERCODE_INTERCEPT_MOMENTS:
            case NetWorkConstants.SERVERCODE_INTERCEPT_USERINFO:
            case NetWorkConstants.SERVERCODE_INTERCEPT_AVATAR:
                break;
            default:
                isTerror = false;
                break;
        }
        return isTerror;
    }
}
