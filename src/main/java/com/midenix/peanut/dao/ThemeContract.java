/*
 * Maps BbsTheme objects to and from rows of the theme table through a ContentResolver. Each URI is
 * AUTHORITY_URI plus the table name and an operation suffix. bulkInsert turns every theme into
 * ContentValues with createValue and sends them in one resolver call. getThemeById selects on
 * themeId and rebuilds a theme from the first row with createThemeFromCursor. Both helpers use the
 * column names in Theme, so a column added to one must be added to the other.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;

import java.util.List;

/**
 * Column names and helpers for the local copy of the bbs themes (the theme table), kept through a
 * ContentResolver.
 */
public class ThemeContract {
	private static final String TAG = ThemeContract.class.getSimpleName();
	/**
	 * The same authority as TopicContract: the topic provider also serves the theme paths.
	 */
	public static final String AUTHORITY = "com.midenix.peanut.provider.TopicProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Appended after the table name so that one path names both the table and the operation.
	 */
	public static final String QUERY = "/query";
	public static final String BULKINSERT = "/bulkInsert";

	/**
	 * Column names of the theme table; implementing BaseColumns also brings in the _ID and _COUNT
	 * names.
	 */
	public static abstract class Theme implements BaseColumns {
		public static final String TABLE_NAME = "theme";
		public static final String THEMEID = "themeId";
		public static final String THEMENAME = "themeName";
		public static final String TOPICNUM = "topicNum";
		public static final String COMMENTNUM = "commentNum";
		public static final String THEMEPHOTO = "themePhoto";
		public static final String THEMEDATE = "themeDate";
		public static final String THEMESTATUS = "themeStatus";
		public static final String THEMEORDER = "themeOrder";
		public static final String THEMECONTENT = "themeContent";
	}

	/**
	 * 保存所有话题主题至本地数据库；themeId is the primary key, so a theme saved again replaces its
	 * row.
	 */
	public static int bulkInsert(ContentResolver resolver, List<BbsTheme> list) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, Theme.TABLE_NAME + BULKINSERT);
		// list must not be null. An empty list gives a zero-length array, and the resolver call is
		// still made.
		int size = list.size();
		ContentValues[] values = new ContentValues[size];
		for (int i = 0; i < size; i++) {
			values[i] = createValue(list.get(i));
		}
		LogUtil.i(TAG, "the bulk insert theme size is :" + size);
		// ContentResolver.bulkInsert returns the number of rows the provider reports as created.
		return resolver.bulkInsert(uri, values);
	}

	/**
	 * 根据themeId查询话题主题，null when it is not stored.
	 */
	public static BbsTheme getThemeById(ContentResolver resolver, String themeId) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, Theme.TABLE_NAME + QUERY);
		String selection = Theme.THEMEID + " = ?";
		String[] selectionArgs = { themeId };
		// A null projection asks for every column, which createThemeFromCursor needs because it
		// looks each column up by name.
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
		BbsTheme theme = null;
		// query can return null, so the cursor is checked first. Only the first matching row is
		// read, and the cursor is closed whether or not a row was found.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				theme = createThemeFromCursor(cursor);
			}
			cursor.close();
		}
		return theme;
	}

	/**
	 * Copies each field into ContentValues keyed by the Theme columns; the bean's order value goes
	 * to the themeOrder column.
	 */
	private static ContentValues createValue(BbsTheme item) {
		ContentValues values = new ContentValues();
		values.put(Theme.THEMEID, item.getThemeId());
		values.put(Theme.THEMENAME, item.getThemeName());
		values.put(Theme.TOPICNUM, item.getTopicNum());
		values.put(Theme.COMMENTNUM, item.getCommentNum());
		values.put(Theme.THEMEPHOTO, item.getThemePhoto());
		values.put(Theme.THEMEDATE, item.getThemeDate());
		values.put(Theme.THEMESTATUS, item.getThemeStatus());
		values.put(Theme.THEMEORDER, item.getOrder());
		values.put(Theme.THEMECONTENT, item.getThemeContent());
		return values;
	}

	/**
	 * Reads the row the cursor already points at, so the caller must have moved it onto a row. The
	 * value types mirror createValue: int for the counts, status and order, long for the date,
	 * String for the rest.
	 */
	private static BbsTheme createThemeFromCursor(Cursor cursor) {
		BbsTheme item = new BbsTheme();
		item.setThemeId(cursor.getString(cursor.getColumnIndex(Theme.THEMEID)));
		item.setThemeName(cursor.getString(cursor.getColumnIndex(Theme.THEMENAME)));
		item.setTopicNum(cursor.getInt(cursor.getColumnIndex(Theme.TOPICNUM)));
		item.setCommentNum(cursor.getInt(cursor.getColumnIndex(Theme.COMMENTNUM)));
		item.setThemePhoto(cursor.getString(cursor.getColumnIndex(Theme.THEMEPHOTO)));
		item.setThemeDate(cursor.getLong(cursor.getColumnIndex(Theme.THEMEDATE)));
		item.setThemeStatus(cursor.getInt(cursor.getColumnIndex(Theme.THEMESTATUS)));
		item.setOrder(cursor.getInt(cursor.getColumnIndex(Theme.THEMEORDER)));
		item.setThemeContent(cursor.getString(cursor.getColumnIndex(Theme.THEMECONTENT)));
		return item;
	}
}
