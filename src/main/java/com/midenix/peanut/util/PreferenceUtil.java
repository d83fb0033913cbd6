/*
 * Reads and writes app settings in the application's default SharedPreferences. getInstance hands
 * out a lazily created shared object, but it keeps no state. Each call fetches the preferences
 * from MyApplication afresh, so the application must exist before any method runs. Each setter
 * writes one key and commits synchronously, returning commit's success flag. Each getter returns a
 * fixed default when its key is absent.
 */
package com.midenix.peanut.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.midenix.peanut.application.MyApplication;

public class PreferenceUtil {
    private static PreferenceUtil instance;

    public PreferenceUtil() {

    }

    /**
     * synchronized makes concurrent first calls agree on one instance; the public constructor
     * still lets other code create more.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }

        return instance;
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /**
     * Every accessor goes through this, so all keys here share the one default preferences file
     * with any other code that uses it.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }

    /**
     * Returns null, not an empty string, when no theme id has been saved.
     */
    public String getLastThemeId() {
        String localThemeId = null;
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            localThemeId = sp.getString("KEY_TOPIC_THEMEID", null);
        }
        return localThemeId;
    }

    /**
     * commit writes to disk on the calling thread and reports success. Putting null removes the
     * key, so getLastThemeId then returns null.
     */
    public boolean setLastThemeId(String themeId) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString("KEY_TOPIC_THEMEID", themeId);
            return editor.commit();
        }
        return false;
    }

    /************************************************
     * 激活相关
     **************************************************/

    private static final String TAG_UNIQUEID = "uniqueId";

    /**
     * 获取手机唯一id
     */
    public String getUniqueId() {
        // An absent id yields "" rather than null, so callers can compare it without a null check.
        String uniqueId = "";
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            uniqueId = sp.getString(TAG_UNIQUEID, "");
        }
        return uniqueId;
    }

    /**
     * 保存手机唯一id
     */
    public boolean setUniqueId(String uniqueId) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(TAG_UNIQUEID, uniqueId);
            return editor.commit();
        }
        return false;
    }


    /************************************************
     * UserToken
     **************************************************/
    private final String TAG_USER_TOKEN = "userToken";


    /**
     * Stored under userToken; getUserToken returns "" until a token is committed.
     */
    public boolean setUserToken(String userToken) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_USER_TOKEN, userToken);

        return editor.commit();
    }

    public String getUserToken() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(TAG_USER_TOKEN, "");

    }

    /************************************************
     * 获取等级的更新时间
     **************************************************/
    private final String GRADE_UPDATE_TIME = "grade_update_time";


    /**
     * Times are stored as raw longs; getGradeUpdateTime returns 0 before the first save.
     */
    public boolean setGradeUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(GRADE_UPDATE_TIME, updateTime);
        return editor.commit();
    }

    public long getGradeUpdateTime() {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(GRADE_UPDATE_TIME, 0L);
    }

    /************************************************
     * 获取等级是否>50
     **************************************************/
    private final String GRADE_50_COMPLETE = "grade_50_complete";


    /**
     * Only ever writes true and nothing here resets the flag, so once set it stays until the
     * preferences are cleared.
     */
    public boolean setGrade50Complete() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(GRADE_50_COMPLETE, true);

        return editor.commit();
    }

    public boolean getGrade50Complete() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(GRADE_50_COMPLETE, false);

    }

    /************************************************
     * 今日推荐是否更新
     **************************************************/
    private final String RECOMMOND_UPDATE_TIME = "recommond_update_time";


    /**
     * Follows the same pattern as the grade time but under its own key, so the two timestamps are
     * independent.
     */
    public boolean setRecommondUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(RECOMMOND_UPDATE_TIME, updateTime);
        return editor.commit();
    }

    public long getRecommondUpdateTime() {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(RECOMMOND_UPDATE_TIME, 0L);
    }

    /************************************************
     * 保存键盘高度
     **************************************************/
    private final String KEY_BOARD_HEIGHT = "key_board_height";


    /**
     * getKeyBoardHeight returns 0 when nothing is saved, so callers need their own fallback
     * height.
     */
    public boolean setKeyBoardHeight(int height) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_BOARD_HEIGHT, height);

        return editor.commit();
    }

    public int getKeyBoardHeight() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt(KEY_BOARD_HEIGHT, 0);
    }

    /************************************************
     * 激活相关
     **************************************************/
    private final String IS_UPLOAD_ACTIVATE_DATA = "is_upload_activate_data";


    /**
     * The setter and getUpLoadActivateTAG use different names but share is_upload_activate_data,
     * which reads false until set.
     */
    public boolean setUpLoadActivateData(boolean flag) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_UPLOAD_ACTIVATE_DATA, flag);
        return editor.commit();
    }

    public boolean getUpLoadActivateTAG() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(IS_UPLOAD_ACTIVATE_DATA, false);
    }

    /************************************************
     * 保存聊天服务器地址
     **************************************************/
    private final String KEY_IMSERVER = "key_imserver";


    /**
     * Stores the string as given, with no checks; an unset value reads back as "".
     */
    public boolean setImServer(String flag) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEY_IMSERVER, flag);
        return editor.commit();
    }

    public String getImServer() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(KEY_IMSERVER, "");
    }

    /************************************************
     * 保存当前图片服务器名称
     **************************************************/
    private final String KEY_IMAGE_PATH = "key_image_path";

    /**
     * Kept under key_image_path, a separate key from setImServer's key_imserver despite the
     * similar method names.
     */
    public boolean setImPath(String flag) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEY_IMAGE_PATH, flag);
        return editor.commit();
    }

    public String getImPath() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(KEY_IMAGE_PATH, "");
    }

}
