/*
 * Wraps ContentResolver access to the parise table served under the ContactsProvider authority.
 * insertAllData bulk-inserts praise records, getPraise reads them back, and updateReadStatus marks
 * unread ones as read. Each call builds its URI by appending the table name and an operation path
 * to AUTHORITY_URI. All three scope rows by the current user's id from MyApplication: it is
 * written into myUserId on insert and used in the selection on query and update. They therefore
 * work on the rows of whichever user is logged in at the time.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:这个类构建了内容提供器所维护的parise(点赞)表
 * 对于数据库的增删改查也提供在此类
 */
public class PraiseContract {
    /**
     * The parise table is served by ContactsProvider, next to likeme, notic and visitor.
     */
    public static final String AUTHORITY = "com.midenix.peanut.provider.ContactsProvider";
    /**
     * Operation suffixes appended after the table name, for example parise/query_praise_list.
     */
    public static final String INSERT_ALL_PRAISE = "/insert_all_praise";
    public static final String QUERY_PRAISE_LIST = "/query_praise_list";
    public static final String UPDATE_PRAISE_READ_STATUS = "/update_praise_read_status";
    private static final String TAG = PraiseContract.class.getSimpleName();
    /**
     * 构造其内容提供器的公共uri
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * 保存从服务端获取的点赞列表。The provider notifies observers of parise/insert_all_praise
     * afterwards.
     */
    public static void insertAllData(ContentResolver cr, ArrayList<UserPraiseView> list) {
        // A null resolver or list only logs; an empty list still issues a bulkInsert with an empty
        // array.
        if (cr != null && list != null) {
            Uri insertUri = Uri.withAppendedPath(AUTHORITY_URI, Praise.TABLE_NAME + INSERT_ALL_PRAISE);
            int num = list.size();
            ContentValues[] values = new ContentValues[num];
            for (int i = 0; i < num; i++) {
                values[i] = createContentValues(list.get(i));
            }
            // num is reused for the count that bulkInsert returns as inserted, which may differ
            // from the list size.
            num = cr.bulkInsert(insertUri, values);
            LogUtil.i(TAG, "the bulk insert praise size is ::" + num);
        } else {
            LogUtil.i(TAG, "the resolver or praises is null");
        }
    }

    /**
     * Rows are stored under the current user's id in myUserId, which getPraise and
     * updateReadStatus filter on.
     */
    private static ContentValues createContentValues(UserPraiseView view) {
        ContentValues values = new ContentValues();
        values.put(Praise.LAUNCHUSERID, view.getLaunchUserId());
        values.put(Praise.LAUNCHNICKNAME, view.getLaunchNickName());
        values.put(Praise.LAUNCHUSERICON, view.getLaunchUserIcon());
        values.put(Praise.PRAISETIME, view.getPraiseTime());
        values.put(Praise.ISREAD, view.getIsRead());
        // Every row is stamped with the current user's id; when the id is empty, the column is
        // left unset and the row gets no myUserId value to match the later filters.
        String myUserId = MyApplication.getInstance().getUser_2().getUserId();
        if (!StringUtil.isEmpty(myUserId)) {
            values.put(Praise.MYUSERID, myUserId);
        } else {
            LogUtil.i(TAG, "when insert praise, the my userId is null");
        }
        return values;
    }

    /**
     * 获取当前用户的点赞列表，newest first. null when the provider gives no cursor.
     */
    public static List<UserPraiseView> getPraise(ContentResolver cr) {
        Uri queryUri = Uri.withAppendedPath(AUTHORITY_URI, Praise.TABLE_NAME + QUERY_PRAISE_LIST);
        String myId = MyApplication.getInstance().getUser_2().getUserId();
        String selection = Praise.MYUSERID + " = ?";
        String[] selectArgs = new String[]{myId};
        Cursor cor = cr.query(queryUri, null, selection, selectArgs, Praise.PRAISETIME + " DESC");
        // Stays null when the provider returns no cursor, so callers must tell null apart from an
        // empty list.
        List<UserPraiseView> list = null;
        if (cor != null) {
            list = new ArrayList<UserPraiseView>();
            try {
                while (cor.moveToNext()) {
                    list.add(createPraiseFromCursor(cor));
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cor.close();
            }
        }
        return list;
    }

    private static UserPraiseView createPraiseFromCursor(Cursor cor) {
        UserPraiseView view = new UserPraiseView();
        // Columns are found by name; the query passes a null projection, which asks for all
        // columns, so each name must exist in the table.
        view.setLaunchUserId(cor.getString(cor.getColumnIndex(Praise.LAUNCHUSERID)));
        view.setLaunchNickName(cor.getString(cor.getColumnIndex(Praise.LAUNCHNICKNAME)));
        view.setLaunchUserIcon(cor.getString(cor.getColumnIndex(Praise.LAUNCHUSERICON)));
        // praiseTime is read as a long and isRead as an int, matching how createContentValues
        // stored them.
        view.setPraiseTime(cor.getLong(cor.getColumnIndex(Praise.PRAISETIME)));
        view.setIsRead(cor.getInt(cor.getColumnIndex(Praise.ISREAD)));
        return view;
    }

    /**
     * 查看点赞列表之后，把当前用户未读(1)的点赞置为已读(0)
     */
    public static void updateReadStatus(ContentResolver cr) {
        Uri updateUri = Uri.withAppendedPath(AUTHORITY_URI, Praise.TABLE_NAME + UPDATE_PRAISE_READ_STATUS);
        ContentValues values = new ContentValues();
        values.put(Praise.ISREAD, 0);
        String myUserId = MyApplication.getInstance().getUser_2().getUserId();
        // Matches only the current user's rows whose isRead is 1; rows that are already 0, or that
        // belong to another user, are untouched.
        String where = Praise.MYUSERID + " = ? and " + Praise.ISREAD + " = ?";
        String[] selectArgs = new String[]{myUserId, "1"};
        // The number of updated rows that update returns is not used.
        cr.update(updateUri, values, where, selectArgs);
    }

    /**
     * parise表中本类读写的列。launchUserId is the primary key, so one row is kept per praising
     * user.
     */
    public static abstract class Praise implements BaseColumns {
        /**
         * The URIs above are built from this exact name, so changing it changes every path.
         */
        public static final String TABLE_NAME = "parise";
        public static final String LAUNCHUSERID = "launchUserId";
        public static final String LAUNCHNICKNAME = "launchNickName";
        public static final String LAUNCHUSERICON = "launchUserIcon";
        public static final String PRAISETIME = "praiseTime";
        public static final String MYUSERID = "myUserId";
        public static final String ISREAD = "isRead";
    }
}
