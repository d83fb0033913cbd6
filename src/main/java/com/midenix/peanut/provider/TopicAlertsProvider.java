/*
 * Serves a "topicAlerts" table through a content provider, with one URI path per operation under a
 * fixed authority. Each method gets a handle from the shared helper before matching the URI, then
 * runs a single statement on the table with the caller's arguments and returns its raw result.
 * Nothing here notifies observers, and unknown paths raise IllegalArgumentException.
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

public class TopicAlertsProvider extends ContentProvider {
	private static UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private PeanutOpenHelper mDbHelper;
	private static final String TAG = TopicAlertsProvider.class.getSimpleName();
	public static final int QUERY = 1;
	public static final int INSERT = 2;
	public static final int BULKINSERT = 3;
	public static final int UPDATE = 4;
	public static final int DELETE = 5;
	public static final int DELETE_ALL = 6;
	
	static {
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/query", QUERY);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/insert", INSERT);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/bulkInsert", BULKINSERT);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/update", UPDATE);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/delete", DELETE);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicAlertsProvider", "topicAlerts/delete_all", DELETE_ALL);
	}
	
	@Override
	public boolean onCreate() {
		mDbHelper = PeanutOpenHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		switch (mUriMatcher.match(uri)) {
			case QUERY:
				Cursor cursor = db.query("topicAlerts", projection, selection, selectionArgs, null, null, sortOrder);
				LogUtil.i(TAG, "query from topicAlerts");
			return cursor;
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}
		
	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so no MIME type is reported.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		switch (mUriMatcher.match(uri)) {
			case INSERT: {
				// replace overwrites a row whose unique key conflicts; its result is appended as
				// is, so a failed write gives a URI ending in -1.
				rowId = db.replace("topicAlerts", null, values);
				return ContentUris.withAppendedId(uri, rowId);
			}
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int numberAffected;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		switch (mUriMatcher.match(uri)) {
			case DELETE: {
				// DELETE and DELETE_ALL run the same call; DELETE_ALL clears the table only when
				// the caller passes a null selection, and otherwise removes just the matching
				// rows.
				numberAffected = db.delete("topicAlerts", selection, selectionArgs);
			} break;
			case DELETE_ALL: {
				numberAffected = db.delete("topicAlerts", selection, selectionArgs);
			}
			break;
			
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return numberAffected;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowId;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		switch (mUriMatcher.match(uri)) {
			case UPDATE: {
				// Returns the count of changed rows, not a row ID, and 0 when nothing matches.
				rowId = db.update("topicAlerts", values, selection, selectionArgs);
				return rowId;
			}
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int numInserts;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		// The transaction starts before the URI is matched, so every exit from this method must
		// end it; the finally block does so.
		db.beginTransaction();
		try {
		switch (mUriMatcher.match(uri)) {
			case BULKINSERT: {
				// A null values array throws here, before any row is written, so the rollback
				// leaves the table unchanged.
				numInserts = values.length;
				for (int i = 0; i < numInserts; i++) {
					// Every row is replaced inside the one transaction; replace returns -1 instead
					// of throwing on a failed row, so the count returned is the array length,
					// while an exception from any row skips setTransactionSuccessful and rolls
					// back the whole batch.
					db.replace("topicAlerts", null, values[i]);
				}
				db.setTransactionSuccessful();
				LogUtil.i(TAG, "bulk insert success");
				return numInserts;
			}
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		} finally {
			db.endTransaction();
		}
	}

}
