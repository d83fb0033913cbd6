/*
 * Serves the "user" and "contract" tables through a content provider, mapping each URI path under
 * one authority to a code that query, insert and update switch on. Each method opens a fresh local
 * database handle on every call, so the null check before each open always passes. Writes to
 * "user" are spread over several paths that run the same statement and differ only in the error
 * text they raise, while the user reads differ only in logging. Failed writes surface as
 * SQLException, unknown paths as IllegalArgumentException, and delete ignores its arguments.
 */
package com.midenix.peanut.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.util.LogUtil;

/**
 * Provider for the user and contract tables.
 */
public class PeanutProvider extends ContentProvider {

    private static final String TAG = PeanutProvider.class.getSimpleName();
    private static final String AUTHORITY = "com.midenix.peanut.provider.PeanutProvider";


    /**
     * Each path needs its own code; UPDATE_PORTRAIT_AND_STATE uses 20 while the rest run from 1 to
     * 12, and a repeated code would send two paths into the same case.
     */
    private static UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private PeanutOpenHelper mDbHelper;

    private static final int USER = 1;
    private static final int UPDATE_NICKNAME_SEX = 2;
    private static final int UPDATE_USER_INFO_SECOND = 3;
    private static final int FIND_USRE_ID_BY_PHONE = 4;
    private static final int FIND_USER_TOKEN_BY_PHONE = 5;
    private static final int UPDATE_USER_PORTRAIT = 6;
    private static final int UPDATE_USER_TOKEN = 7;
    private static final int GET_USER = 8;
    private static final int GET_NEWEST_USER = 9;
    private static final int UPDATE_PASSWORD = 10;
    private static final int ADD_HX_USER_CODE = 11;
    private static final int GET_HX_USER_CODE = 12;
    private static final int UPDATE_PORTRAIT_AND_STATE = 20;

    static {
        // The bare "user" path serves whole-row inserts, paths under user/ pick a specific read or
        // write, and the contract/ paths work on the "contract" table.
        mUriMatcher.addURI(AUTHORITY, "user", USER);
        mUriMatcher.addURI(AUTHORITY, "user/update_nickname_sex", UPDATE_NICKNAME_SEX);
        mUriMatcher.addURI(AUTHORITY, "user/update_user_info_second", UPDATE_USER_INFO_SECOND);
        mUriMatcher.addURI(AUTHORITY, "user/find_user_id_by_phone", FIND_USRE_ID_BY_PHONE);
        mUriMatcher.addURI(AUTHORITY, "user/find_user_token_by_phone", FIND_USER_TOKEN_BY_PHONE);
        mUriMatcher.addURI(AUTHORITY, "user/update_user_portrait", UPDATE_USER_PORTRAIT);
        mUriMatcher.addURI(AUTHORITY, "user/update_user_token", UPDATE_USER_TOKEN);
        mUriMatcher.addURI(AUTHORITY, "user/update_password", UPDATE_PASSWORD);
        mUriMatcher.addURI(AUTHORITY, "user/update_portrait_and_state", UPDATE_PORTRAIT_AND_STATE);
        mUriMatcher.addURI(AUTHORITY, "user/get_user", GET_USER);
        mUriMatcher.addURI(AUTHORITY, "user/get_newest_user", GET_NEWEST_USER);
        mUriMatcher.addURI(AUTHORITY, "contract/add_hxuser", ADD_HX_USER_CODE);
        mUriMatcher.addURI(AUTHORITY, "contract/get_hx_user", GET_HX_USER_CODE);
    }


    @Override
    public boolean onCreate() {
        mDbHelper = PeanutOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Starts null on every call, so each case below opens a writable handle before its write.
        SQLiteDatabase db = null;
        long rowId;
        switch (mUriMatcher.match(uri)) {
            case USER: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                // replace overwrites any user row whose unique key conflicts with these values;
                // only a positive rowId is returned, appended to the URI, and any other result
                // throws.
                rowId = db.replace("user", null, values);
                LogUtil.i(TAG, "insert into user");
                if (rowId > 0) {
                    return ContentUris.withAppendedId(uri, rowId);
                }
                throw new SQLException("Failed to insert row into " + uri);
            }
            case UPDATE_USER_TOKEN: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                // The token path writes a whole row with replace rather than an update, so the
                // values must carry every column the row should keep, since a conflicting row is
                // deleted before the new one goes in.
                rowId = db.replace("user", null, values);
                if (rowId > 0) {
                    return ContentUris.withAppendedId(uri, rowId);
                }
                // Breaking out reaches the throw after the switch, so a failed token or contract
                // write raises SQLException with the same token message.
                break;
            }
            case ADD_HX_USER_CODE:{
                if (db == null){
                    db = mDbHelper.getWritableDatabase();
                }
                // Contract entries follow the same replace-or-throw rule against the "contract"
                // table.
                rowId = db.replace("contract", null, values);
                if (rowId > 0){
                    return ContentUris.withAppendedId(uri, rowId);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        throw new SQLException("Failed to update token into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Each query case opens its own readable handle, and the returned cursor stays open until
        // the caller closes it.
        SQLiteDatabase db = null;
        switch (mUriMatcher.match(uri)) {
            case FIND_USRE_ID_BY_PHONE: {

                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                // The four user-table reads run the same query; which rows and columns come back
                // depends only on the caller's projection, selection and sortOrder, and only this
                // path logs.
                cursor = db.query("user", projection, selection, selectionArgs, null, null, sortOrder);
                LogUtil.i(TAG, "query from user");

                return cursor;
            }
            case FIND_USER_TOKEN_BY_PHONE: {
                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                cursor = db.query("user", projection, selection, selectionArgs, null, null, sortOrder);
                return cursor;
            }
            case GET_USER: {
                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                cursor = db.query("user", projection, selection, selectionArgs, null, null, sortOrder);
                return cursor;
            }
            case GET_NEWEST_USER: {

                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                cursor = db.query("user", projection, selection, selectionArgs, null, null, sortOrder);
                return cursor;
            }
            case GET_HX_USER_CODE:{
                if (db == null){
                    db = mDbHelper.getReadableDatabase();
                }
                // Reads the contract table with the caller's arguments; no match gives an empty
                // cursor, not an error.
                cursor = db.query("contract", projection, selection, selectionArgs, null, null, sortOrder);
                return cursor;
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        int rowId;
        switch (mUriMatcher.match(uri)) {
            case UPDATE_NICKNAME_SEX: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                // update returns the number of rows changed, so the variable holds a count, not a
                // row ID; a selection matching nothing gives 0, which throws, so callers must
                // catch SQLException when the user row may be missing.
                rowId = db.update("user", values, selection, selectionArgs);
                if (rowId > 0) {
                    return rowId;
                }
                throw new SQLException("Failed to update nickname and sex into " + uri);
            }
            // This case and the three after it repeat the same update on "user" under the
            // zero-rows-throws rule, differing only in the exception text.
            case UPDATE_USER_INFO_SECOND: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                rowId = db.update("user", values, selection, selectionArgs);
                if (rowId > 0) {
                    return rowId;
                }
                throw new SQLException("Failed to update user info  row into " + uri);
            }
            case UPDATE_USER_PORTRAIT: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                rowId = db.update("user", values, selection, selectionArgs);
                if (rowId > 0) {
                    return rowId;
                }
                throw new SQLException("Failed to update portrait into " + uri);
            }
            case UPDATE_PASSWORD: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                rowId = db.update("user", values, selection, selectionArgs);
                if (rowId > 0) {
                    return rowId;
                }
                throw new SQLException("Failed to update PASSWORD into " + uri);
            }
            case UPDATE_PORTRAIT_AND_STATE: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                rowId = db.update("user", values, selection, selectionArgs);
                if (rowId > 0) {
                    return rowId;
                }
                throw new SQLException("Failed to update_portrait_and_state into " + uri);
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Returns 0 for every URI without matching it or touching either table, so no row can be
        // removed through this provider.
        return 0;
    }
}
