/*
 * Client-side contract for a table of user id, nickname and avatar rows behind the PeanutProvider
 * authority. addHxUser writes one row through AUTHORITY_URI followed by "contract/add_hxuser".
 * getHxUser reads it back through "contract/get_hx_user" and maps it into an HxUser.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.HxUser;
import com.midenix.peanut.util.StringUtil;

public class HXMessageContract {
	public static final String AUTHORITY = "com.midenix.peanut.provider.PeanutProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	public static final String ADD_HX_USER = "/add_hxuser";
	public static final String GET_HX_USER = "/get_hx_user";
	
	public static abstract class Contracts implements BaseColumns {
		public static final String TABLE_NAME = "contract";
		public static final String USER_ID = "userID";
		public static final String USER_NICK = "userNick";
		public static final String USER_AVATAR = "userAvatar";
		
		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String COMMON_SEP = ",";

		/**
		 * userID is declared the primary key, and it is the column getHxUser selects on.
		 */
		public static final String SQL_CREATE_TABLE =
						"CREATE TABLE " + 														
							TABLE_NAME + " (" +
							USER_ID + " CHAR(50) PRIMARY KEY ," +
							USER_NICK + " CHAR(50),"+
							USER_AVATAR + " CHAR(50)"+
							")";
		
	}
	
	/**
	 * synchronized locks the HXMessageContract class, so concurrent calls to this method run one
	 * at a time. The arguments are not checked, and a null resolver throws.
	 */
	public synchronized static void addHxUser(ContentResolver resolver,String userId,String nickName ,String userAvter) {

		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contract" + ADD_HX_USER);
		ContentValues values = new ContentValues();
		values.put(Contracts.USER_ID, userId);
		values.put(Contracts.USER_NICK, nickName);
		values.put(Contracts.USER_AVATAR, userAvter);
		resolver.insert(uri, values);
	}
	
	
	/**
	 * Returns null for an empty id, a null cursor or no matching row; otherwise it maps only the
	 * first row.
	 */
	public static HxUser getHxUser(ContentResolver resolver,String id) {
		
		HxUser hxUser = null;
		if (!StringUtil.isEmpty(id)) {
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "contract" + GET_HX_USER);
			String selection = Contracts.USER_ID + " = ?";
			String[] selectionArgs = { id };
			Cursor cursor = null;
			try {
				cursor = resolver.query(uri, null, selection, selectionArgs, null);
				if (cursor != null && cursor.moveToNext()) {
					hxUser = new HxUser();
					hxUser.setUserId(cursor.getString((cursor.getColumnIndex(Contracts.USER_ID))));
					hxUser.setNick(cursor.getString(cursor.getColumnIndex(Contracts.USER_NICK)));
					hxUser.setAvatar(cursor.getString(cursor.getColumnIndex(Contracts.USER_AVATAR)));
				} 
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return hxUser;
	}

	
}
