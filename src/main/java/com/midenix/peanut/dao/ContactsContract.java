/*
 * Client-side contract for the message inbox behind the ContactsProvider authority. It names the
 * contacts table, its columns and its SQL, and wraps ContentResolver calls that read, insert, bulk
 * insert, sum unread counts and delete inbox rows. Each call builds its Uri from AUTHORITY_URI,
 * then "contacts", then one of the path constants, so the provider must match those exact paths.
 * createValue and getMsgInbox map the same thirteen columns to and from MessageInboxView. The read
 * calls take the user id from MyApplication.getInstance().getUser_2(), so the application must
 * already be created.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsContract {
	private static final String TAG = ContactsContract.class.getSimpleName();
	public static final String AUTHORITY = "com.midenix.peanut.provider.ContactsProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	
	/**
	 * Path suffixes appended after "contacts"; INSERT_ONE_DATA is used by both the single insert
	 * and the bulk insert.
	 */
	public static final String QUERY_MSG_INBOX = "/query_msg_inbox"; 
	public static final String INSERT_ONE_DATA = "/insert_one_data"; 
	public static final String QUERY_INBOX_UNREADCOUNT = "/query_inbox_unreadcount"; 
	public static final String DELETE_MSGINBOX = "/delete_msginbox"; 
	
	
	/**
	 * Column names shared by the SQL below, createValue and the cursor reads in getMsgInbox.
	 * Renaming one changes the schema that SQL_CREATE_TABLE builds, so tables created earlier
	 * would no longer match.
	 */
	public static abstract class Contacts implements BaseColumns {
		public static final String TABLE_NAME = "contacts";
		public static final String USER_ID = "userId";
		public static final String MSGINBOX_ID = "msgInboxId";
		public static final String RECEIVED_ID = "receiveId";
		public static final String UNREADCOUNT = "ureadCount";
		public static final String TOTAL_COUNT = "totalCount";
		public static final String ISREAD = "isRead";
		public static final String MSG_FROM = "msgFrom";
		public static final String RECEIVE_ICON = "receiveIcon";		
		public static final String CONTENT = "content";
		public static final String SKINID = "skinId";
		public static final String ONLINE = "online";
		public static final String SEND_TIME = "send_time";
		public static final String RECEIVENICKNAME = "receiveNickName";
		
		
		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String COMMON_SEP = ",";

		/**
		 * msgInboxId, not _id, is declared the primary key, and it is the column delectMsgInbox
		 * selects on.
		 */
		public static String SQL_CREATE_TABLE = 
					"CREATE TABLE IF NOT EXISTS " + 
					TABLE_NAME+
					" (_id INTEGER AUTO_INCREMENT," + 
					USER_ID + " CHAR(50)," +
					MSGINBOX_ID + " CHAR(50) PRIMARY KEY,"+
					RECEIVED_ID+" CHAR(50)," + 
					UNREADCOUNT+" INTEGER,"+
					TOTAL_COUNT+" INTEGER,"+
					ISREAD + " INTEGER,"+
					MSG_FROM + " INTEGER,"+
					RECEIVE_ICON+" CHAR(100),"+
					CONTENT+" CHAR(100),"+
					SKINID+" INTEGER,"+
					ONLINE+ " INTEGER,"+
					RECEIVENICKNAME+" CHAR(10),"+
					SEND_TIME + " LONG "+
					")";
		
		
		
		
		
	}
	
	/**
	 * Returns null when the resolver or the cursor is null. Otherwise it returns a list, possibly
	 * empty, of rows whose userId equals the current user's id, in the order the provider returns
	 * them.
	 */
	public static List<MessageInboxView> getMsgInbox(ContentResolver resolver){
		if(null != resolver){
			List<MessageInboxView> list = new ArrayList<MessageInboxView>();
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contacts" + QUERY_MSG_INBOX);
			String selectionArgs [] = {MyApplication.getInstance().getUser_2().getUserId()};
			String selection = ContactsContract.Contacts.USER_ID + " = ?";
			Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
			if(null != cursor){
				// The finally closes the cursor even if a read throws, for example when a column
				// is absent and getColumnIndex returns -1.
				try {
					while(cursor.moveToNext()){
						MessageInboxView inbox = new MessageInboxView();
						inbox.setUserId(cursor.getString(cursor.getColumnIndex(Contacts.USER_ID)));
						inbox.setMsgInboxId(cursor.getString(cursor.getColumnIndex(Contacts.MSGINBOX_ID)));
						inbox.setReceiveId(cursor.getString(cursor.getColumnIndex(Contacts.RECEIVED_ID)));
						inbox.setUreadCount(cursor.getInt(cursor.getColumnIndex(Contacts.UNREADCOUNT)));
						inbox.setTotalCount(cursor.getInt(cursor.getColumnIndex(Contacts.TOTAL_COUNT)));
						inbox.setIsRead(cursor.getInt(cursor.getColumnIndex(Contacts.ISREAD)));
						inbox.setMsgFrom(cursor.getInt(cursor.getColumnIndex(Contacts.MSG_FROM)));
						inbox.setReceiveIcon(cursor.getString(cursor.getColumnIndex(Contacts.RECEIVE_ICON)));
						inbox.setContent(cursor.getString(cursor.getColumnIndex(Contacts.CONTENT)));
						inbox.setSkinId(cursor.getInt(cursor.getColumnIndex(Contacts.SKINID)));
						inbox.setOnline(cursor.getInt(cursor.getColumnIndex(Contacts.ONLINE)));
						inbox.setSendTime(cursor.getLong(cursor.getColumnIndex(Contacts.SEND_TIME)));
						inbox.setReceiveNickName(cursor.getString(cursor.getColumnIndex(Contacts.RECEIVENICKNAME)));
						
						list.add(inbox);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				return list;
			} else {
				LogUtil.i(TAG, "the cursor is null");
			}
		}else{
			LogUtil.i(TAG, "the argumets is null");
		}
		return null;
	}
	
	/**
	 * Unlike the read methods, null arguments throw instead of returning null. The result is
	 * whatever Uri the provider's insert returns.
	 */
	public static Uri insertData(ContentResolver resolver, MessageInboxView inbox){
		if(null == resolver || null == inbox){
			throw new NullPointerException("the resolver or inbox is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contacts" + INSERT_ONE_DATA);
		ContentValues values = createValue(inbox);
		return resolver.insert(uri, values);
	}
	
	/**
	 * Copies every column except _id, so it must stay in step with the Contacts columns and with
	 * the reads in getMsgInbox.
	 */
	private static ContentValues createValue(MessageInboxView inbox){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.USER_ID, inbox.getUserId());
		values.put(ContactsContract.Contacts.MSGINBOX_ID, inbox.getMsgInboxId());
		values.put(ContactsContract.Contacts.RECEIVED_ID, inbox.getReceiveId());
		values.put(ContactsContract.Contacts.UNREADCOUNT, inbox.getUreadCount());
		values.put(ContactsContract.Contacts.TOTAL_COUNT, inbox.getTotalCount());
		values.put(ContactsContract.Contacts.ISREAD, inbox.getIsRead());
		values.put(ContactsContract.Contacts.MSG_FROM, inbox.getMsgFrom());
		values.put(ContactsContract.Contacts.RECEIVE_ICON, inbox.getReceiveIcon());
		values.put(ContactsContract.Contacts.CONTENT, inbox.getContent());
		values.put(ContactsContract.Contacts.SKINID, inbox.getSkinId());
		values.put(ContactsContract.Contacts.ONLINE, inbox.getOnline());
		values.put(ContactsContract.Contacts.SEND_TIME, inbox.getSendTime());
		values.put(ContactsContract.Contacts.RECEIVENICKNAME, inbox.getReceiveNickName());
		return values;
	}
	
	/**
	 * Builds one ContentValues per list entry, in list order, and returns the count that
	 * bulkInsert reports; an empty list sends an empty array.
	 */
	public static int insertAllData(ContentResolver resolver,List<MessageInboxView> list){
		if(null == resolver || null == list){
			throw new NullPointerException("the resolver or list is null");
		}
		// Uses the same path as insertData, so the provider receives bulk rows under the
		// single-insert path.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contacts" + INSERT_ONE_DATA);
		ContentValues[] values = new ContentValues[list.size()];
		for (int i = 0; i < list.size(); i++) {
			MessageInboxView messageInboxView = list.get(i);
			ContentValues value = createValue(messageInboxView);
			values[i] = value;
		}
		LogUtil.i(TAG, "the bulk insert data size is :"+ values.length);
		return resolver.bulkInsert(uri, values);
	}
	
	/**
	 * Returns the sum of ureadCount over the current user's rows whose isRead is 1. It returns 0
	 * when the resolver is null, the user id is empty, or no row comes back.
	 */
	public static int statisticsUnreadCount(ContentResolver resolver){
		Cursor cursor = null;
		int unreadCount = 0;
		if(null != resolver){
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contacts" + QUERY_INBOX_UNREADCOUNT);
			String selection = Contacts.USER_ID+" = ? and "+Contacts.ISREAD + " = ?";
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			if(StringUtil.isEmpty(userId)){
				return 0;
			}
			// isRead is matched with the string "1", because selection arguments are bound as
			// strings.
			String [] selectionArgs = {userId,"1"};
			// The projection is an SQL sum expression rather than a column, so the result is read
			// by position 0 instead of by name.
			String [] projection = {"sum("+ Contacts.UNREADCOUNT + ")"};
			try {
				cursor = resolver.query(uri, projection, selection, selectionArgs, null);
				if(null != cursor && cursor.moveToFirst()){
					return cursor.getInt(0);
				}
			} finally{
				if(null != cursor){
					cursor.close();
				}
			}
		}
		return unreadCount;
	}
	
	/**
	 * Deletes by msgInboxId and returns the provider's deleted-row count. A null resolver or an
	 * empty id returns 0 without calling the provider.
	 */
	public static int delectMsgInbox(ContentResolver resolver,String msginboxId){
		if(null != resolver && !StringUtil.isEmpty(msginboxId)){
			LogUtil.i(TAG, "delete the msginboxId ：："+ msginboxId);
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contacts" + DELETE_MSGINBOX);
			String selection = Contacts.MSGINBOX_ID+" = ?";
			String [] selectionArgs = {msginboxId};
			return resolver.delete(uri, selection, selectionArgs);
		}
		return 0;
	}
}
