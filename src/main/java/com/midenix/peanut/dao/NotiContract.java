/*
 * Reads and writes the notic table through the same provider authority as LikeContract, storing
 * notices as MessageView beans, and keeps the table's create and drop SQL in the nested Notic
 * class. createValues and createMsgView map the same six fields in each direction: content id,
 * sender, receiver, content, send time and type. Both bulk inserts share createValues and differ
 * only in their path suffix. getNoticList returns the current user's received notices, so the user
 * held by MyApplication must be set first.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;

/**
 * @描述:这个类构建了内容提供器所维护的notic表
 * 同时也给数据库创建与更新的时候提供了sql语句
 * 对于数据库的增删改查也提供在此类
 */
public class NotiContract {
    /**
     * Equal to LikeContract.AUTHORITY, so notic and likeme paths reach the same provider.
     */
    public  static  final  String AUTHORITY = "com.midenix.peanut.provider.ContactsProvider";
    public  static  final  String INSERT_ALL_NOTIC = "/insert_all_notic";
    public  static  final  String INSERT_UNREAD_NOTIC = "/insert_unread_notic";
    public  static  final  String QUERY_NOTIC_LIST = "/query_notic_list";
    /**
     * 构造其内容提供器的公共uri
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://"+AUTHORITY);
    private static final String TAG = NotiContract.class.getSimpleName();

    /**
     * Lists notices whose receiveId is the current user, oldest sendTime first. Returns null when
     * the resolver or cursor is null, and an empty list when nothing matches.
     */
    public static ArrayList<MessageView> getNoticList(ContentResolver cr){
        ArrayList<MessageView> list = null;
        if(cr != null){
            Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI, "notic"+QUERY_NOTIC_LIST);
            String myId = MyApplication.getInstance().getUser_2().getUserId();
            String sortOrder = Notic.SENDTIME + " ASC";
            String selection = Notic.RECEIVEID+" = ?";
            String[] selectArgs = new String[]{myId};
            Cursor cursor = null;
            try {
                cursor = cr.query(queryUri,null,selection,selectArgs,sortOrder);
                if (cursor != null) {
                    LogUtil.i(TAG, "the one page msglist size is ::" + cursor.getCount());
                    list = new ArrayList<MessageView>();
                    while (cursor.moveToNext()) {
                        list.add(createMsgView(cursor));
                    }

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

        }
        return list;
    }
    /**
     * Sets only the six mapped fields. Status, photo URL, origin and notes on the MessageView are
     * not touched here.
     */
    private static MessageView createMsgView(Cursor cor){
        MessageView view = new MessageView();
        view.setMsgContentId(cor.getString(cor.getColumnIndex(Notic.MSGCONTENTID)));
        view.setSendId(cor.getString(cor.getColumnIndex(Notic.SENDID)));
        view.setReceiveId(cor.getString(cor.getColumnIndex(Notic.RECEIVEID)));
        view.setContent(cor.getString(cor.getColumnIndex(Notic.CONTENT)));
        view.setSendTime(cor.getLong(cor.getColumnIndex(Notic.SENDTIME)));
        view.setMsgType(cor.getInt(cor.getColumnIndex(Notic.MSGTYPE)));
        return view;
    }

    /**
     * Returns the count bulkInsert reports. A null resolver or list is logged and yields 0, and an
     * empty list still sends a zero-length array.
     */
    public static int InsertAllMsg(ContentResolver noticAllResolver, ArrayList<MessageView> list){
        int num = 0;
        if (noticAllResolver == null || list == null) {
            LogUtil.i(TAG, "the resolver or msgs is null");
        } else {
            int size = list.size();
            ContentValues[] values = new ContentValues[size];
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "notic" + INSERT_ALL_NOTIC);
            for (int i = 0; i < size; i++) {
                values[i] = createValues(list.get(i));
            }
            LogUtil.i(TAG, "the bulk insert msgs size is ::" + values.length);
            num = noticAllResolver.bulkInsert(insertUri, values);
        }
        return num;
    }

    /**
     * Requires a non-null view. Unlike MessageContract.createValues, it applies no status rewrite
     * and writes no notes columns.
     */
    private static ContentValues createValues(MessageView view) {
        ContentValues values = new ContentValues();
        values.put(Notic.MSGCONTENTID, view.getMsgContentId());
        values.put(Notic.SENDID, view.getSendId());
        values.put(Notic.RECEIVEID, view.getReceiveId());
        values.put(Notic.CONTENT, view.getContent());
        values.put(Notic.SENDTIME, view.getSendTime());
        values.put(Notic.MSGTYPE, view.getMsgType());

        return values;
    }
    /**
     * Same as InsertAllMsg except that rows go to the insert_unread_notic path.
     */
    public static int InsertUnreadMsg(ContentResolver noticUnreadResolver, ArrayList<MessageView> list){
        int num = 0;
        if (noticUnreadResolver == null || list == null) {
            LogUtil.i(TAG, "the resolver or msgs is null");
        } else {
            int size = list.size();
            ContentValues[] values = new ContentValues[size];
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "notic" + INSERT_UNREAD_NOTIC);
            for (int i = 0; i < size; i++) {
                values[i] = createValues(list.get(i));
            }
            LogUtil.i(TAG, "the bulk insert msgs size is ::" + values.length);
            num = noticUnreadResolver.bulkInsert(insertUri, values);
        }
        return num;
    }



    /**
     * 此抽象类定义了Notic表的数据结构
     * 实现了BaseColumns接口 使其子类可以继承该接口中的
     * 表的主键标志_ID变量以被子类使用
     */
    public static abstract class Notic implements BaseColumns {
        /**
         * notic表名
         */
        public static final String TABLE_NAME =  "notic";
        /**
         * notic表中列的定义
         */

        public  static  final  String MSGCONTENTID =  "msgContentId";
        public  static  final  String SENDID =  "sendId";
        public  static  final  String RECEIVEID =  "receiveId";
        public  static  final  String CONTENT =  "content";
        public  static  final  String SENDTIME =  "sendTime";
        public  static  final  String MSGTYPE =  "msgType";
        public  static  final  String FIRSTPHOTO =  "firstPhoto";
        /**
         * Joins the column definitions in SQL_CREATE_TABLE below, where _ID from BaseColumns is
         * the autoincrement primary key.
         */
        public  static  final  String COMMON_SEP =  ",";

        /**
         * 创建notic表的sql语句
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS "+
                        Notic.TABLE_NAME+" ("+
                        Notic._ID+" INTEGER PRIMARY KEY AUTOINCREMENT"+COMMON_SEP+
                        Notic.MSGCONTENTID+" CHAR(50)"+COMMON_SEP+
                        Notic.SENDID+" CHAR(50)"+COMMON_SEP+
                        Notic.RECEIVEID+" CAHR(50)"+COMMON_SEP+
                        Notic.CONTENT+" CHAR"+COMMON_SEP+
                        Notic.SENDTIME+" LONG"+COMMON_SEP+
                        Notic.MSGTYPE+" INTEGER"+COMMON_SEP+
                        Notic.FIRSTPHOTO+" CHAR"+
                        ")";
        /**
         * 删除notic表的sql 语句
         */
        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS "+Notic.TABLE_NAME;


    }


}
