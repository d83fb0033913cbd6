/*
 * Wraps ContentResolver calls for the likeme table and keeps that table's create and drop SQL in
 * the nested Like class. Each write builds a URI whose path is the table name plus one of the
 * suffix constants. It then turns LikeView beans into ContentValues through createContentValues
 * and sends them with insert, bulkInsert or update. Reads turn each cursor row back into a
 * LikeView. Rows are tied to the logged-in account: inserts stamp myUserId from MyApplication's
 * current user, and the list query and the read-status update both filter on that id, so that user
 * must be set before these calls.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:这个类构建了内容提供器所维护的likeme表
 * 同时也给数据库创建与更新的时候提供了sql语句
 * 对于数据库的增删改查也提供在此类
 */
public class LikeContract {
    /**
     * Same string as NotiContract.AUTHORITY, so likeme and notic paths go to one provider. The
     * path constants below follow the table name, giving paths such as likeme/insert_one_like.
     */
    public  static  final  String AUTHORITY = "com.midenix.peanut.provider.ContactsProvider";
    public  static  final  String INSERT_ONE_LIKE = "/insert_one_like";
    public  static  final  String INSERT_ALL_LIKE = "/insert_all_like";
    public  static  final  String INSERT_UNREAD_LIKE = "/insert_unread_like";
    public  static  final  String QUERY_LIKE_LIST = "/query_like_list";
    public  static  final  String UPDATE_LIKE_READ_STATUS = "/update_like_read_status";
    private static  final String TAG = LikeContract.class.getSimpleName();
    /**
     * 构造其内容提供器的公共uri
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://"+AUTHORITY);

    /**
     * A null resolver or view makes this a silent no-op, and the Uri returned by insert is
     * discarded.
     */
    public static void insertData(ContentResolver cr, LikeView view){
        if(cr != null &&  view != null){
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "likeme"+INSERT_ONE_LIKE);
            cr.insert(insertUri,createContentValues(view));
        }

    }
    /**
     * Returns null for a null view. myUserId is put only when the current user's id is non-empty.
     * Without it the column stays NULL, and a "= ?" filter never matches NULL, so getLikeList and
     * updateReadStatus will not see that row.
     */
    private static ContentValues createContentValues(LikeView view){
        ContentValues values = null;
        if (view != null){
            values = new ContentValues();
            values.put(Like.USERID,view.getUserId());
            values.put(Like.NICKNAME,view.getNickName());
            values.put(Like.USERICON,view.getUserIcon());
            values.put(Like.CONTENT,view.getContent());
            values.put(Like.ISREAD,view.getIsRead());
            values.put(Like.COLLECTTIME,view.getCollectTime());
            String myuserId = MyApplication.getInstance().getUser_2().getUserId();
            if(!StringUtil.isEmpty(myuserId)){
                values.put(Like.MYUSERID,myuserId);
            }else {
                LogUtil.i(TAG,"when insert like, the my userId is null");
            }

        }else{
            LogUtil.i(TAG, "the like is null");
        }
        return values;
    }

    /**
     * Converts the list, in order, into one ContentValues array and writes it with a single
     * bulkInsert. num is reused to log the count that bulkInsert returns. An empty list still
     * issues bulkInsert with a zero-length array.
     */
    public static void insertAllData(ContentResolver cr, List<LikeView> list){
        LogUtil.i(TAG,"put like list from server into db");
        if(cr != null &&  list != null){
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "likeme"+INSERT_ALL_LIKE);
            int num = list.size();
            ContentValues[] values = new ContentValues[num];
            for (int i= 0;i < num;i++){
                values[i] = createContentValues(list.get(i));
            }
            num = cr.bulkInsert(insertUri,values);
            LogUtil.i(TAG,"the bulk insert like size is ::"+num);

        }else{
            LogUtil.i(TAG, "the resolver or likes is null");
        }
    }

    /**
     * Returns the current user's likes with the newest collectTime first. A null resolver throws
     * NullPointerException, and a null cursor returns null. No matching rows returns an empty
     * list, so callers must handle both null and empty.
     */
    public static List<LikeView> getLikeList(ContentResolver cr){
        if(cr == null){
            throw new NullPointerException("the resolver is null");
        }else{
            Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI,"likeme"+QUERY_LIKE_LIST);
            String myId = MyApplication.getInstance().getUser_2().getUserId();
            String selection = Like.MYUSERID+" = ?";
            String[] selectArgs = new String[]{
                    myId
            };
            String sortOrder = Like.COLLECTTIME + " DESC";
            Cursor cor = cr.query(queryUri,null,selection,selectArgs,sortOrder);
            List< LikeView > list = null;
            if (cor != null){
                list = new ArrayList< LikeView >();
                try {
                    while (cor.moveToNext()){
                        list.add(createLikeFromCursor(cor));
                    }
                } finally {
                    cor.close();
                }

            }
            return list;
        }
    }
    /**
     * Looks columns up by name, so the cursor must hold every one read here; getLikeList passes a
     * null projection to request all columns. _ID and myUserId are not copied into the bean.
     */
    private static LikeView createLikeFromCursor(Cursor cor){
        LikeView view = new LikeView();
        view.setUserId(cor.getString(cor.getColumnIndex(Like.USERID)));
        view.setNickName(cor.getString(cor.getColumnIndex(Like.NICKNAME)));
        view.setUserIcon(cor.getString(cor.getColumnIndex(Like.USERICON)));
        view.setContent(cor.getString(cor.getColumnIndex(Like.CONTENT)));
        view.setIsRead(cor.getInt(cor.getColumnIndex(Like.ISREAD)));
        view.setCollectTime(cor.getLong(cor.getColumnIndex(Like.COLLECTTIME)));
        return view;
    }

    /**
     * Same flow as insertAllData; only the insert_unread_like suffix tells the two apart.
     */
    public static void insertUnreadData(ContentResolver cr, ArrayList<LikeView> list){
        if(cr != null &&  list != null){
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "likeme"+INSERT_UNREAD_LIKE);
            int num = list.size();
            ContentValues[] values = new ContentValues[num];
            for (int i= 0;i < num;i++){
                values[i] = createContentValues(list.get(i));
            }
            num = cr.bulkInsert(insertUri,values);
            LogUtil.i(TAG,"the bulk insert like size is ::"+num);

        }else{
            LogUtil.i(TAG, "the resolver or likes is null");
        }
    }
    /**
     * Sets isRead to 0 on the current user's rows where it is 1 and leaves all other rows
     * unchanged. The user id is bound as an argument, while the literal 1 sits inline in the where
     * clause.
     */
    public static void updateReadStatus(ContentResolver cr){
        if(cr != null){
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, "likeme"+UPDATE_LIKE_READ_STATUS);
            ContentValues values = new ContentValues();
            values.put(Like.ISREAD,0);
            String myuserId = MyApplication.getInstance().getUser_2().getUserId();
            String where = Like.MYUSERID+" = ?"+" and "+Like.ISREAD+" = 1";
            String[] selectArgs = new String[]{myuserId};
           cr.update(insertUri,values,where,selectArgs);
        }

    }

    /**
     * 此抽象类定义了Like表的数据结构
     * 实现了BaseColumns接口 使其子类可以继承该接口中的
     * 表的主键标志_ID变量以被子类使用
     */
    public static abstract class Like implements BaseColumns {
        /**
         * like表名
         */
        public static final String TABLE_NAME =  "likeme";
        /**
         * like表中列的定义
         */
        public static final String USERID =  "userId";
        public static final String NICKNAME =  "nickName";
        public static final String USERICON =  "userIcon";
        public static final String CONTENT =  "content";
        public static final String ISREAD =  "isRead";
        public static final String MYUSERID =  "myUserId";
        public static final String COLLECTTIME =  "collectTime";
        /**
         * Joins the column definitions in SQL_CREATE_TABLE below. There userId alone is the
         * PRIMARY KEY, not paired with myUserId, so two rows cannot share the same non-null
         * userId.
         */
        public  static final  String COMMON_SEP =  ",";

        /**
         * 创建like表的sql语句
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS  "+
                        Like.TABLE_NAME+" ("+
                        Like._ID+" INTEGER AUTO_INCREMENT"+COMMON_SEP+
                        Like.USERID+" CHAR(50) PRIMARY KEY"+COMMON_SEP+
                        Like.NICKNAME+" CHAR(20)"+COMMON_SEP+
                        Like.USERICON+" CHAR(100)"+COMMON_SEP+
                        Like.CONTENT+" CHAR(100)"+COMMON_SEP+
                        Like.ISREAD+" INTEGER"+COMMON_SEP+
                        Like.MYUSERID+" CHAR(50)"+COMMON_SEP+
                        Like.COLLECTTIME+" LONG"+
                        ")";
        /**
         * 删除like表的sql 语句
         */
        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS "+Like.TABLE_NAME;


    }


}
