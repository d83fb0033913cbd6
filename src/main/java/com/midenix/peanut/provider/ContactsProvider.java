/*
 * Exposes the app's local SQLite tables for channel messages, praises, likes, visitors and notices
 * to ContentResolver callers. A static UriMatcher maps each path under the provider authority to
 * an integer code. Each of query, insert, delete, update and bulkInsert switches on that code to
 * pick a table and throws IllegalArgumentException for any path it does not handle. The single-row
 * calls share one lazily opened database handle obtained from the singleton open helper. Single
 * and bulk inserts use replace, so a row that breaks a uniqueness constraint overwrites the
 * existing row, and bulk inserts run inside one transaction.
 */
package com.midenix.peanut.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.util.LogUtil;

public class ContactsProvider extends ContentProvider{

    /**
     * Built once in the static block; the same matcher serves every instance.
     */
    private static UriMatcher mUriMatcher;
    private PeanutOpenHelper mDbHelper;
    private static final String TAG = ContactsProvider.class.getSimpleName();
    /**
     * Cached handle set by the first query, insert, delete or update that finds it null; whichever
     * of the readable or writable opener runs first supplies it, and it is reused afterwards.
     * bulkInsert passes it on but never sets it.
     */
    private SQLiteDatabase db = null;
    
    //頻道消息
    public static final int QUERY_MSG_INBOX = 1;
    public static final int INSERT_ONE_DATA = 2;
    public static final int QUERY_INBOX_UNREADCOUNT = 16;
    public static final int DELETE_MSGINBOX = 17;

    //点赞
    public static final int INSERT_ONE_PRAISE = 3;
    public static final int QUERY_PRAISE_LIST = 6;
    public static final int INSERT_ALL_PRAISE = 7;
    public static final int INSERT_UNREAD_PRAISE = 8;
    public static final int UPDATE_PRAISE_READ_STATUS = 19;

    //喜欢我
    public static final int QUERY_LIKE_LIST = 4;
    public static final int INSERT_ONE_LIKE = 5;
    public static final int INSERT_ALL_LIKE = 9;
    public static final int INSERT_UNREAD_LIKE = 10;
    public static final int UPDATE_LIKE_READ_STATUS = 18;

    //活动
    public static final int QUERY_NOTIC_LIST = 11;
    public static final int INSERT_ALL_NOTIC = 12;
    public static final int INSERT_UNREAD_NOTIC = 13;
    
    //访客
    public static final int INSERT_ALL_VISITOR = 14;
    public static final int QUERY_VISITOR_LIST = 15;
    public static final int UPDATE_VISITOR_READ_STATUS = 20;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        //頻道消息
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","contacts/query_msg_inbox", QUERY_MSG_INBOX);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","contacts/insert_one_data", INSERT_ONE_DATA);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","contacts/query_inbox_unreadcount", QUERY_INBOX_UNREADCOUNT);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider", "contacts/delete_msginbox", DELETE_MSGINBOX);

        //点赞
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","parise/insert_one_praise", INSERT_ONE_PRAISE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","parise/query_praise_list", QUERY_PRAISE_LIST);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","parise/insert_all_praise", INSERT_ALL_PRAISE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","parise/insert_unread_praise", INSERT_UNREAD_PRAISE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","parise/update_praise_read_status", UPDATE_PRAISE_READ_STATUS);

        //喜欢我
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","likeme/query_like_list", QUERY_LIKE_LIST);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","likeme/insert_one_like", INSERT_ONE_LIKE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","likeme/insert_all_like", INSERT_ALL_LIKE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","likeme/insert_unread_like", INSERT_UNREAD_LIKE);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","likeme/update_like_read_status", UPDATE_LIKE_READ_STATUS);

        //访客
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","visitor/insert_all_visitor", INSERT_ALL_VISITOR);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","visitor/query_visitor_list", QUERY_VISITOR_LIST);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","visitor/update_visitor_read_status", UPDATE_VISITOR_READ_STATUS);
        
        //活动
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","notic/query_notic_list", QUERY_NOTIC_LIST);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","notic/insert_all_notic", INSERT_ALL_NOTIC);
        mUriMatcher.addURI("com.midenix.peanut.provider.ContactsProvider","notic/insert_unread_notic", INSERT_UNREAD_NOTIC);
    }

    @Override
    public boolean onCreate() {

        // Only the helper is obtained here; the database itself is opened on first use.
        mDbHelper = PeanutOpenHelper.getInstance(getContext());
        return true;
    }





    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        //在需要查询的地方通过ContentResolver调用query方法，数据库的查询操作在这里完成
        Cursor cursor = null;
        switch(mUriMatcher.match(uri)){
        // Each query case opens the cached handle if needed and passes projection, selection,
        // arguments and sort order straight to SQLiteDatabase.query, with no grouping.
        case QUERY_MSG_INBOX:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from contacts");
            break;

            // 喜欢我==========================================================================
        case QUERY_LIKE_LIST:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("likeme", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from likeme");
            break;
            // 点赞我==========================================================================
        case QUERY_PRAISE_LIST:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("parise", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from parise");
            break;
            // 通知==========================================================================
        case QUERY_NOTIC_LIST:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("notic", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from notic");
            break;
            // 访客==========================================================================
        case QUERY_VISITOR_LIST:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("visitor", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from visitor");
            break;
        // The unread-count path reads the same contacts table as the inbox query; any counting
        // comes from the projection and selection the caller supplies.
        case QUERY_INBOX_UNREADCOUNT:
            if(null == db){
                db = mDbHelper.getReadableDatabase();
            }
            cursor = db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from contacts");
            break;
        default:
            throw new IllegalArgumentException("Unknown URI"+uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //在需要插入的地方通过ContentResolver调用insert方法，数据库的插入操作在这里完成
        Uri returnUri = null;
        long rowId = 0;
        switch (mUriMatcher.match(uri)) {
        case INSERT_ONE_DATA://頻道消息
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            // replace inserts the row or overwrites a conflicting one and returns the row id, or
            // -1 on error, and that id is appended to the request URI.
            rowId = db.replace("contacts", null, values);
            returnUri = ContentUris.withAppendedId(uri, rowId);
            break;
            //點贊表
        case INSERT_ONE_PRAISE:
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            rowId = db.replace("parise", null, values);
            returnUri = ContentUris.withAppendedId(uri, rowId);
            break;
            //喜歡我
        case INSERT_ONE_LIKE:
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            rowId = db.replace("likeme", null, values);
            returnUri = ContentUris.withAppendedId(uri, rowId);
            break;
        // Only the contacts, parise and likeme tables accept single inserts here; the other insert
        // paths work only through bulkInsert.
        default:
            throw new IllegalArgumentException("Unknown URI"+uri);

        }
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        //在需要删除的地方通过ContentResolver调用delete方法，数据库的删除操作在这里完成
        int row = 0;
        switch (mUriMatcher.match(uri)) {
        // Only the channel inbox supports deletion; a null selection passed through removes every
        // row of contacts.
        case DELETE_MSGINBOX:
            //删除主页消息
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            row =db.delete("contacts", selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI"+uri);
        }
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        //在需要更新的地方通过ContentResolver调用update方法，数据库的更新操作就是在这里完成

        int row = 0;

        switch (mUriMatcher.match(uri)) {
        // Read-status updates exist for likeme, parise and visitor; notic and contacts rows cannot
        // be updated through this method.
        case UPDATE_LIKE_READ_STATUS:
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            row =db.update("likeme", values, selection, selectionArgs);
            break;
        case UPDATE_PRAISE_READ_STATUS:
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            row =db.update("parise", values, selection, selectionArgs);
            break;
        case UPDATE_VISITOR_READ_STATUS:
            if(null == db){
                db = mDbHelper.getWritableDatabase();
            }
            row =db.update("visitor", values, selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI"+uri);
        }
        return row;
    }

    /**
     * 批量插入操作在BulkInsert方法中完成
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserts = 0;
        // 批量插入操作实质上也是在一个事务当中进行的
        String tableNameString = "contacts";
        switch (mUriMatcher.match(uri)) {
        // The single-praise code is also accepted here, so callers can bulk-insert into parise
        // through either path.
        case INSERT_ONE_PRAISE:
            tableNameString = "parise";//点赞表
            break;
        case INSERT_ALL_PRAISE:
            tableNameString = "parise";//点赞表
            break;
        case INSERT_UNREAD_PRAISE:
            tableNameString = "parise";//点赞表
            break;
        case INSERT_ALL_LIKE:
            tableNameString = "likeme";//喜欢我表
            break;
        case INSERT_UNREAD_LIKE:
            tableNameString = "likeme";
            break;
        case INSERT_UNREAD_NOTIC:
            tableNameString = "notic";
            break;
        case INSERT_ALL_VISITOR:
            tableNameString = "visitor";
            break;
        case INSERT_ALL_NOTIC:
            tableNameString = "notic";
            break;
        case INSERT_ONE_DATA:
            tableNameString = "contacts";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI" + uri);
        }

        // The shared db field is passed in as is; if it is still null, bulkInsertAction opens a
        // writable database for this call only.
        numInserts = bulkInsertAction(uri, values, db,tableNameString);
        // Observers registered on the request URI are notified only for the insert-all paths and
        // the channel-message path; the unread paths and the single-praise path write without
        // notifying. For example, three values sent to likeme/insert_unread_like become three
        // replaces into likeme, return 3 and trigger no notification.
        switch (mUriMatcher.match(uri)) {
        case INSERT_ALL_PRAISE:
        case INSERT_ALL_VISITOR:
        case INSERT_ALL_NOTIC:
        case INSERT_ALL_LIKE:
        case INSERT_ONE_DATA:
            getContext().getContentResolver().notifyChange(uri, null);
            break;
        case INSERT_UNREAD_PRAISE:
            break;
        default:
            break;
        }
        return numInserts;
    }

    /**
     * Writes each value with replace inside one transaction and returns values.length, the number
     * of rows attempted. If anything in the loop throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back every row. A row that replace fails on returns -1 without stopping
     * the loop and is still counted. An empty array commits an empty transaction and returns 0.
     */
    private int bulkInsertAction(Uri uri, ContentValues[] values, SQLiteDatabase dbSQLite, String tableNameString) {
        int numInserts = 0;
        // Assigns only the local parameter, so the class field stays null if it was null.
        if(null == dbSQLite){
            dbSQLite = mDbHelper.getWritableDatabase();
        }
        dbSQLite.beginTransaction();
        try {
            String tableName = tableNameString;
            numInserts = values.length;
            for (int i = 0; i < numInserts; i++) {
                dbSQLite.replace(tableName,null, values[i]);
            }
            // 设置事务标志为成功，当结束事务时就会提交事务
            dbSQLite.setTransactionSuccessful();
            LogUtil.i(TAG, "bulk insert success");
        } finally {
            dbSQLite.endTransaction(); // 结束事务
        }
        return numInserts;
    }
}
