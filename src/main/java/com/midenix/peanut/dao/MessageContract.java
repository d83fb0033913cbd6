/*
 * Reads and writes the message table through its own provider authority and keeps the table's
 * create and drop SQL in the nested Message class. Writes go through createValues, which maps a
 * MessageView and its optional UserNotesView into ContentValues and stores status 0 as 3 for
 * messages the current user sent. Reads map cursor rows back with createMsgView. Conversation
 * queries match rows in either direction between the current user and a peer, taking the user's id
 * from MyApplication at call time, so that user must be set first.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:这个类构建了内容提供器所维护的message表
 * 同时也给数据库创建与更新的时候提供了sql语句
 * 对于数据库的增删改查也提供在此类
 */
public class MessageContract {
    /**
     * Differs from the authority used by LikeContract and NotiContract, so message calls resolve
     * to a separate provider.
     */
    public static final String AUTHORITY = "com.midenix.peanut.provider.MessageProvider";
    public static final String INSERT_ONE_MSG = "/insert_one_msg";
    public static final String INSERT_ALL_MSG = "/insert_all_msg";
    public static final String INSERT_UNREAD_MSG = "/insert_unread_msg";
    public static final String QUERY_ROW_ID = "/query_row_id";
    public static final String QUERY_BY_PAGING = "/query_by_paging";
    public static final String QUERY_LAST_ROW_TIME = "/query_last_row_time";
    public static final String UPDATE_MSG_STATUS = "/update_msg_status";
    public static final String UPDATE_ROW_STATUS = "/update_row_status";
    public static final String DELETE_ONE_MSG = "/delete_one_msg";
    /**
     * 构造其内容提供器的公共uri
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    private static final String TAG = MessageContract.class.getSimpleName();

    /**
     * Inserts one message, then queries the query_row_id path with no selection. It returns column
     * 0 of the first row as an int, or -1 when that cursor is null or empty. The insert's own
     * returned Uri is unused, so the id comes only from the second query. A null resolver or view
     * throws NullPointerException.
     */
    public static int InsertMsg(ContentResolver messageInsertResolver, MessageView view) {
        int _Id;
        if (messageInsertResolver == null || view == null) {
            throw new NullPointerException("the resolver or msg is null");
        } else {
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + INSERT_ONE_MSG);
            messageInsertResolver.insert(insertUri, createValues(view));
            Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + QUERY_ROW_ID);
            Cursor cursor = messageInsertResolver.query(queryUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                _Id = cursor.getInt(0);
            } else {
                _Id = -1;
            }
            if (cursor != null) {
                cursor.close();
            }
            LogUtil.i(TAG, "the insert msg id is ::" + _Id);
            return _Id;

        }
    }

    /**
     * Returns the count bulkInsert reports. A null resolver or list is only logged and yields 0,
     * and an empty list sends a zero-length array.
     */
    public static int InsertAllMsg(ContentResolver messageInsertResolver, List<MessageView> list) {
        int num = 0;
        if (messageInsertResolver == null || list == null) {
            LogUtil.i(TAG, "the resolver or msgs is null");
        } else {
            int size = list.size();
            ContentValues[] values = new ContentValues[size];
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + INSERT_ALL_MSG);
            for (int i = 0; i < size; i++) {
                values[i] = createValues(list.get(i));
            }
            LogUtil.i(TAG, "the bulk insert msgs size is ::" + values.length);
            num = messageInsertResolver.bulkInsert(insertUri, values);
        }
        return num;
    }

    /**
     * Requires a non-null sendId, since equals is called on it. Own message with status 0 stores
     * 3, own message with status 2 stores 2, and a peer's message with status 0 stores 0. The four
     * notes columns are put only when a UserNotesView is attached; otherwise they are absent from
     * the values.
     */
    private static ContentValues createValues(MessageView view) {
        ContentValues values = new ContentValues();
        values.put(Message.MSGCONTENTID, view.getMsgContentId());
        values.put(Message.SENDID, view.getSendId());
        values.put(Message.RECEIVEID, view.getReceiveId());
        values.put(Message.CONTENT, view.getContent());
        values.put(Message.SENDTIME, view.getSendTime());
        values.put(Message.MSGTYPE, view.getMsgType());
        values.put(Message.PHOTOURL, view.getPhotoUrl());
        if (view.getSendId().equals(MyApplication.getInstance().getUser_2().getUserId())) {
            if (view.getMsgStatus() == 0) {
                values.put(Message.MSGSTATUS, 3);
            } else {
                values.put(Message.MSGSTATUS, view.getMsgStatus());
            }
        } else {
            values.put(Message.MSGSTATUS, view.getMsgStatus());
        }

        values.put(Message.MSGFROM, view.getMsgFrom());
        UserNotesView unview = view.getUserNotesView();
        if (unview != null) {
            values.put(Message.NOTESID, view.getUserNotesView().getNotesId());
            values.put(Message.NOTESCONTENT, view.getUserNotesView().getNotesContent());
            values.put(Message.ISPHOTO, view.getUserNotesView().getIsPhoto());
            values.put(Message.FIRSTPHOTO, view.getUserNotesView().getFirstPhoto());
        }

        return values;
    }

    /**
     * Asks the provider to delete rows whose msgContentId equals msgId. A null resolver, or a
     * msgId that StringUtil.isEmpty rejects, throws NullPointerException.
     */
    public static void deleteMsg(ContentResolver deleteResolver, String msgId) {

        if (deleteResolver == null || StringUtil.isEmpty(msgId)) {
            throw new NullPointerException("the resolver or msgId is null");
        } else {
            Uri deleteUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + DELETE_ONE_MSG);
            String where = Message.MSGCONTENTID + " = ?";
            String[] whereArgs = new String[]{
                    msgId
            };
            deleteResolver.delete(deleteUri, where, whereArgs);
        }
    }

    /**
     * Loads the conversation between the current user and peerId in ascending sendTime order. A
     * null resolver throws NullPointerException, and a null cursor returns null. Otherwise the
     * list holds every matching row and may be empty.
     */
    public static ArrayList<MessageView> getMsgByPage(ContentResolver queryResolver, String peerId, int pageSize, int startId) {
        ArrayList<MessageView> list = null;
        if (queryResolver == null) {
            throw new NullPointerException("the resolver  is null");

        } else {
            Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + QUERY_BY_PAGING);
            String myId = MyApplication.getInstance().getUser_2().getUserId();
            // SQL AND binds tighter than OR, so this reads as (receiveId = me and sendId = peer)
            // or (receiveId = peer and sendId = me), covering both directions of the chat. The
            // four arguments fill the placeholders in that order.
            String selection = Message.RECEIVEID + " = ?" + " and " + Message.SENDID + " = ?" + " or " + Message.RECEIVEID + " = ?" + " and " + Message.SENDID + " = ?";
            String[] selectArgs = new String[]{
                    myId, peerId, peerId, myId
            };

            String sortOrder = Message.SENDTIME + " ASC";
            Cursor cor = null;
            // The cursor is closed in finally so it is released even if mapping a row throws.
            try {
                cor = queryResolver.query(queryUri, null, selection, selectArgs, sortOrder);
                if (cor == null) {
                    return list;
                } else {
                    LogUtil.i(TAG, "the one page msglist size is ::" + cor.getCount());
                    list = new ArrayList<MessageView>();
                    while (cor.moveToNext()) {
                        list.add(createMsgView(cor));
                    }

                }
            } finally {
                if (cor != null) {
                    cor.close();
                }

            }
            return list;
        }
    }

    /**
     * Always attaches a new UserNotesView filled from the notes columns, so a read message never
     * has a null notes object even when it was stored without notes.
     */
    private static MessageView createMsgView(Cursor cor) {
        MessageView view = new MessageView();
        view.setMsgContentId(cor.getString(cor.getColumnIndex(Message.MSGCONTENTID)));
        view.setSendId(cor.getString(cor.getColumnIndex(Message.SENDID)));
        view.setReceiveId(cor.getString(cor.getColumnIndex(Message.RECEIVEID)));
        view.setContent(cor.getString(cor.getColumnIndex(Message.CONTENT)));
        view.setSendTime(cor.getLong(cor.getColumnIndex(Message.SENDTIME)));
        view.setMsgType(cor.getInt(cor.getColumnIndex(Message.MSGTYPE)));
        view.setMsgStatus(cor.getInt(cor.getColumnIndex(Message.MSGSTATUS)));
        view.setPhotoUrl(cor.getString(cor.getColumnIndex(Message.PHOTOURL)));
        view.setMsgFrom(cor.getInt(cor.getColumnIndex(Message.MSGFROM)));
        UserNotesView unview = new UserNotesView();
        unview.setNotesId(cor.getString(cor.getColumnIndex(Message.NOTESID)));
        unview.setNotesContent(cor.getString(cor.getColumnIndex(Message.NOTESCONTENT)));
        unview.setIsPhoto(cor.getInt(cor.getColumnIndex(Message.ISPHOTO)));
        unview.setFirstPhoto(cor.getString(cor.getColumnIndex(Message.FIRSTPHOTO)));
        view.setUserNotesView(unview);
        return view;
    }

    /**
     * Rewrites msgContentId, status and sendTime on the row whose primary key is id; a null
     * resolver is a silent no-op. Because id is an int it is concatenated directly, e.g. id 42
     * gives "_id =42" with no placeholder. The updated row count is only logged.
     */
    public static void updateMsgStatus(ContentResolver updateStatusResolver, String msgContentId,int id, int newStatus, long sendTime) {
        if (updateStatusResolver != null) {
            Uri updateUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + UPDATE_ROW_STATUS);
            ContentValues values = new ContentValues();
            values.put(Message.MSGCONTENTID, msgContentId);
            values.put(Message.MSGSTATUS, newStatus);
            values.put(Message.SENDTIME, sendTime);
            //按主键id 更新msgContentId、msgstatus和sendTime
            String where = Message._ID + " =" + id ;
            int num = updateStatusResolver.update(updateUri, values, where, null);
            LogUtil.i(TAG, "update msg status row num = " + num);
        }
    }

    /**
     * Same as InsertAllMsg but on the insert_unread_msg path, and a null resolver or list returns
     * 0 without logging.
     */
    public static int InsertUnreadMsg(ContentResolver messageInsertResolver, ArrayList<MessageView> list) {
        int num = 0;
        if (messageInsertResolver != null && list != null) {
            int size = list.size();
            ContentValues[] values = new ContentValues[size];
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + INSERT_UNREAD_MSG);
            for (int i = 0; i < size; i++) {
                values[i] = createValues(list.get(i));
            }
            LogUtil.i(TAG, "the bulk insert msgs size is ::" + values.length);
            num = messageInsertResolver.bulkInsert(insertUri, values);
        }
        return num;
    }

    /**
     * 此抽象类定义了Message表的数据结构
     * 实现了BaseColumns接口 使其子类可以继承该接口中的
     * 表的主键标志_ID变量以被子类使用
     */
    public static abstract class Message implements BaseColumns {
        /**
         * message表名
         */
        public static final String TABLE_NAME = "message";
        /**
         * message表中列的定义
         */

        public static final String COMMON_SEP = ",";
        /**
         * These names are shared by createValues, createMsgView and SQL_CREATE_TABLE. _ID comes
         * from BaseColumns and is the autoincrement key used by the id-based update and by
         * getLastMsgTime's ordering.
         */
        public static final String MSGCONTENTID = "msgContentId";
        public static final String SENDID = "sendId";
        public static final String RECEIVEID = "receiveId";
        public static final String CONTENT = "content";
        public static final String SENDTIME = "sendTime";
        public static final String MSGTYPE = "msgType";
        public static final String MSGSTATUS = "msgstatus";
        public static final String PHOTOURL = "photourl";
        public static final String MSGFROM = "msgfrom";

        /**
         * The notes columns are copied to and from the message's UserNotesView rather than the
         * MessageView itself.
         */
        public static final String NOTESID = "notesId";
        public static final String NOTESCONTENT = "notesContent";
        public static final String ISPHOTO = "isPhoto";
        public static final String FIRSTPHOTO = "firstPhoto";

        /**
         * 创建message表的sql语句
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " +
                        Message.TABLE_NAME + " (" +
                        Message._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + COMMON_SEP +
                        Message.MSGCONTENTID + " CHAR(50)" + COMMON_SEP +
                        Message.SENDID + " CHAR(50)" + COMMON_SEP +
                        Message.RECEIVEID + " CAHR(50)" + COMMON_SEP +
                        Message.CONTENT + " CHAR" + COMMON_SEP +
                        Message.SENDTIME + " LONG" + COMMON_SEP +
                        Message.MSGTYPE + " INTEGER" + COMMON_SEP +
                        Message.MSGSTATUS + " INTEGER" + COMMON_SEP +
                        Message.NOTESID + " CHAR(50)" + COMMON_SEP +
                        Message.NOTESCONTENT + " CHAR" + COMMON_SEP +
                        Message.ISPHOTO + " INTEGER" + COMMON_SEP +
                        Message.FIRSTPHOTO + " CHAR" + COMMON_SEP +
                        Message.PHOTOURL + " CHAR" + COMMON_SEP +
                        Message.MSGFROM + " INTEGER" +
                        ")";
        /**
         * 删除message表的sql 语句
         */
        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + Message.TABLE_NAME;


    }

    /**
     * Returns the sendTime of the conversation row with the highest _id, which is not necessarily
     * the largest sendTime. It returns -1 when no row matches or the cursor is null, and 0 when
     * the resolver is null, so callers can tell those cases apart. Only SENDTIME is projected.
     */
    public static long getLastMsgTime(ContentResolver lastTimeResolver, String peerId) {
        long lastTime = 0;
        if (lastTimeResolver != null) {
            Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI, "message" + QUERY_LAST_ROW_TIME);
            String[] proj = new String[]{
                    Message.SENDTIME
            };
            String myId = MyApplication.getInstance().getUser_2().getUserId();
            String selection = Message.RECEIVEID + " = ?" + " and " + Message.SENDID + " = ?" + " or " + Message.RECEIVEID + " = ?" + " and " + Message.SENDID + " = ?";
            String[] selectArgs = new String[]{
                    myId, peerId, peerId, myId
            };

            // The row limit travels inside the sort-order string, not as a separate argument.
            String sortOrder = "_id desc limit 1";
            Cursor cursor = null;
            try {
                cursor = lastTimeResolver.query(queryUri, proj, selection, selectArgs, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    lastTime = cursor.getLong(cursor.getColumnIndex(Message.SENDTIME));
                } else {
                    lastTime = -1;
                }
                LogUtil.i(TAG, "the insert msg lastTime is ::" + lastTime);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
        return lastTime;
    }
    /**
     * Sets status 3 on every row the current user sent that currently has status 2. It uses the
     * update_msg_status path, unlike the id-based overload, which uses update_row_status. When the
     * current user id is empty it only logs and updates nothing.
     */
    public static void updateMsgStatus(ContentResolver resolver, int maxId) {

        if(resolver != null){
            Uri updateUri = Uri.withAppendedPath(AUTHORITY_URI, "message"+UPDATE_MSG_STATUS);
            ContentValues values = new ContentValues();
            values.put(Message.MSGSTATUS,3);
            // The subquery spells out the table and column names literally instead of using the
            // constants. Renaming TABLE_NAME, SENDID or MSGSTATUS means editing this string too.
            String where = Message._ID+" in ( select _id from message where sendId = ? and msgstatus = 2 )";
            String[] args = new String[1];
            String myUserId = MyApplication.getInstance().getUser_2().getUserId();
           if(!StringUtil.isEmpty(myUserId)){
               args[0] = myUserId;
               int num = resolver.update(updateUri,values,where,args);
               LogUtil.i(TAG,"the update unread msgstaus size is ::"+num);
           }else{
               LogUtil.i(TAG,"when update msgstatus,the myUserId is null!!");
           }

        }
    }

}
