/*
 * Defines the local topic table and converts between BbsTopicView objects and rows in the content
 * provider registered under AUTHORITY. Reads go through getTopicByUserId, which queries a
 * "topic/query" URI filtered by user and maps each row with createBbsTopicViewFromCursor. Writes
 * go through insert or bulkInsert, which both build the row with createValue. The create
 * statement, both mappers and the selection strings all use the column names in Topic, so renaming
 * a column means changing every one of them together.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicContract {
	private static final String TAG = TopicContract.class.getSimpleName();
	/**
	 * Must equal the authority of the provider that serves these URIs. AUTHORITY_URI is the base
	 * that a table segment and an operation suffix are appended to.
	 */
	public static final String AUTHORITY = "com.midenix.peanut.provider.TopicProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	public static final String QUERY = "/query";
	public static final String INSERT = "/insert";
	public static final String UPDATE = "/update";
	public static final String BULKINSERT = "/bulkInsert";
	
	public static abstract class Topic implements BaseColumns {
		public static final String TABLE_NAME = "topic";
		public static final String THEMEID = "themeId";
		public static final String THEMENAME = "themeName";
		public static final String TOPICID = "topicId";
		public static final String NICKNAME = "nickName";
		public static final String USERID = "userId";
		public static final String CITYNAME = "cityName";
		public static final String USERICON = "userIcon";
		public static final String CONTENT = "content";
		public static final String CRATETIME = "crateTime";
		public static final String TOPICSTATUS = "topicStatus";
		public static final String COMMENTTOTAL = "commentTotal";
		public static final String SHOWTYPE = "showType";

		/**
		 * topicId is the primary key, so the table holds at most one row per topicId, and _ID is
		 * not the key. SQLite does not enforce the CHAR lengths, so longer content is still
		 * stored.
		 */
		public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER AUTO_INCREMENT," + THEMEID + " CHAR(50),"
				+ THEMENAME + " CHAR(50)," + TOPICID + " CHAR(100) PRIMARY KEY,"+ NICKNAME + " CHAR(50)," + USERID
				+ " CHAR(50)," + CITYNAME + " CHAR(20)," + USERICON + " CHAR(200)," + CONTENT + " CHAR(400)," + CRATETIME + " LONG," + TOPICSTATUS + " INTEGER,"
				+ COMMENTTOTAL + " INTEGER," + SHOWTYPE + " INTEGER)";

		/**
		 * The IF EXISTS clause lets this statement run even when the table was never created.
		 */
		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	/**
	 * 根据用户Id查询该用户发布的话题列表
	 */
	public static List<BbsTopicView> getTopicByUserId(ContentResolver resolver, String userId) {
		// Both checks throw NullPointerException instead of returning, and a userId that
		// StringUtil.isEmpty rejects is treated like a null one.
		if (resolver == null) {
			throw new NullPointerException(TAG + "the resolver is null");
		}
		if (StringUtil.isEmpty(userId)) {
			throw new NullPointerException(TAG + "the selectargs userId is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + QUERY);
		String selection = TopicContract.Topic.USERID + " = ?";
		String[] selectionArgs = { userId };
		// A null projection requests every column, which createBbsTopicViewFromCursor relies on
		// because it looks up each Topic column by name. Ordering by crateTime DESC puts the
		// newest topics first.
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, TopicContract.Topic.CRATETIME + " DESC");
		
		// The list stays null when the provider returns no cursor, so callers must tell null (no
		// cursor) apart from an empty list (no matching rows).
		List<BbsTopicView> list = null;
		if (cursor != null) {
			list = new ArrayList<BbsTopicView>();
			while (cursor.moveToNext()) {
				BbsTopicView topic = createBbsTopicViewFromCursor(cursor);
				list.add(topic);
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * Reads each field by column name instead of by position, so the order of the projection does
	 * not matter, but every Topic column read here must be present in it.
	 */
	private static BbsTopicView createBbsTopicViewFromCursor(Cursor cursor) {
		BbsTopicView item = new BbsTopicView();
		item.setThemeId(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.THEMEID)));
		item.setThemeName(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.THEMENAME)));
		item.setTopicId(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.TOPICID)));
		item.setNickName(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.NICKNAME)));
		item.setUserId(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.USERID)));
		item.setCityName(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.CITYNAME)));
		item.setUserIcon(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.USERICON)));
		item.setContent(cursor.getString(cursor.getColumnIndex(TopicContract.Topic.CONTENT)));
		// Read as a long to match the long value that createValue stores from getCrateTime.
		item.setCrateTime(cursor.getLong(cursor.getColumnIndex(TopicContract.Topic.CRATETIME)));
		item.setTopicStatus(cursor.getInt(cursor.getColumnIndex(TopicContract.Topic.TOPICSTATUS)));
		item.setCommentTotal(cursor.getInt(cursor.getColumnIndex(TopicContract.Topic.COMMENTTOTAL)));
		item.setShowType(cursor.getInt(cursor.getColumnIndex(TopicContract.Topic.SHOWTYPE)));
		return item;
	}

	
	/**
	 * 保存所有BbsTopicView数据至本地数据库
	 * @param resolver
	 * @param list
	 */
	public static int bulkInsert(ContentResolver resolver,List<BbsTopicView> list) {
		// An empty list passes this check and sends a zero-length array to bulkInsert.
		if (resolver == null || list == null) {
			throw new NullPointerException("the resolver or list is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + TopicContract.BULKINSERT);
		int size = list.size();
		ContentValues[] values = new ContentValues[size];
		for (int i = 0; i < size; i++) {
			BbsTopicView item = list.get(i);
			values[i] = createValue(item);
		}
		LogUtil.i(TAG, "the bulk insert data size is :" + values.length);
		// Returns the row count that the provider reports for the bulk insert.
		return resolver.bulkInsert(uri, values);
	}
	
	/**
	 * 保存当条BbsTopicView数据至本地数据库
	 * @param resolver
	 * @param item
	 */
	public static Uri insert(ContentResolver resolver, BbsTopicView item) {
		if (resolver == null || item == null) {
			throw new NullPointerException("the resolver or view is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + INSERT);
		LogUtil.i(TAG, " insert data");
		ContentValues values = createValue(item);
		// ContentResolver.insert returns null when no row is inserted, so callers should check the
		// result.
		Uri resultUri = resolver.insert(uri, values);
		return resultUri;
	}
	
	/**
	 * 将获取到的单个BbsTopicView数据转换成ContentValues对象
	 * @param item
	 * @return
	 */
	private static ContentValues createValue(BbsTopicView item) {
		// Produces the inverse of createBbsTopicViewFromCursor with the same twelve columns. _ID
		// is never set, so the provider or the database decides its value.
		ContentValues values = new ContentValues();
		values.put(TopicContract.Topic.THEMEID, item.getThemeId());
		values.put(TopicContract.Topic.THEMENAME, item.getThemeName());
		values.put(TopicContract.Topic.TOPICID, item.getTopicId());
		values.put(TopicContract.Topic.NICKNAME, item.getNickName());
		values.put(TopicContract.Topic.USERID, item.getUserId());
		values.put(TopicContract.Topic.CITYNAME, item.getCityName());
		values.put(TopicContract.Topic.USERICON, item.getUserIcon());
		values.put(TopicContract.Topic.CONTENT, item.getContent());
		values.put(TopicContract.Topic.CRATETIME, item.getCrateTime());
		values.put(TopicContract.Topic.TOPICSTATUS, item.getTopicStatus());
		values.put(TopicContract.Topic.COMMENTTOTAL, item.getCommentTotal());
		values.put(TopicContract.Topic.SHOWTYPE, item.getShowType());
		return values;
	}
}
