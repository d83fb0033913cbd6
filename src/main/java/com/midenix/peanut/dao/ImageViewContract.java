/*
 * Client-side contract for cached photo rows behind the ImageViewProvider authority: a photo id
 * plus small and large URLs, each tagged with a topic id. Writers store rows for a topic with
 * insert or bulkInsert. getImageViewByTopicId reads back every row carrying that topic id into
 * model ImageView objects. Every path is AUTHORITY_URI followed by "imageview" and one of the
 * suffix constants, which the provider must match. The nested ImageView holds column names and
 * shares its simple name with the model class, so the model class is always written fully
 * qualified here.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageViewContract {
	
	private static final String TAG = ImageViewContract.class.getSimpleName();
	
	public static final String AUTHORITY = "com.midenix.peanut.provider.ImageViewProvider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	public static final String QUERY = "/query";
	
	public static final String INSERT = "/insert";
	public static final String BULKINSERT = "/bulkinsert";
	public static final String UPDATE = "/update";

	public static abstract class ImageView implements BaseColumns {
		public static final String TABLE_NAME = "imageview";
		public static final String PHOTOID = "photoId";
		public static final String SMALLPHOTOURL = "smallPhotoUrl";
		public static final String BIGPHOTOURL = "bigPhotoUrl";

		
		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		/**
		 * topicId has no constant; the same literal is used in the query selection and in both
		 * insert methods. No column is declared unique or as a primary key.
		 */
		public static final String SQL_CREATE_TABLE = 
					"CREATE TABLE IF NOT EXISTS " + 
					TABLE_NAME+
					" (_id INTEGER AUTO_INCREMENT," + 
					PHOTOID + " CHAR(50)," +
					SMALLPHOTOURL + " CHAR(300)," +
					BIGPHOTOURL + " CHAR(300),"+
					"topicId CHAR(50)"+
					")";
	}
	
	/**
	 * Bad arguments raise NullPointerException, including an empty topicId. Returns null when the
	 * cursor is null and an empty list when nothing matches. Queries and inserts both go through
	 * the "imageview" path.
	 */
	public static List<com.midenix.peanut.model.bean.ImageView> 
		getImageViewByTopicId(ContentResolver resolver,String topicId){
		if(null == resolver ){
			throw new NullPointerException(TAG+"the resolver is null");
		}
		if(StringUtil.isEmpty(topicId)){
			throw new NullPointerException(TAG+"the selectargs topicId is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "imageview" + QUERY);
		String selection = "topicId = ?";
		String[] selectionArgs = {topicId};
		Cursor cursor =  resolver.query(uri, null, selection, selectionArgs, null);
		if(null != cursor){
			List<com.midenix.peanut.model.bean.ImageView> imageViews = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
			// Only photoId and the two URLs are read; the topicId column is not copied into the
			// model.
			while(cursor.moveToNext()){
				com.midenix.peanut.model.bean.ImageView imageView = new com.midenix.peanut.model.bean.ImageView();
				imageView.setPhotoId(cursor.getString(cursor.getColumnIndex(ImageView.PHOTOID)));
				imageView.setSmallPhotoUrl(cursor.getString(cursor.getColumnIndex(ImageView.SMALLPHOTOURL)));
				imageView.setBigPhotoUrl(cursor.getString(cursor.getColumnIndex(ImageView.BIGPHOTOURL)));
				imageViews.add(imageView);
			}
			cursor.close();
			return imageViews;
		} 
		return null;
	}
	
	/**
	 * Each row gets photoId, the two URLs and the given topicId, which getImageViewByTopicId
	 * selects on. Returns the count reported by bulkInsert.
	 */
	public static int bulkInsert(ContentResolver resolver, String topicId,
			List<com.midenix.peanut.model.bean.ImageView> list){
		if( null == resolver || null == list){
			throw new NullPointerException("the resolver or list is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "imageview" + BULKINSERT);
		// One ContentValues per entry, in list order; an empty list sends an empty array to
		// bulkInsert.
		ContentValues [] values = new ContentValues[list.size()];
		
		for (int i = 0 ;i < list.size(); i++) {
			com.midenix.peanut.model.bean.ImageView imageView = list.get(i);
			ContentValues value = new ContentValues();
			value.put(ImageView.PHOTOID, imageView.getPhotoId());
			value.put(ImageView.SMALLPHOTOURL, imageView.getSmallPhotoUrl());
			value.put(ImageView.BIGPHOTOURL, imageView.getBigPhotoUrl());
			// Every row gets the same topicId argument. Only resolver and list are checked, so a
			// null or empty topic is stored as given.
			value.put("topicId", topicId);
			values[i] = value;
		}
		LogUtil.i(TAG, "the bulk insert data size is :"+ values.length);
		return resolver.bulkInsert(uri, values);
	}
	
	/**
	 * Writes the same columns as bulkInsert. The Uri returned by the provider is discarded.
	 */
	public static void insert(ContentResolver resolver,String topicId,com.midenix.peanut.model.bean.ImageView imageView){
		if( null == resolver || null == imageView){
			throw new NullPointerException("the resolver or view is null");
		}
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "imageview" + INSERT);
		
		ContentValues value = new ContentValues();
		value.put(ImageView.PHOTOID, imageView.getPhotoId());
		value.put(ImageView.SMALLPHOTOURL, imageView.getSmallPhotoUrl());
		value.put(ImageView.BIGPHOTOURL, imageView.getBigPhotoUrl());
		// topicId is not checked here either, so a row can be stored under a topic that
		// getImageViewByTopicId refuses to query.
		value.put("topicId", topicId);
		
		resolver.insert(uri, value);
		LogUtil.i(TAG, "insert data  ");
	}
}
