/*
 * Serves a "message" table of private messages through a content provider, routing each URI path
 * under one authority to a fixed operation. The static UriMatcher maps paths to codes, and query,
 * insert, bulkInsert, update and delete each switch on that code, throwing
 * IllegalArgumentException for any path they do not serve. All operations share one SQLiteDatabase
 * field that is opened on first use and then kept, so onCreate must have set the helper first.
 * Some paths notify observers after a write, while others that do the same write stay silent.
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
 * 私信的provider
 */
public class MessageProvider extends ContentProvider {

    private static final String TAG = MessageProvider.class.getSimpleName();
    private static final String AUTHORITY = "com.midenix.peanut.provider.MessageProvider";

    private static UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private PeanutOpenHelper mDbHelper;
    /**
     * Opened by whichever operation runs first, readable or writable, and then reused by every
     * later read and write in this instance.
     */
    private SQLiteDatabase db;

    private static final int INSERT_ONE_MSG = 1;                //插入信息消息
    private static final int DELETE_ONE_MSG = 2;                //删除一条消息
    private static final int QUERY_BY_PAGING = 3;               //查询消息列表
    private static final int QUERY_ROW_ID = 4;                  //查询RowId
    private static final int UPDATE_ROW_STATUS = 5;             //更新一条消息的状态
    private static final int INSERT_ALL_MSG = 6;                //插入所有信息
    private static final int INSERT_UNREAD_MSG = 7;             //插入未读消息
    private static final int UPDATE_MSG_STATUS = 8;             //更新消息阅读状态
    private static final int QUERY_LAST_ROW_TIME = 9;             //查询最后一条消息时间

    static {
        mUriMatcher.addURI(AUTHORITY, "message/insert_one_msg", INSERT_ONE_MSG);
        mUriMatcher.addURI(AUTHORITY, "message/delete_one_msg", DELETE_ONE_MSG);
        mUriMatcher.addURI(AUTHORITY, "message/query_by_paging", QUERY_BY_PAGING);
        mUriMatcher.addURI(AUTHORITY, "message/query_row_id", QUERY_ROW_ID);
        mUriMatcher.addURI(AUTHORITY, "message/update_row_status", UPDATE_ROW_STATUS);
        mUriMatcher.addURI(AUTHORITY, "message/insert_all_msg", INSERT_ALL_MSG);
        mUriMatcher.addURI(AUTHORITY, "message/insert_unread_msg", INSERT_UNREAD_MSG);
        mUriMatcher.addURI(AUTHORITY, "message/update_msg_status", UPDATE_MSG_STATUS);
        mUriMatcher.addURI(AUTHORITY, "message/query_last_row_time", QUERY_LAST_ROW_TIME);
    }

    @Override
    public boolean onCreate() {
        mDbHelper = PeanutOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI throws here, so callers cannot get a MIME type from this provider.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (mUriMatcher.match(uri)) {
            // The paging and last-row-time paths run the same query on "message"; no limit is
            // passed, so paging and ordering come entirely from the caller's selection and
            // sortOrder.
            case QUERY_BY_PAGING:
                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                cursor = db.query("message", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case QUERY_ROW_ID:
                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                // last_insert_rowid() is evaluated once for each row of "message", so the cursor
                // has one row per stored message, each holding the rowid of the latest insert on
                // this connection, and no rows when the table is empty.
                String sql = "select last_insert_rowid() from message";
                cursor = db.rawQuery(sql, null);
                break;
            case QUERY_LAST_ROW_TIME:
                if (db == null) {
                    db = mDbHelper.getReadableDatabase();
                }
                cursor = db.query("message", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (mUriMatcher.match(uri)) {
            case INSERT_ONE_MSG:
                return insertDb(uri, values);
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }


    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        switch (mUriMatcher.match(uri)) {
            case INSERT_ALL_MSG: {
                // Observers of this URI hear of the change once, after the whole batch commits;
                // the unread path below writes the same way but sends no notification.
                int count = bulkInsertDb(uri, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            }
            case INSERT_UNREAD_MSG: {
                return bulkInsertDb(uri, values);
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (mUriMatcher.match(uri)) {
            case DELETE_ONE_MSG:
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                // Returns the number of rows removed; a null selection removes every row, and no
                // observer is notified.
                return db.delete("message", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        switch (mUriMatcher.match(uri)) {
            case UPDATE_ROW_STATUS: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                count = db.update("message", values, selection, selectionArgs);
                // Only this status path notifies observers; UPDATE_MSG_STATUS does the same update
                // silently.
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            }
            case UPDATE_MSG_STATUS: {
                if (db == null) {
                    db = mDbHelper.getWritableDatabase();
                }
                return db.update("message", values, selection, selectionArgs);
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * 保存到数据库，并返回带有刚插入的RowId的uri
     * @param uri 新私信的uri
     * @param values  保存的对信
     * @return    带有刚插入到数据库信息的RowId的uri
     */

    private Uri insertDb(Uri uri, ContentValues values) {
        if (db == null) {
            db = mDbHelper.getWritableDatabase();
        }
        // replace overwrites a row whose unique key conflicts with the new values instead of
        // failing, and returns -1 only when the write itself fails.
        long rowId = db.replace("message", null, values);
        if (rowId == -1) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        // Observers are notified only after a successful write; a rowId of 42 turns
        // .../message/insert_one_msg into .../message/insert_one_msg/42.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * 批量插入私信
     *
     * @param uri    uri
     * @param values 私信列表
     * @return 插入的条数
     */
    private int bulkInsertDb(Uri uri, ContentValues[] values) {
        if (db == null) {
            db = mDbHelper.getWritableDatabase();
        }
        // All inserts share one transaction, so if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        db.beginTransaction();
        try {
            final int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                // insert returns -1 rather than throwing for a rejected row, and that result is
                // not checked, so the count returned below is values.length, not the number of
                // rows stored.
                db.insert("message", null, values[i]);
            }
            db.setTransactionSuccessful();
            LogUtil.i(TAG, "bulk insert success");
            return numValues;
        } finally {
            db.endTransaction();
        }
    }
}
