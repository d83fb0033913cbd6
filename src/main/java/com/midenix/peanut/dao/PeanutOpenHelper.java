/*
 * Opens one shared SQLite database file through a lazily created singleton helper and declares the
 * tables it holds. Creation runs the CREATE statements in order, with the user table taken from
 * PeanutContract's DDL constant and the others written inline. Moving to a higher version reruns
 * the same statements instead of altering tables, so statements guarded by IF NOT EXISTS leave
 * tables already present in their old shape.
 */
package com.midenix.peanut.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midenix.peanut.util.LogUtil;

public class PeanutOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "peanut.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
	 * opened.
	 */
	public static final int DATABASE_VERSION = 3;

	private static final String TAG = "PeanutOpenHelper";
	private static PeanutOpenHelper mInstance = null;

	/**
	 * Synchronized so that two threads racing on first use cannot each build a helper.
	 */
	public static synchronized PeanutOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			// Keeping the application context means the static field holds no Activity.
			mInstance = new PeanutOpenHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private PeanutOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		LogUtil.i(TAG, "db is created ");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The user table DDL comes from PeanutContract, so its columns stay in step with the
		// constants the contract's helpers use.
		db.execSQL(PeanutContract.UserEntry.SQL_CREATE_TABLE);
		db.execSQL(ContactsContract.Contacts.SQL_CREATE_TABLE);
		db.execSQL("CREATE TABLE IF NOT EXISTS parise (_id INTEGER AUTO_INCREMENT,launchUserId CHAR(50) PRIMARY KEY,launchNickName CHAR(20),launchUserIcon CHAR(100),praiseUserId CHAR(50),praiseNickName CHAR(20),praiseUserIcon CHAR(100),praiseContent CHAR(50),praiseType INTEGER,praiseTime LONG,myUserId CHAR(50),isRead INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS  likeme (_id INTEGER AUTO_INCREMENT,userId CHAR(50) PRIMARY KEY,nickName CHAR(20),userIcon CHAR(100),content CHAR(100),isRead INTEGER,myUserId CHAR(50),collectTime LONG)");
		db.execSQL("CREATE TABLE IF NOT EXISTS topic (_id INTEGER AUTO_INCREMENT,themeId CHAR(50),themeName CHAR(50),topicId CHAR(100) PRIMARY KEY,nickName CHAR(50),userId CHAR(50),cityName CHAR(20),userIcon CHAR(200),content CHAR(400),crateTime LONG,topicStatus INTEGER,commentTotal INTEGER,showType INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS theme (_id INTEGER AUTO_INCREMENT,themeId CHAR(50) PRIMARY KEY,themeName CHAR(50),topicNum int,commentNum int,themePhoto CHAR(400),themeDate long,themeStatus int,themeOrder int,themeContent CHAR(400))");
		db.execSQL("CREATE TABLE IF NOT EXISTS topicAlerts (_id INTEGER AUTO_INCREMENT,remindId CHAR(50) PRIMARY KEY,receiveUserId CHAR(50),sendUserId CHAR(50),sendNickName CHAR(50),sendIcon CHAR(400),remindContent CHAR(200),topicId CHAR(50),topicContent CHAR(400),topicFirstPhoto CHAR(400),remindTime LONG,isRead INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS imageview (_id INTEGER AUTO_INCREMENT,photoId CHAR(50),smallPhotoUrl CHAR(300),bigPhotoUrl CHAR(300),topicId CHAR(50))");
		db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgContentId CHAR(50),sendId CHAR(50),receiveId CAHR(50),content CHAR,sendTime LONG,msgType INTEGER,msgstatus INTEGER,notesId CHAR(50),notesContent CHAR,isPhoto INTEGER,firstPhoto CHAR,photourl CHAR,msgfrom INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS visitor (_id INTEGER AUTO_INCREMENT,userId CHAR(50) PRIMARY KEY,myUserId CHAR(50),age INTEGER,nickName CHAR(10),userIcon CHAR(50),purpose CHAR(20),isRead INTEGER,visitorTime LONG)");
		db.execSQL("CREATE TABLE IF NOT EXISTS notic (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgContentId CHAR(50),sendId CHAR(50),receiveId CAHR(50),content CHAR,sendTime LONG,msgType INTEGER,firstPhoto CHAR)");
		db.execSQL("CREATE TABLE contract (userID CHAR(50) PRIMARY KEY ,userNick CHAR(50),userAvatar CHAR(50))");
		LogUtil.i(TAG, "table is created ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			LogUtil.i(TAG, "upgrade the db and add table contract");
			// Creates tables that are missing, while IF NOT EXISTS statements skip tables that
			// already exist along with their rows.
			onCreate(db);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// The super call keeps SQLiteOpenHelper's default open handling before logging.
		super.onOpen(db);
		LogUtil.i(TAG, "db is open");
	}

	/**
	 * Empties the user table with a DELETE. The database file, the table itself and all other
	 * tables remain.
	 */
	public void deleteDatabase() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from " + PeanutContract.UserEntry.TABLE_NAME;
		db.execSQL(sql);
	}
}
