/*
 * Collects static helpers and a small cached region lookup. The static methods read `<meta-data>`
 * values from the app manifest, measure the default display, check strings against fixed regular
 * expressions, format the current time and the distance between two coordinates, show short
 * toasts, and start the profile, chat and picture-browsing screens. The instance methods share two
 * lazily filled fields: initDiqu parses the asset area.txt into provinceJsons, getProvinces turns
 * its top level into IdNamePair objects and keeps them, and getCitys looks up one province's
 * cityList on every call. These caches live per instance, so reuse one ToolsUtil object to avoid
 * re-reading the asset.
 */
package com.midenix.peanut.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.HXMessageContract;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.view.activityimpl.BrowsePictureActivity;
import com.midenix.peanut.view.activityimpl.ChatActivity;
import com.midenix.peanut.view.activityimpl.HXChatActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolsUtil {
    private final static String TAG = StringUtil.class.getName();
    /**
     * Returns the manifest meta-data entry "version" as a string. Any failure, including an
     * application with no meta-data bundle (metaData is then null and the get throws), is logged
     * and yields the empty string.
     */
    public static String getVersion(Context context){
        String apkVersion="";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            apkVersion = StringUtil.defaultString(appInfo.metaData.get("version"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
        return apkVersion;
    }

    /**
     * Same lookup as getVersion, for the "fid" key; getMeta does this for any key.
     */
    public static String getFid(Context context) {
        String apkVersion="";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            apkVersion = StringUtil.defaultString(appInfo.metaData.get("fid"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
        return apkVersion;
    }

    /**
     * Width in pixels of the default display, as the window manager writes it into a fresh
     * DisplayMetrics; getScreenHeigh does the same for height.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    public static int getScreenHeigh(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }

    /**
     * General form of getVersion and getFid: it reads one meta-data value by key, passes it
     * through StringUtil.defaultString, and falls back to "" whenever the lookup throws.
     */
    public static String getMeta(String key, Context context) {
        String value="";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = StringUtil.defaultString(appInfo.metaData.get(key));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
        return value;
    }

    /**
     * Pattern.matches must match the whole string: an optional "+" with digits, then 1, then one
     * of 3, 4, 5 or 8, then nine more digits. "13812345678" passes; "12812345678" fails at the
     * second digit, and any space or dash makes it fail.
     */
    public static boolean checkMobile(String phone) {
        String agex = "(\\+\\d+)?1[3458]\\d{9}$";
        return Pattern.matches(agex, phone);
    }

    /**
     * True only for exactly four digits, e.g. "0420"; "123" and "12345" both fail because matches
     * needs the whole string.
     */
    public static boolean checkCode(String code){
        String agex="^[0-9]{4}";
        return Pattern.matches(agex,code);
    }

    /**
     * Accepts 6 to 12 ASCII letters or digits: "abc123" passes, "abc12" is too short, and
     * "abc_123" fails on the underscore.
     */
    public static boolean checkPwd(String pwd) {
        String agex = "[0-9a-zA-Z]{6,12}";
        return Pattern.matches(agex, pwd);
    }


    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the current moment in the default time zone as year-month-day and 24-hour time to
     * the second. A new formatter is built per call because SimpleDateFormat is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrent() {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new Date());
    }


    /**
     * Parsed content of area.txt: a JSON array of province objects, each read for "id", "name" and
     * "cityList". It stays null until initDiqu succeeds.
     */
    private JSONArray provinceJsons;
    /**
     * Loads and parses the asset only while provinceJsons is null. A JSONException is printed and
     * leaves the field null, so the next call tries again.
     */
    private void initDiqu(Context context){
        if (provinceJsons == null) {
            String diquText = FileUtil.getFromAssets(context, "area.txt", false);
            try {
                provinceJsons = new JSONArray(diquText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Province list cached by getProvinces; it stays null until the first call.
     */
    private ArrayList<IdNamePair> provinces;

    /**
     * Builds the list once per instance. If the asset could not be parsed, or an entry lacks "id"
     * or "name", the empty list assigned first is kept and cached, so later calls return it
     * without retrying.
     */
    public ArrayList<IdNamePair> getProvinces(Context context) {
        if (provinces == null) {
            initDiqu(context);
            provinces = new ArrayList<IdNamePair>();
            try {
                if (provinceJsons != null) {
                    // Each pair records its position in the JSON array as its index.
                    provinces = parseIdNamePairs(provinceJsons, IdNamePair.class);
                }
            } catch (JSONException | InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return provinces;
    }


    /**
     * Creates one T per array element with the no-argument constructor and fills it from that
     * element. T must be IdNamePair or a subclass, because each instance is cast before filling.
     * The first element missing "id" or "name" aborts the whole list with a JSONException.
     */
    private <T> ArrayList<T> parseIdNamePairs(JSONArray jsonObjs, Class<T> clazz) throws JSONException,
            InstantiationException, IllegalAccessException {
        int size = jsonObjs.length();
        ArrayList<T> models = new ArrayList<T>();
        JSONObject jsonObj;
        T model;
        for (int i = 0; i < size; i++) {
            jsonObj = jsonObjs.optJSONObject(i);
            model = clazz.newInstance();
            parseIdNamePair((IdNamePair) model, jsonObj, i);
            models.add(model);

        }
        return models;
    }
    private void parseIdNamePair(IdNamePair model, JSONObject jsonObj, int i)
            throws JSONException {
        // getString throws for a missing key, and parseIdNamePairs passes that on to its caller.
        model.setId(jsonObj.getString("id"));
        model.setName(jsonObj.getString("name"));
        model.setIndex(i);
    }

    /**
     * Not cached: each call walks provinceJsons again. An unknown, null or empty provinceId gives
     * an empty list, as does a province whose cityList has a bad entry. City indexes count from 0
     * within that province's cityList.
     */
    public ArrayList<IdNamePair> getCitys(String provinceId, Context context) {
        initDiqu(context);
        ArrayList<IdNamePair> citys = new ArrayList<IdNamePair>();
        try {
            JSONArray jsons = parseDiquList(provinceJsons, provinceId, "cityList");
            if (jsons != null) {
                citys = parseIdNamePairs(jsons, IdNamePair.class);
            }

        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return citys;
    }

    /**
     * Returns the array under key from the first element whose "id" equals id. It returns null
     * when id is empty or nothing matches; a matching element without key makes getJSONArray
     * throw.
     */
    private JSONArray parseDiquList(JSONArray jsonObjs, String id, String key) throws JSONException {
        int size = jsonObjs.length();
        JSONObject jsonObj;
        JSONArray jsons = null;
        for (int i = 0; i < size; i++) {
            jsonObj = jsonObjs.optJSONObject(i);
            if (!StringUtil.isEmpty(id)) {
                if (id.equals(jsonObj.getString("id"))) {
                    jsons = jsonObj.getJSONArray(key);
                    break;
                }
            }


        }
        return jsons;
    }

    /**
     * 计算两个经纬度之间的距离，按公里格式化
     *
     * @param myLat
     *            起点的纬度
     * @param myLnt
     *            起点的经度
     * @param sLat
     *            终点的纬度
     * @param sLnt
     *            终点的经度
     */
    public static String caculateDistance(double myLat, double myLnt, double sLat, double sLnt) {
        // Example: 1234.5 m from distanceBetween becomes 1.2345 and prints as "1.2km". "km" in the
        // pattern is literal text, and coincident points give "0.0km".
        float result[] = new float[1];
        Location.distanceBetween(myLat, myLnt, sLat, sLnt, result);
        DecimalFormat df = new DecimalFormat("#0.0km");
        // distanceBetween 返回的是米
        return df.format(result[0] / 1000);
    }

    /**
     * Starts the profile screen for userId from the application context. FLAG_ACTIVITY_NEW_TASK is
     * set because Android requires it when a non-Activity context starts an activity.
     */
    public static void startSpaceActivity(String userId) {
        Intent otherspace = new Intent(MyApplication.getInstance().getApplicationContext(), HerSpaceActivity.class);
        otherspace.putExtra("KEY_USERID", userId);
        otherspace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(otherspace);
    }
    /**
     * Opens ChatActivity with a MessageInboxView that carries only the receiver's id, icon and
     * nick, tagged with from "dir". The caller's context is used without FLAG_ACTIVITY_NEW_TASK,
     * so it should be an Activity.
     */
    public static void startChatActivity(Context context, String herId, String iconId, String herNick) {
        LogUtil.e("startChatActivity", "---userId-->" + herId+ "---path-->" + iconId + "--nick->" + herNick );
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("from", "dir");
        MessageInboxView mMessageInboxView = new MessageInboxView();
        mMessageInboxView.setReceiveId(herId);
        mMessageInboxView.setReceiveIcon(iconId);
        mMessageInboxView.setReceiveNickName(herNick);
        intent.putExtra("key_inbox", mMessageInboxView);
        context.startActivity(intent);
    }

    /**
     * Records the user's id, nick and icon through HXMessageContract.addHxUser before the screen
     * starts, then passes only the id as "userId".
     */
    public static void startHxChatActivity(Context context, String herId, String iconId, String herNick) {
        LogUtil.e("startChatActivity", "---userId-->" + herId+ "---path-->" + iconId + "--nick->" + herNick );

        HXMessageContract.addHxUser(MyApplication.getInstance().getContentResolver(), herId, herNick, iconId);

        Intent intent = new Intent(context, HXChatActivity.class);
        intent.putExtra("userId", herId);
        context.startActivity(intent);
    }


    /**
     * Hands the image list, caption, position, user id and note id to BrowsePictureActivity; note
     * may be null. Like startSpaceActivity, it launches from the application context with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startBrowseActivity(ArrayList<ImageView> images, @Nullable String note, String flag, int position, String id , String nid) {
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), BrowsePictureActivity.class);
        intent.putExtra("browsepic", flag);
        intent.putParcelableArrayListExtra("photo_list", images);
        intent.putExtra("content", note);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", position);
        intent.putExtra("byuserid", id);
        intent.putExtra("noteid", nid);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Short form for browsing without a caption or owner: note, user id and note id are all passed
     * as null, and from goes to the "browsepic" extra.
     */
    public static void startBrowseActivity(ArrayList<ImageView> images, String from,int position) {
        startBrowseActivity(images,null,from,position,null,null);
    }

}
