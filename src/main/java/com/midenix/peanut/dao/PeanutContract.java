/*
 * Builds content URIs under one provider authority and turns User or UserView beans into
 * ContentValues for insert and update calls, or reads cursor rows back into User objects. Each
 * operation appends "user" plus an action suffix to AUTHORITY_URI, so the provider on the other
 * end tells operations apart by path, not by table alone. Rows are keyed by mobile number, the
 * primary key of the user table schema, and most lookups and updates select on it, while a few
 * select on userId instead. Full-row reads go through createUser, which needs each schema column
 * to be present in the cursor.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

/**
 * Database delegate class
 *
 */
public class PeanutContract {

    /**
     * Content URIs built here resolve only if a provider is registered under this exact authority
     * string.
     */
    public static final String AUTHORITY = "com.midenix.peanut.provider.PeanutProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String GET_NEWEST_USER = "/get_newest_user";
    public static final String FIND_USRE_ID_BY_PHONE = "/find_user_id_by_phone";
    public static final String FIND_USER_TOKEN_BY_PHONE = "/find_user_token_by_phone";
    public static final String UPDATE_NICKNAME_SEX = "/update_nickname_sex";
    public static final String UPDATE_PASSWORD = "/update_password";
    public static final String UPDATE_PORTRAIT_AND_STATE = "/update_portrait_and_state";
    public static final String UPDATE_USER_INFO_SECOND = "/update_user_info_second";
    public static final String UPDATE_USER_PORTRAIT = "/update_user_portrait";
    public static final String UPDATE_USER_TOKEN = "/update_user_token";
    public static final String GET_USER = "/get_user";

    /**
     * 获取最新的一个用户
     *
     * @param contentResolver ContentResolver
     * @return User
     */
    public static User getNewestUser(ContentResolver contentResolver) {
        Cursor cursor = null;
        User user = null;

        // A null resolver yields null rather than a query.
        if (contentResolver != null) {
            // Passes no projection, selection or sort order, so which rows come back and their
            // order are left to the provider's handling of this path.
            Uri newestUserUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + GET_NEWEST_USER);
            try {
                cursor = contentResolver.query(newestUserUri, null, null, null, null);
                // Only the last row becomes the result. An empty cursor leaves user null.
                if (cursor.moveToLast()) {
                    user = UserEntry.createUser(cursor);
                }
            } finally {
                // Closing in finally releases the cursor even when createUser throws on a missing
                // column.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return user;
    }

    /**
     * Column names, table DDL and static read and write helpers for the user table. Implementing
     * BaseColumns supplies the _ID column name used in the schema.
     */
    public static abstract class UserEntry implements BaseColumns {
        private static final String TAG = UserEntry.class.getSimpleName();

        public static final String TABLE_NAME = "user";
        public static final String USER_ID = "userId";
        public static final String USER_MOBILENO = "mobileNo";
        public static final String USER_TOKEN = "token";
        public static final String USER_PASSWORD = "password";
        public static final String USER_NICKNAME = "nickname";
        public static final String USER_SEX = "sex";
        public static final String USER_PROVINECID = "provinceId";
        public static final String USER_CITYID = "cityId";
        public static final String USER_BIRTHDAY = "birthday";
        public static final String USER_EDUCTIONID = "eductionId";
        public static final String USER_PURPOSEID = "purposeId";
        public static final String USER_LOGINTIME = "logintime";
        public static final String USER_PORTRAIT_PATH = "portrait_path";
        public static final String USER_PORTRAIT_PATH_STATE = "portrait_path_state";

        public static final String COMMON_SEP = ",";

        public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * mobileNo, not _id, is the primary key, which matches the lookups and updates below that
         * select rows by mobile number. SQLite's type affinity accepts CHAR(n) and LONG, and it
         * does not enforce the CHAR lengths.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER AUTO_INCREMENT" +
                COMMON_SEP + USER_MOBILENO + " CHAR(50) PRIMARY KEY" +
                COMMON_SEP + USER_TOKEN + " CHAR(100)" +
                COMMON_SEP + USER_ID + " CHAR(50)" +
                COMMON_SEP + USER_PASSWORD + " CHAR(20)" +
                COMMON_SEP + USER_NICKNAME + " CHAR(20)" +
                COMMON_SEP + USER_SEX + " INTEGER" +
                COMMON_SEP + USER_PROVINECID + " CHAR(20)" +
                COMMON_SEP + USER_CITYID + " CHAR(20)" +
                COMMON_SEP + USER_BIRTHDAY + " CHAR(20)" +
                COMMON_SEP + USER_EDUCTIONID + " CHAR(20)" +
                COMMON_SEP + USER_PURPOSEID + " CHAR(20)" +
                COMMON_SEP + USER_LOGINTIME + " LONG" +
                COMMON_SEP + USER_PORTRAIT_PATH + " CHAR(100)" + COMMON_SEP
                + USER_PORTRAIT_PATH_STATE + " INTEGER" + ")";

        /**
         * 插入一条USER记录到数据库里
         *
         * @param contentResolver 内容解析器
         * @param user            user记录
         * @return true表示成功
         */
        public static boolean insertUser(ContentResolver contentResolver, User user) {
            LogUtil.i(TAG, "insert user info into db");
            // Returns false without touching the provider when either argument is null.
            if (contentResolver != null && user != null) {
                // Inserts go to the bare user path, while every other operation here adds an
                // action suffix.
                Uri insertUserUri = Uri.withAppendedPath(AUTHORITY_URI, "user");
                ContentValues values = new ContentValues();
                // Nickname, sex, location, birthday, education and purpose are not written here.
                // The Update* methods below set them on the existing row.
                values.put(USER_MOBILENO, user.getMobileNo());
                values.put(USER_TOKEN, user.getToken());
                values.put(USER_ID, user.getUserId());
                values.put(USER_PASSWORD, user.getPassword());
                // ContentValues keeps one value per key, so the USER_LOGINTIME put three lines
                // down replaces this current time. The stored login time is therefore
                // user.getLoginTime().
                values.put(USER_LOGINTIME, ToolsUtil.getCurrent());
                values.put(USER_PORTRAIT_PATH, user.getPortrait_path());
                values.put(USER_PORTRAIT_PATH_STATE, user.getPortrait_path_state());
                values.put(USER_LOGINTIME, user.getLoginTime());
                // Success is judged only by the provider returning a non-null row URI.
                Uri retUri = contentResolver.insert(insertUserUri, values);
                if (retUri != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 通过手机号获取USER记录
         *
         * @param contentResolver 内容解析器
         * @param user            user 记录
         * @return 返回的USER记录
         */
        public static User getUser(ContentResolver contentResolver, User user) {

            User userRecord = null;
            Cursor cursor = null;

            if (contentResolver != null && user != null) {
                Uri getUserDataUri = Uri.withAppendedPath(AUTHORITY_URI, "user"+ GET_USER);
                // The tab before '=' is ordinary SQL whitespace. The number is bound through
                // selectionArgs rather than spliced into the string.
                String selection = USER_MOBILENO + "\t= ?";
                // An empty mobile number is logged, and the method then returns null without
                // querying.
                if (StringUtil.isEmpty(user.getMobileNo())) {
                    LogUtil.i(TAG, "when getuserId ,the user mobile number is null");
                } else {
                    String[] selectionArgs = new String[]{user.getMobileNo()};
                    try {
                        cursor = contentResolver.query(getUserDataUri, null, selection, selectionArgs, null);
                        // Takes the first row only. The mobileNo primary key allows at most one
                        // user row per number.
                        if (cursor != null && cursor.moveToFirst()) {
                            userRecord = createUser(cursor);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            return userRecord;
        }

        /**
         * 创建一个user记录
         *
         * @param cursor Cursor
         * @return User对象
         */
        private static User createUser(Cursor cursor) {
            // Reads each schema column by name, so the cursor must carry all of them.
            // getColumnIndex gives -1 for an absent column, and the getter then fails. Province,
            // city, education and purpose are CHAR columns read with getInt, which relies on
            // SQLite converting the text; for example, a stored "12" reads back as 12.
            User user = new User();
            user.setMobileNo(cursor.getString(cursor.getColumnIndex(USER_MOBILENO)));
            user.setToken(cursor.getString(cursor.getColumnIndex(USER_TOKEN)));
            user.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
            user.setPassword(cursor.getString(cursor.getColumnIndex(USER_PASSWORD)));
            user.setNickname(cursor.getString(cursor.getColumnIndex(USER_NICKNAME)));
            user.setSex(cursor.getInt(cursor.getColumnIndex(USER_SEX)));
            user.setProvinceId(cursor.getInt(cursor.getColumnIndex(USER_PROVINECID)));
            user.setCityId(cursor.getInt(cursor.getColumnIndex(USER_CITYID)));
            user.setBirthday(cursor.getString(cursor.getColumnIndex(USER_BIRTHDAY)));
            user.setEductionId(cursor.getInt(cursor.getColumnIndex(USER_EDUCTIONID)));
            user.setPurposeId(cursor.getInt(cursor.getColumnIndex(USER_PURPOSEID)));
            user.setLoginTime(cursor.getLong(cursor.getColumnIndex(USER_LOGINTIME)));
            user.setPortrait_path(cursor.getString(cursor.getColumnIndex(USER_PORTRAIT_PATH)));
            user.setPortrait_path_state(cursor.getInt(cursor.getColumnIndex(USER_PORTRAIT_PATH_STATE)));
            return user;
        }

        /**
         * 通过手机号获取用户ID
         *
         * @param contentResolver 内容解析器
         * @param user            user 记录
         * @return 用户ID
         */
        public static String getUserId(ContentResolver contentResolver, User user) {
            String userId = null;
            if (contentResolver != null && user != null) {

                Uri getUseIdUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + FIND_USRE_ID_BY_PHONE);
                String where = USER_MOBILENO + "\t= ?";
                // Projects only the userId column, so this cursor could not be passed to
                // createUser.
                String[] columns = {USER_ID};

                // An empty mobile number skips the query, and the method returns null.
                if (!StringUtil.isEmpty(user.getMobileNo())) {
                    String[] selectionArgs = {user.getMobileNo()};

                    Cursor cursor = contentResolver.query(getUseIdUri, columns, where, selectionArgs, null);
                    try {
                        // On a fresh cursor, moveToNext lands on the first row. With no match,
                        // userId stays null.
                        if (cursor.moveToNext()) {
                            userId = cursor.getString(cursor.getColumnIndex(USER_ID));
                            // Returning inside try still runs finally, so the cursor is closed on
                            // both paths.
                            return userId;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            return userId;
        }

        /**
         * 通过手机号获取token
         *
         * @param contentResolver 内容解析器
         * @param user            user 记录
         * @return 返回token
         */
        public static String getUserToken(ContentResolver contentResolver, User user) {
            String token = null;
            if (contentResolver != null && user != null) {
                // Uses the same guard and lookup shape as getUserId, but projects the token column
                // instead.
                if (StringUtil.isEmpty(user.getMobileNo())) {
                    LogUtil.i(TAG, "when getuserId ,the user mobile number is null");
                } else {
                    Uri findUserIdUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + FIND_USER_TOKEN_BY_PHONE);
                    String[] columns = {USER_TOKEN};
                    String selection = USER_MOBILENO + "\t= ?";
                    String[] selectionArgs = {user.getMobileNo()};
                    Cursor cursor = contentResolver.query(findUserIdUri, columns, selection, selectionArgs, null);
                    try {
                        // No matching row leaves token null.
                        if (cursor.moveToNext()) {
                            token = cursor.getString(cursor.getColumnIndex(USER_TOKEN));
                            return token;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            return token;
        }

        /**
         * 根据手机号更新用户的昵称和性别
         *
         * @param contentResolver 内容解析器
         * @param user            user 更新的用户
         */
        public static void UpdateNickNameAndSex(ContentResolver contentResolver, User user) {
            // Unlike the guarded methods, this needs a non-null resolver and user; a null one
            // throws NullPointerException.
            Uri updateSexAndNickNameUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_NICKNAME_SEX);
            ContentValues values = new ContentValues();
            values.put(USER_NICKNAME, user.getNickname());
            values.put(USER_SEX, user.getSex());
            // Besides nickname and sex, this also overwrites both portrait columns with whatever
            // the bean currently holds.
            values.put(USER_PORTRAIT_PATH, user.getPortrait_path());
            values.put(USER_PORTRAIT_PATH_STATE, user.getPortrait_path_state());

            // Every row whose mobileNo equals the bean's number is updated.
            String selection = USER_MOBILENO + " = ?";
            String[] selectionArgs = new String[]{user.getMobileNo()};
            contentResolver.update(updateSexAndNickNameUri, values, selection, selectionArgs);
        }

        /**
         * 根据手机号更新用户的密码，没有手机号时根据用户ID
         *
         * @param contentResolver 内容解析器
         * @param user            user 更新的用户
         */
        public static void UpdatePassword(ContentResolver contentResolver, User user) {
            Uri updateSexAndNickNameUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_PASSWORD);
            ContentValues values = new ContentValues();
            values.put(USER_PASSWORD, user.getPassword());

            // Falls back to userId as the key when the mobile number is empty. For example,
            // mobileNo "" with userId "u1" gives the selection userId = ? and the args {"u1"}.
            boolean noPhone = StringUtil.isEmpty(user.getMobileNo());
            String selection = (noPhone ? USER_ID : USER_MOBILENO) + " = ?";
            String[] selectionArgs = new String[]{noPhone ? user.getUserId() : user.getMobileNo()};
            contentResolver.update(updateSexAndNickNameUri, values, selection, selectionArgs);
        }

        /**
         * 根据手机号更新用户的头像状态
         *
         * @param contentResolver 内容解析器
         * @param user            更新的用户
         */
        public static void updatePortraitAndState(ContentResolver contentResolver, User user) {
            // Shares its path with updatePortraitAndState2. The two differ only in the key: mobile
            // number here, userId there.
            Uri updateUserPortraitUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_PORTRAIT_AND_STATE);
            ContentValues values = new ContentValues();
            values.put(USER_PORTRAIT_PATH, user.getPortrait_path());
            values.put(USER_PORTRAIT_PATH_STATE, user.getPortrait_path_state());
            String where = USER_MOBILENO + " = ?";
            String[] selectionArgs = new String[]{user.getMobileNo()};
            contentResolver.update(updateUserPortraitUri, values, where, selectionArgs);
        }

        /**
         * 根据ID更新用户的头像状态
         *
         * @param contentResolver 内容解析器
         * @param user            更新的用户
         */
        public static void updatePortraitAndState2(ContentResolver contentResolver, User user) {

            Uri updateUserPortraitUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_PORTRAIT_AND_STATE);
            ContentValues values = new ContentValues();
            values.put(USER_PORTRAIT_PATH, user.getPortrait_path());
            values.put(USER_PORTRAIT_PATH_STATE, user.getPortrait_path_state());
            // Selects by userId, so it reaches a row when only the id is known.
            String where = USER_ID + " = ?";
            String[] selectionArgs = new String[]{user.getUserId()};
            contentResolver.update(updateUserPortraitUri, values, where, selectionArgs);
        }

        /**
         * 根据手机号更新用户二级资料
         *
         * @param contentResolver 内容解析器
         * @param user            更新的用户
         */
        public static void UpdateUserInfoSecond(ContentResolver contentResolver, User user) {
            Uri updateUserInfoSecondUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_USER_INFO_SECOND);
            ContentValues values = new ContentValues();
            // Numeric ids put into CHAR columns are stored as text under SQLite's text affinity,
            // and createUser reads them back with getInt.
            values.put(USER_PROVINECID, user.getProvinceId());
            values.put(USER_CITYID, user.getCityId());
            values.put(USER_BIRTHDAY, user.getBirthday());

            values.put(USER_EDUCTIONID, user.getEductionId());
            values.put(USER_PURPOSEID, user.getPurposeId());
            String where = USER_MOBILENO + " = ?";
            String[] selectionArgs = new String[]{user.getMobileNo()};
            contentResolver.update(updateUserInfoSecondUri, values, where, selectionArgs);
        }

        /**
         * 更新用户图像
         *
         * @param contentResolver 内容解析器
         * @param user            UserView
         */
        public static void UpdateUserPortrait(ContentResolver contentResolver, UserView user) {
            Uri updateUserPortraitUri = null;
            // A null resolver or view makes the call a no-op.
            if (contentResolver != null && user != null) {
                updateUserPortraitUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_USER_PORTRAIT);
                ContentValues values = new ContentValues();
                // The UserView's icon and icon status map onto the portrait path and state
                // columns, and the row is matched by userId.
                values.put(USER_PORTRAIT_PATH, user.getUserIcon());
                values.put(USER_PORTRAIT_PATH_STATE, user.getIconStatus());
                String where = USER_ID + " = ?";
                String[] selectionArgs = new String[]{user.getUserId()};
                contentResolver.update(updateUserPortraitUri, values, where, selectionArgs);
            }
        }

        /**
         * 插入或者更新用户的token
         *
         * @param contentResolver 内容解析器
         * @param user            User
         */
        public static void updateUserToken(ContentResolver contentResolver, User user) {
            // Sends an insert, not an update, on the UPDATE_USER_TOKEN path. Whether a row with
            // the same mobile number is replaced or rejected is left to the provider's handling of
            // that path.
            if (contentResolver != null && user != null) {
                // An empty mobile number or token is only logged; the insert still goes ahead.
                if (StringUtil.isEmpty(user.getMobileNo())) {
                    LogUtil.i(TAG, "the selectargs mobilemo is null");
                }
                if (StringUtil.isEmpty(user.getToken())) {
                    LogUtil.i(TAG, "the values token is null");
                }
                Uri getUserDataUri = Uri.withAppendedPath(AUTHORITY_URI, "user" + UPDATE_USER_TOKEN);
                ContentValues values = new ContentValues();
                // Besides the credentials, this writes nickname, sex, location, birthday and
                // purpose, which insertUser leaves out.
                values.put(USER_MOBILENO, user.getMobileNo());
                values.put(USER_TOKEN, user.getToken());
                values.put(USER_ID, user.getUserId());
                values.put(USER_PASSWORD, user.getPassword());
                values.put(USER_LOGINTIME, user.getLoginTime());
                values.put(USER_PORTRAIT_PATH, user.getPortrait_path());
                values.put(USER_PORTRAIT_PATH_STATE, user.getPortrait_path_state());
                values.put(USER_BIRTHDAY, user.getBirthday());
                values.put(USER_CITYID, user.getCityId());
                values.put(USER_PROVINECID, user.getProvinceId());
                values.put(USER_PURPOSEID, user.getPurposeId());
                values.put(USER_NICKNAME, user.getNickname());
                values.put(USER_SEX, user.getSex());

                // The returned URI is discarded, so callers get no success signal.
                contentResolver.insert(getUserDataUri, values);
            }
        }
    }
}
