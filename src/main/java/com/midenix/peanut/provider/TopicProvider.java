/*
 * Routes five fixed URIs to the topic and theme tables of the shared PeanutOpenHelper database.
 * Both tables can be queried and bulk-inserted, but only topic takes single inserts, and delete
 * and update reject every URI. All writes go through replace, so a row that conflicts with an
 * existing key overwrites it instead of failing.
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

/**
 * Serves the topic table (TopicContract) and the theme table (ThemeContract) under one authority.
 */
public class TopicProvider extends ContentProvider {
	/**
	 * One matcher shared by all instances, filled once by the static block before any call.
	 */
	private static UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private PeanutOpenHelper mDbHelper;
	private static final String TAG = TopicProvider.class.getSimpleName();
	public static final int QUERY_TOPIC = 1;
	public static final int INSERT_TOPIC = 2;
	public static final int BULKINSERT_TOPIC = 3;
	public static final int QUERY_THEME = 4;
	public static final int BULKINSERT_THEME = 5;

	static {
		// Each URI is the authority plus a fixed path with no id segment or wildcard, so
		// ".../topic/query/5" matches nothing and throws.
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicProvider", "topic/query", QUERY_TOPIC);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicProvider", "topic/insert", INSERT_TOPIC);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicProvider", "topic/bulkInsert", BULKINSERT_TOPIC);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicProvider", "theme/query", QUERY_THEME);
		mUriMatcher.addURI("com.midenix.peanut.provider.TopicProvider", "theme/bulkInsert", BULKINSERT_THEME);
	}

	@Override
	public boolean onCreate() {
		// Uses the shared helper singleton; returning true reports that the provider loaded.
		mDbHelper = PeanutOpenHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String table;
		// Only the two query paths pick a table; an insert or bulkInsert URI passed to query falls
		// to the default case and throws.
		switch (mUriMatcher.match(uri)) {
			case QUERY_TOPIC:
				table = "topic";
				break;
			case QUERY_THEME:
				table = "theme";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		LogUtil.i(TAG, "query from " + table);
		// No grouping or having clause is applied. The cursor is returned open, and the caller
		// closes it.
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are declared for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only topic/insert is accepted here; a theme row can be written only through
		// theme/bulkInsert.
		switch (mUriMatcher.match(uri)) {
			case INSERT_TOPIC: {
				// topicId is the primary key, so a topic saved again replaces its row.
				long rowId = mDbHelper.getWritableDatabase().replace("topic", null, values);
				// The row id returned by replace is appended to the request URI, for example
				// ".../topic/insert/42".
				return ContentUris.withAppendedId(uri, rowId);
			}
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deleting and updating are not supported for any URI.
		throw new IllegalArgumentException("Unknown URI" + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new IllegalArgumentException("Unknown URI" + uri);
	}

	/**
	 * 批量插入，在一个事务中完成
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String table;
		switch (mUriMatcher.match(uri)) {
			case BULKINSERT_TOPIC:
				table = "topic";
				break;
			case BULKINSERT_THEME:
				table = "theme";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
		}
		// All rows share one transaction instead of committing each row on its own.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < values.length; i++) {
				// replace rather than insert, so a row that conflicts with an existing key
				// overwrites it, and reloading the same list adds no duplicates.
				db.replace(table, null, values[i]);
			}
			// If anything in the loop throws, this line is skipped and endTransaction rolls back
			// every row.
			db.setTransactionSuccessful();
			LogUtil.i(TAG, "bulk insert " + table + " success");
		} finally {
			db.endTransaction();
		}
		// The result counts the input rows; an empty array commits an empty transaction and
		// returns 0.
		return values.length;
	}
}
