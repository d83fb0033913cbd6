/*
 * Defines the local visitor table and its provider URIs, and keeps each row tagged with the
 * myUserId of the account that stored it. insertAllData turns server records into rows with
 * createContentValues and bulk-inserts them. getVistorList reads back only the current account's
 * rows, newest visit first. updateVisitorStatus marks that account's unread rows as read. All
 * three read the current account from MyApplication.getInstance().getUser_2(), so a user must be
 * set before any of them is called.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.VisitorMsgView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorContract {
	private static final String TAG = VisitorContract.class.getSimpleName();
	/**
	 * The visitor URIs are built on this authority, so the visitor table is served by the provider
	 * registered under it.
	 */
	public static final String AUTHORITY = "com.midenix.peanut.provider.ContactsProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Each suffix is appended after "visitor", for example giving visitor/query_visitor_list.
	 */
	public static final String QUERY_VISITOR_LIST = "/query_visitor_list";
	public static final String INSERT_ALL_VISITOR = "/insert_all_visitor";
	public static final String UPDATE_VISITOR_READ_STATUS = "/update_visitor_read_status";

	public static abstract class Visitor implements BaseColumns {
		public static final String TABLE_NAME = "visitor";
		public static final String USERID = "userId";
		public static final String AGE = "age";
		public static final String NICKNAME = "nickName";
		public static final String PURPOSE = "purpose";
		public static final String VISITORTIME = "visitorTime";
		public static final String MYUSERID = "myUserId";
		public static final String USERICON = "userIcon";
		public static final String ISREAD = "isRead";
		
		public static final String COMMON_SEP = ",";

		/**
		 * userId alone is the primary key, so the table holds at most one row per visitor userId
		 * regardless of myUserId.
		 */
		public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER AUTO_INCREMENT," + USERID
				+ " CHAR(50) PRIMARY KEY," + MYUSERID + " CHAR(50)," + AGE + " INTEGER," + NICKNAME + " CHAR(10)," + USERICON + " CHAR(50),"+PURPOSE
				+" CHAR(20)," + ISREAD + " INTEGER," + VISITORTIME + " LONG)";

		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	/**
	 * 保存从服务端获取的所有来访数据至本地数据库
	 * @param resolver
	 * @param likes
	 */
	public static void insertAllData(ContentResolver resolver, List<VisitorMsgView> likes) {
		LogUtil.i(TAG, "put like list from server into db");
		// Unlike TopicContract, null arguments here are logged and ignored instead of throwing.
		if (resolver == null || likes == null) {
			LogUtil.i(TAG, "the resolver or likes is null");
			return;
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor" + INSERT_ALL_VISITOR);
		int size = likes.size();
		ContentValues[] values = new ContentValues[size];
		for (int i = 0; i < size; i++) {
			VisitorMsgView like = likes.get(i);
			// createContentValues returns null for a null element, so the array can hold null
			// entries when it reaches bulkInsert.
			values[i] = createContentValues(like);
		}
		// num is the count that the provider reports and is only logged.
		int num = resolver.bulkInsert(uri, values);
		LogUtil.i(TAG, "the bulk insert like size is ::" + num);
	}

	/**
	 * 将服务端获取的单条来访数据转换成ContentValues对象
	 * @param like
	 * @return
	 */
	private static ContentValues createContentValues(VisitorMsgView like) {
		if (like == null) {
			LogUtil.i(TAG, "the like is null");
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(Visitor.USERID, like.getUserId());
		values.put(Visitor.AGE, like.getAge());
		values.put(Visitor.NICKNAME, like.getNickName());
		values.put(Visitor.USERICON, like.getUserIcon());
		values.put(Visitor.PURPOSE, like.getPurpose());
		values.put(Visitor.VISITORTIME, like.getVisitorTime());
		values.put(Visitor.ISREAD, like.getIsRead());
		// 保存本地数据所属用户的userId(自己的userId)：
		String userId = MyApplication.getInstance().getUser_2().getUserId();
		// When no userId is available, the row is stored without myUserId, and getVistorList's
		// "myUserId = ?" filter will never match that row.
		if (!StringUtil.isEmpty(userId)) {
			values.put(Visitor.MYUSERID, userId);
		} else {
			LogUtil.i(TAG, "when insert like, the my userId is null");
		}
		return values;
	}
	
	/**
	 * 获取所有来访数据
	 */
	public static List<VisitorMsgView> getVistorList(ContentResolver resolver) {
		if (resolver == null) {
			throw new NullPointerException("the resolver is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor" + QUERY_VISITOR_LIST);
		String userId = MyApplication.getInstance().getUser_2().getUserId();
		String selection = VisitorContract.Visitor.MYUSERID + " = ?";
		String[] selectionArgs = { userId };
		// 按照来访时间倒序查询
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, VisitorContract.Visitor.VISITORTIME + " DESC");
		// The list stays null when the provider returns no cursor; an empty list means the query
		// found no rows.
		List<VisitorMsgView> list = null;
		if (cursor != null) {
			list = new ArrayList<VisitorMsgView>();
			// The finally block closes the cursor even if mapping a row throws.
			try {
				while (cursor.moveToNext()) {
					VisitorMsgView like = createLikeFromCursor(cursor);
					list.add(like);
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * Reads each column by name; myUserId is not copied back into the view.
	 */
	private static VisitorMsgView createLikeFromCursor(Cursor cursor) {
		VisitorMsgView view = new VisitorMsgView();
		view.setUserId(cursor.getString(cursor.getColumnIndex(Visitor.USERID)));
		view.setAge(cursor.getInt(cursor.getColumnIndex(Visitor.AGE)));
		view.setNickName(cursor.getString(cursor.getColumnIndex(Visitor.NICKNAME)));
		view.setUserIcon(cursor.getString(cursor.getColumnIndex(Visitor.USERICON)));
		view.setPurpose(cursor.getString(cursor.getColumnIndex(Visitor.PURPOSE)));
		view.setVisitorTime(cursor.getLong(cursor.getColumnIndex(Visitor.VISITORTIME)));
		view.setIsRead(cursor.getInt(cursor.getColumnIndex(Visitor.ISREAD)));
		return view;
	}
	
	/**
	 * 查看"来访"界面之后，更新该列表所有数据的"是否已读"状态
	 * @param resolver
	 */
	public static void updateVisitorStatus(ContentResolver resolver) {
		// A null resolver makes this method do nothing, without logging or throwing.
		if (resolver != null) {
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor"+UPDATE_VISITOR_READ_STATUS);
			ContentValues values = new ContentValues();
			// 0代表已读
			values.put(Visitor.ISREAD, 0);
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			// 更新规则：属于当前登录用户，且isRead为未读状态
			String selection = Visitor.MYUSERID + " = ? and " + Visitor.ISREAD + " = 1";
			String[] selectionArgs = { userId };
			// Only the current account's rows that are still unread change. For example, with rows
			// whose isRead values are 1, 1 and 0, two rows become 0. The count that update returns
			// is ignored.
			resolver.update(uri, values, selection, selectionArgs);
		}
	}
}
