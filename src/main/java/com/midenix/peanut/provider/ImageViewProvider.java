/*
 * Gives ContentResolver callers insert, bulk-insert and query access to a single imageview table
 * in the app's SQLite database. A static UriMatcher maps three exact paths to integer codes. Each
 * of query, insert and bulkInsert accepts only its own code and throws IllegalArgumentException
 * for any other URI. No database handle is kept in a field; each call asks the singleton open
 * helper for a readable or writable database afresh.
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

public class ImageViewProvider extends ContentProvider{

    private static UriMatcher mUriMatcher; 
    private PeanutOpenHelper mDbHelper;
    private static final String TAG = ImageViewProvider.class.getSimpleName();
    
    /**
     * Each operation has its own path, so, for example, sending rows to the insert path through
     * bulkInsert is rejected.
     */
    private static final int INSERT = 3;
    private static final int BULKINSERT = 4;
    private static final int QUERY = 5;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // These URIs use this provider's own authority, the one ImageViewContract sends.
        mUriMatcher.addURI("com.midenix.peanut.provider.ImageViewProvider","imageview/insert", INSERT);
        mUriMatcher.addURI("com.midenix.peanut.provider.ImageViewProvider","imageview/bulkinsert", BULKINSERT);
        mUriMatcher.addURI("com.midenix.peanut.provider.ImageViewProvider","imageview/query", QUERY);
    }
    
    @Override
    public boolean onCreate() {
        mDbHelper = PeanutOpenHelper.getInstance(getContext());
        return true;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        //在需要查询的地方通过ContentResolver调用query方法，数据库的查询操作在这里完成
        PeanutOpenHelper dbHelper = mDbHelper;
        // The database is opened before the URI is checked, so even a rejected URI opens it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        switch(mUriMatcher.match(uri)){
        case QUERY:
            Cursor cs = db.query("imageview", projection, selection, selectionArgs, null, null, sortOrder);
            LogUtil.i(TAG, "query from imageview");
            return cs;
        default:
            throw new IllegalArgumentException("Unknown URI"+uri);
        }
    }

    @Override
    public String getType(Uri uri) {

        throw new UnsupportedOperationException("getType Not yet implemented");
    }
    
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserts = 0;
        // 批量插入操作实质上也是在一个事务当中进行的，所以这里先开启事务
        PeanutOpenHelper dbHelper = mDbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The transaction begins before the URI is matched; an unknown URI throws inside the try,
        // and the finally block ends the transaction without it being marked successful, so
        // nothing is written.
        db.beginTransaction();
        try {
        switch (mUriMatcher.match(uri)) {
        case BULKINSERT:
            String tableName = "imageview";
            numInserts = values.length;
            for (int i = 0; i < numInserts; i++) {
                // Plain insert is used, so a conflicting row is not replaced, and the count
                // returned is values.length, the number of rows attempted.
                db.insert(tableName, null, values[i]);
            }
            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
            LogUtil.i(TAG, "bulk insert success");
            return numInserts;
        default:
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        } finally {
            db.endTransaction(); // 结束事务
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //在需要插入的地方通过ContentResolver调用insert方法，数据库的插入操作在这里完成

        Uri returnUri = uri;  
        PeanutOpenHelper dbHelper = mDbHelper; 
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = 0;
        switch (mUriMatcher.match(uri)) {
        case INSERT:
            rowId = db.insert("imageview", null, values);
            // insert returns -1 on failure, so the caller gets back the unchanged request URI when
            // no row was added and the URI with the row id appended otherwise; for example, row 7
            // yields imageview/insert/7.
            if(rowId > 0){
                returnUri = ContentUris.withAppendedId(uri, rowId);
            }
            LogUtil.i(TAG, "insert into imageview");
            break;
        default:
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        //在需要删除的地方通过ContentResolver调用delete方法，数据库的删除操作在这里完成

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        //在需要更新的地方通过ContentResolver调用update方法，数据库的更新操作就是在这里完成

        return 0;
    }
}
