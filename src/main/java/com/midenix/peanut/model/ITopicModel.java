package com.midenix.peanut.model;

import android.content.ContentResolver;
import android.net.Uri;

import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.List;

/**
 * Topic feature contract. Methods that take a NetWorkCallBack talk to the server; methods that
 * take a ContentResolver read or write the local database and return their result directly.
 */
public interface ITopicModel {

	/**
	 * 获取主题列表
	 * @param callBack
	 */
	void getBbsTheme(NetWorkCallBack callBack);

	
	/**
	 * 从服务器获取话题列表
	 * @param pageNum
	 * @param pageSize
	 * @param order  type参数所代表的意义（type参数:0:根据话题时间降序排列；
	 *  1：根据按话题热度降序排列；2:根据关注时间排序）
	 * @param asc   status：0降序；1升序；desc=0,表示降序;desc=1,表示升序
	 * @param themeId  话题ID 当themeId = 0时查所有话题
	 * @param callBack
	 */
	void getBbsTopicList(int pageNum, int pageSize,
		int order, int asc, String themeId, NetWorkCallBack callBack);
	
	/**
	 * 获取"我关注的话题列表"
	 * @param pageNum
	 * @param pageSize
	 * @param callBack
	 */
	void getMeTopicList(int pageNum, int pageSize, NetWorkCallBack callBack);

	
	/**
	 * 发表话题
	 * @param themeId
	 * @param content
	 * @param callBack
	 */
	void sendTopic(String themeId, String content, 
			NetWorkCallBack callBack);
	
	/**
	 * 获取话题评论列表
	 * @param page
	 * @param rows
	 * @param topicId
	 * @param callBack
	 */
	void getBbsCommentList(int page, int rows, String topicId, NetWorkCallBack callBack);
	
	/**
	 * 发表话题评论
	 * @param commentId 被回复的评论ID
	 * @param topicId 主题Id
	 * @param content 评论内容
	 * @param costIntegral 评论者的消耗积分
	 * @param commentUserId 评论人ID
	 * @param commentType 评论类型：0：一级评论，1：二级回复；
	 * @param callBack
	 */
	void sendComment(String commentId, String topicId,
		String content, String costIntegral, String commentUserId, 
		int commentType, NetWorkCallBack callBack);
	
	/**
	 * 获取用户提醒列表
	 * @param page
	 * @param rows
	 * @param status 状态 (0:删除，1：正常)
	 * @param callBack
	 */
	void getBbsUserRemind(int page, int rows, int status, NetWorkCallBack callBack);

	/**
	 * 清空用户提醒列表
	 * @param callBack
	 */
	void delAllUserRemind(NetWorkCallBack callBack);
	
	/**
	 * 删除单条用户提醒
	 * @param notmeId
	 * @param callBack
	 */
	void delUserRemind(String notmeId,NetWorkCallBack callBack);
	
	/**
	 * 删除话题内容
	 * @param topicId 话题ID
	 * @param callBack
	 */
	void delTopic(String topicId, NetWorkCallBack callBack);
	
	/**
	 * 删除评论
	 * @param commentId 评论ID
	 * @param callBack
	 */
	void delTopicComment(String commentId,NetWorkCallBack callBack);
	
	/**
	 * 保存BbsTopicView数据至本地数据库
	 * @param resolver
	 * @param list
	 * @return 
	 */
	int bulkInsertTopic(ContentResolver resolver, List<BbsTopicView> list);

	/**
	 * 保存单条BbsTopicView数据至本地数据库
	 * @param resolver
	 * @param item
	 * @return
	 */
	Uri insertTopic(ContentResolver resolver, BbsTopicView item);

	/**
	 * 保存BbsUserRemindView数据至本地数据库
	 * @param resolver
	 * @param list
	 * @return
	 */
	int bulkInsertTopicAlerts(ContentResolver resolver, List<BbsUserRemindView> list);
	
	/**
	 * 根据BbsTopicView中的topicId关联获取图片列表以封装成单个BbsTopicView.
	 * @param resolver
	 * @param topicId
	 */
	List<ImageView> getImageViewByTopicId(ContentResolver resolver, String topicId);
	
	/**
	 * 从本地数据库获取登录用户发布的BbsTopicView数据
	 * @param resolver
	 * @param userId
	 * @return
	 */
	List<BbsTopicView> getTopicByUserId(ContentResolver resolver, String userId);
	
	
	/**
	 * 保存所有相关联图片
	 * @param resolver
	 * @param topicId 图片所属话题
	 * @param views
	 * @return
	 */
	int bulkInsertImageView(ContentResolver resolver, String topicId, List<ImageView> views);
	
	/**
	 * 修改UserRemind的状态
	 * @param resolver
	 * @param remindId
	 * @param state
	 * @return
	 */
	int updateUserRemindByRemindId(ContentResolver resolver, String remindId, int state);
	
	/**
	 * 获取自己未读或已读的提醒消息
	 * @param userId 自己的userId
	 * @param isRead 0:已读，1：未读
	 * @return
	 */
	List<BbsUserRemindView> getBbsUserRemindByUserIdFromDatabase(ContentResolver resolver, String userId, int isRead);
	
	/**
	 * 根据themeId查询本地主题数据
	 * @param resolver
	 * @param themeId
	 * @return
	 */
	BbsTheme getBbsThemeFromDataBaseById(ContentResolver resolver, String themeId);
	
	/**
	 * 保存所有服务端返回的BbsTheme数据
	 * @param resolver
	 * @param themes
	 * @return
	 */
	int bulkInsertTheme(ContentResolver resolver, List<BbsTheme> themes);


	/**
	 * 根据已选择的话题内容以及图片，发表话题
	 * @param user_id
	 * @param themeId
	 * @param list
	 * @param callBack
	 */
	void sendTopicWithPhotos(String user_id, String themeId, List<String> list,
			NetWorkCallBack callBack);
	
	/**
	 * 发表带图片的话题
	 * @param themeId
	 * @param content
	 * @param callBack
	 * @param paths
	 */
	void sendPhotoTopic(String themeId, String content, NetWorkCallBack callBack,
			String... paths);


	/**
	 * Clears the local reminder rows. The int result is whatever count the implementation reports.
	 */
	int delAllUserRemindFromDatabase(ContentResolver resolver);


	/**
	 * Uses theme_id and page/pageSize, unlike getBbsTopicList, which also takes order and asc.
	 */
	void getBbsTopic(int page, int pageSize, String theme_id,
			NetWorkCallBack callBack);
	
}
