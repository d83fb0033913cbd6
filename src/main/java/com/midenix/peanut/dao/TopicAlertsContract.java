/*
 * Stores and reads BbsUserRemindView reminders in the topicAlerts table through a ContentResolver,
 * building each URI from AUTHORITY_URI, the table name and an operation suffix. bulkInsert
 * converts each reminder with createValue, which stamps the logged-in user's id as the receiver.
 * getTopicAlertsByUserId filters on that receiver id and, optionally, on isRead, rebuilding beans
 * with createRemindFromCursor. updateReadStateByRemindId rewrites one column of one row, and
 * delAllUserReminds empties the table. Both conversion helpers rely on the column names in
 * TopicAlerts.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names and helpers for the local topic reminders (the topicAlerts table), served by
 * TopicAlertsProvider.
 */
public class TopicAlertsContract {
	private static final String TAG = TopicAlertsContract.class.getSimpleName();
	public static final String AUTHORITY = "com.midenix.peanut.provider.TopicAlertsProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Operation suffixes placed after the table name, so that one path names both the table and
	 * the operation.
	 */
	public static final String QUERY = "/query";
	public static final String BULKINSERT = "/bulkInsert";
	public static final String UPDATE = "/update";
	public static final String DELETE_ALL = "/delete_all";

	/**
	 * Column names of the topicAlerts table; BaseColumns adds _ID and _COUNT.
	 */
	public static abstract class TopicAlerts implements BaseColumns {
		public static final String TABLE_NAME = "topicAlerts";
		public static final String REMINDID = "remindId";
		public static final String RECEIVEUSERID = "receiveUserId";
		public static final String SENDUSERID = "sendUserId";
		public static final String SENDNICKNAME = "sendNickName";
		public static final String SENDICON = "sendIcon";
		public static final String REMINDCONTENT = "remindContent";
		public static final String TOPICID = "topicId";
		public static final String TOPICCONTENT = "topicContent";
		public static final String TOPICFIRSTPHOTO = "topicFirstPhoto";
		public static final String REMINDTIME = "remindTime";
		public static final String ISREAD = "isRead";
	}

	/**
	 * 保存提醒至本地数据库；remindId is the primary key, so a reminder saved again replaces its row.
	 */
	public static int bulkInsert(ContentResolver resolver, List<BbsUserRemindView> list) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TopicAlerts.TABLE_NAME + BULKINSERT);
		// list must not be null. An empty list still makes a resolver call with a zero-length
		// array.
		int size = list.size();
		ContentValues[] values = new ContentValues[size];
		for (int i = 0; i < size; i++) {
			values[i] = createValue(list.get(i));
		}
		LogUtil.i(TAG, "the bulk insert remind size is :" + size);
		// ContentResolver.bulkInsert returns the number of rows the provider reports as created.
		return resolver.bulkInsert(uri, values);
	}

	/**
	 * 查询发给userId的提醒，newest first. isRead -1 returns all of them, any other value only those
	 * with that isRead. Returns null when no reminder is stored, so the caller asks the server
	 * instead.
	 */
	public static List<BbsUserRemindView> getTopicAlertsByUserId(ContentResolver resolver, String userId, int isRead) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TopicAlerts.TABLE_NAME + QUERY);
		String selection = TopicAlerts.RECEIVEUSERID + " = ?";
		String[] selectionArgs = { userId };
		// -1 means any read state. Any other value adds a second clause and argument: userId "42"
		// with isRead 0 gives "receiveUserId = ? and isRead = ?" with {"42", "0"}.
		if (isRead != -1) {
			selection += " and " + TopicAlerts.ISREAD + " = ?";
			selectionArgs = new String[] { userId, String.valueOf(isRead) };
		}
		// A null projection returns all columns, which createRemindFromCursor looks up by name.
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, TopicAlerts.REMINDTIME + " DESC");
		List<BbsUserRemindView> list = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The list is only created on the first row, so a null cursor or zero matching
				// rows yield null, not an empty list.
				if (list == null) {
					list = new ArrayList<BbsUserRemindView>();
				}
				list.add(createRemindFromCursor(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 修改一条提醒的已读状态，returns the number of rows changed
	 */
	public static int updateReadStateByRemindId(ContentResolver resolver, String remindId, int isRead) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TopicAlerts.TABLE_NAME + UPDATE);
		ContentValues values = new ContentValues();
		// Only isRead is put, so the other columns of the matched row keep their values.
		values.put(TopicAlerts.ISREAD, isRead);
		String where = TopicAlerts.REMINDID + " = ?";
		String[] selectionArgs = { remindId };
		// Matches on remindId alone; when no row has that id, nothing changes and 0 is returned.
		return resolver.update(uri, values, where, selectionArgs);
	}

	/**
	 * 清空本地所有提醒，returns the number of rows deleted
	 */
	public static int delAllUserReminds(ContentResolver resolver) {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TopicAlerts.TABLE_NAME + DELETE_ALL);
		// With no selection, rows of every receiver are removed, not just the current user's.
		return resolver.delete(uri, null, null);
	}

	/**
	 * Copies each bean field into its TopicAlerts column. MyApplication must already hold a user
	 * here, because the receiver id is read from it.
	 */
	private static ContentValues createValue(BbsUserRemindView item) {
		ContentValues values = new ContentValues();
		values.put(TopicAlerts.REMINDID, item.getRemindId());
		// The reminders fetched are always the current user's own, so they are stored under the
		// current user's id.
		values.put(TopicAlerts.RECEIVEUSERID, MyApplication.getInstance().getUser_2().getUserId());
		values.put(TopicAlerts.SENDUSERID, item.getSendUserId());
		values.put(TopicAlerts.SENDNICKNAME, item.getSendNickName());
		values.put(TopicAlerts.SENDICON, item.getSendIcon());
		values.put(TopicAlerts.REMINDCONTENT, item.getRemindContent());
		values.put(TopicAlerts.TOPICID, item.getTopicId());
		values.put(TopicAlerts.TOPICCONTENT, item.getTopicContent());
		values.put(TopicAlerts.TOPICFIRSTPHOTO, item.getTopicFirstPhoto());
		values.put(TopicAlerts.REMINDTIME, item.getRemindTime());
		values.put(TopicAlerts.ISREAD, item.getIsRead());
		return values;
	}

	/**
	 * Reads the row the cursor points at. receiveUserId is not read back, since the bean has no
	 * field for it.
	 */
	private static BbsUserRemindView createRemindFromCursor(Cursor cursor) {
		BbsUserRemindView item = new BbsUserRemindView();
		item.setRemindId(cursor.getString(cursor.getColumnIndex(TopicAlerts.REMINDID)));
		item.setSendUserId(cursor.getString(cursor.getColumnIndex(TopicAlerts.SENDUSERID)));
		item.setSendNickName(cursor.getString(cursor.getColumnIndex(TopicAlerts.SENDNICKNAME)));
		item.setSendIcon(cursor.getString(cursor.getColumnIndex(TopicAlerts.SENDICON)));
		item.setRemindContent(cursor.getString(cursor.getColumnIndex(TopicAlerts.REMINDCONTENT)));
		item.setTopicId(cursor.getString(cursor.getColumnIndex(TopicAlerts.TOPICID)));
		item.setTopicContent(cursor.getString(cursor.getColumnIndex(TopicAlerts.TOPICCONTENT)));
		item.setTopicFirstPhoto(cursor.getString(cursor.getColumnIndex(TopicAlerts.TOPICFIRSTPHOTO)));
		item.setRemindTime(cursor.getLong(cursor.getColumnIndex(TopicAlerts.REMINDTIME)));
		item.setIsRead(cursor.getInt(cursor.getColumnIndex(TopicAlerts.ISREAD)));
		return item;
	}
}
