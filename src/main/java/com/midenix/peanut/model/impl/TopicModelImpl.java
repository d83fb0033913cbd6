/*
 * Connects the topic screens to two back ends: the server and a local content-provider store.
 * Server methods copy their arguments into a request bean, or send none, and pass it with a
 * response class and the caller's callback to NetworkDataApi.getInstance(). They return void, so
 * any result reaches the caller only through that callback. Photo topics go through
 * XutilUpLoadManager instead, with an explicit path, a string map and file paths. Local methods
 * call the Topic, TopicAlerts, ImageView and Theme contracts through a ContentResolver; each logs
 * any exception and returns 0 or null. The class has no fields, so no state is kept between calls.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;
import android.net.Uri;

import com.midenix.peanut.dao.ImageViewContract;
import com.midenix.peanut.dao.ThemeContract;
import com.midenix.peanut.dao.TopicAlertsContract;
import com.midenix.peanut.dao.TopicContract;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.net.XutilUpLoadManager;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.TXStatistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicModelImpl implements ITopicModel {

	/**
	 * Text-only topic: only the theme id and content go into the request bean, and no statistics
	 * call is made here, unlike sendTopicWithPhotos.
	 */
	@Override
	public void sendTopic(String themeId, String content, NetWorkCallBack callBack) {
		SendTopicRequest request = new SendTopicRequest();
		request.setThemeId(themeId);
		request.setContent(content);
		NetworkDataApi.getInstance().sendTopic(request, CommonResponse.class, callBack);
	}

	@Override
	public void sendTopicWithPhotos(String themeId, String content, List<String> filepaths, NetWorkCallBack callBack) {

		// The upload manager needs the endpoint path and a plain key/value map rather than a
		// request bean, so both are built here. The keys are sent exactly as written, so renaming
		// one changes the field name the upload carries.
		String path = "/bbs/sendPhotoTopic.gg";
		Map<String, String> params = new HashMap<String, String>();
		params.put("themeId", themeId);
		params.put("content", content);
		// filepaths is passed through unchanged; neither a null nor an empty list is checked here.
		XutilUpLoadManager.sendPhotoWithText(path, params, filepaths, CommonResponse.class, callBack);
		// The statistics call runs right after the upload call returns, not from the callback, so
		// it does not depend on what the callback later reports.
		TXStatistics.sendTopic();

	}

	@Override
	public void sendPhotoTopic(String themeId, String content, NetWorkCallBack callBack, String... filePaths) {
	}

	/**
	 * recieveUserId is stored with setReceiveUserId, and isReplay is copied as an int flag. The
	 * topic's content is sent together with its id.
	 */
	@Override
	public void sendComment(String commentContent, String recieveUserId, String themeId, String topicId,
			String topicContent, int isReplay, NetWorkCallBack callBack) {

		SendCommentRequest request = new SendCommentRequest();

		request.setCommentContent(commentContent);
		request.setIsReplay(isReplay);
		request.setReceiveUserId(recieveUserId);
		request.setThemeId(themeId);
		request.setTopicId(topicId);
		request.setTopicContent(topicContent);
		NetworkDataApi.getInstance().sendComment(request, CommonResponse.class, callBack);
	}

	/**
	 * isRead is sent as an int. getBbsUserRemindByUserIdFromDatabase takes the same kind of value
	 * for its local query.
	 */
	@Override
	public void getBbsUserRemind(int width, int height, int isRead, NetWorkCallBack callBack) {

		GetBbsUserRemindRequest request = new GetBbsUserRemindRequest();
		request.setHeight(height);
		request.setWidth(width);
		request.setIsRead(isRead);
		NetworkDataApi.getInstance().getBbsUserRemind(request, GetBbsUserRemindResponse.class, callBack);

	}

	@Override
	public void getBbsTopic(int width, int height, String topicId, NetWorkCallBack callBack) {
		GetBbsTopicRequest request = new GetBbsTopicRequest();
		request.setHeight(height);
		request.setWidth(width);
		request.setTopicId(topicId);
		NetworkDataApi.getInstance().getBbsTopic(request, GetBbsTopicResponse.class, callBack);
	}

	/**
	 * page and size are forwarded without checks, so a zero or negative value reaches the request
	 * as given. For example, page 2 and size 20 are sent as exactly those two numbers.
	 */
	@Override
	public void getBbsTopicList(int width, int height, int page, int size, String themeId, NetWorkCallBack callBack) {

		GetBbsTopicListRequest request = new GetBbsTopicListRequest();
		request.setHeight(height);
		request.setWidth(width);
		request.setPage(page);
		request.setSize(size);
		request.setThemeId(themeId);

		NetworkDataApi.getInstance().getBbsTopicList(request, GetBbsTopicListResponse.class, callBack);
	}

	/**
	 * No request bean is built; only the response class and the callback are passed.
	 */
	@Override
	public void getBbsTheme(NetWorkCallBack callBack) {
		NetworkDataApi.getInstance().getBbsTheme(GetBbsThemeResponse.class, callBack);
	}

	@Override
	public void getBbsCommentList(int page, int size, String topicId, NetWorkCallBack callBack) {
		GetBbsCommentListRequest request = new GetBbsCommentListRequest();
		request.setPage(page);
		request.setSize(size);
		request.setTopicId(topicId);
		NetworkDataApi.getInstance().getBbsCommentList(request, GetBbsCommentListResponse.class, callBack);
	}

	@Override
	public void delUserRemind(String remindId, NetWorkCallBack callBack) {
		DelUserRemindRequest request = new DelUserRemindRequest();
		request.setRemindId(remindId);
		NetworkDataApi.getInstance().delUserRemind(request, CommonResponse.class, callBack);
	}

	@Override
	public void delTopicComment(String commnetId, NetWorkCallBack callBack) {
		DelTopicCommentRequest request = new DelTopicCommentRequest();
		request.setCommentId(commnetId);
		NetworkDataApi.getInstance().delTopicComment(request, CommonResponse.class, callBack);
	}

	@Override
	public void delTopic(String topicId, NetWorkCallBack callBack) {
		DelTopicRequest request = new DelTopicRequest();
		request.setTopicId(topicId);
		NetworkDataApi.getInstance().delTopic(request, CommonResponse.class, callBack);
	}

	@Override
	public void delAllUserRemind(NetWorkCallBack callBack) {
		NetworkDataApi.getInstance().delAllUserRemind(CommonResponse.class, callBack);
	}

	/**
	 * Only image dimensions are sent, so the shared width/height request bean is used instead of a
	 * topic-specific one.
	 */
	@Override
	public void getMeTopicList(int width, int height, NetWorkCallBack callBack) {

		ImageWidthAndHeightRequest request = new ImageWidthAndHeightRequest();
		request.setWidth(width);
		request.setHeight(height);
		NetworkDataApi.getInstance().getMeTopicList(request, GetMeTopicListResponse.class, callBack);
	}

	/**
	 * Any exception from the contract is logged and swallowed, which leaves ret at 0. If an insert
	 * of 5 topics throws, the caller still gets 0 and cannot tell that failure apart from a
	 * contract result of 0.
	 */
	@Override
	public int bulkInsertTopic(ContentResolver resolver, List<BbsTopicView> bbsTopics) {
		int ret = 0;
		try {
			ret = TopicContract.bulkInsert(resolver, bbsTopics);
		} catch (Exception e) {
			LogUtil.e(e);
		}

		return ret;
	}

	/**
	 * A failed insert returns null instead of a Uri, so callers must null-check the result before
	 * using it.
	 */
	@Override
	public Uri insertTopic(ContentResolver resolver, BbsTopicView topic) {
		Uri ret = null;
		try {
			ret = TopicContract.insert(resolver, topic);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * null means the lookup threw. A list returned by the contract, empty or not, is passed on as
	 * is.
	 */
	@Override
	public List<BbsTopicView> getTopicByUserId(ContentResolver resolver, String userId) {
		List<BbsTopicView> ret = null;
		try {
			ret = TopicContract.getTopicByUserId(resolver, userId);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * userId and isRead go straight to TopicAlertsContract. On an exception the method returns
	 * null, not an empty list.
	 */
	@Override
	public List<BbsUserRemindView> getBbsUserRemindByUserIdFromDatabase(ContentResolver resolver, String userId,
			int isRead) {
		List<BbsUserRemindView> ret = null;
		try {
			ret = TopicAlertsContract.getTopicAlertsByUserId(resolver, userId, isRead);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * The contract's count is returned; an exception gives 0.
	 */
	@Override
	public int bulkInsertTopicAlerts(ContentResolver resolver, List<BbsUserRemindView> bbsUserRemindViews) {
		int ret = 0;
		try {
			ret = TopicAlertsContract.bulkInsert(resolver, bbsUserRemindViews);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * topicId is passed to the contract together with the image list. A failure is logged and
	 * returns 0.
	 */
	@Override
	public int bulkInsertImageView(ContentResolver resolver, String topicId, List<ImageView> imageviews) {
		int ret = 0;
		try {
			ret = ImageViewContract.bulkInsert(resolver, topicId, imageviews);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * null on an exception, so callers must null-check before iterating.
	 */
	@Override
	public List<ImageView> getImageViewByTopicId(ContentResolver resolver, String topicId) {
		List<ImageView> ret = null;
		try {
			ret = ImageViewContract.getImageViewByTopicId(resolver, topicId);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * The contract's result is returned, or 0 if the delete throws. This only touches local rows;
	 * delAllUserRemind handles the server side.
	 */
	@Override
	public int delAllUserRemindFromDatabase(ContentResolver resolver) {
		int ret = 0;
		try {
			ret = TopicAlertsContract.delAllUserReminds(resolver);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * isRead is written for the single remindId given. A failure returns 0, the same value as a
	 * contract result of 0.
	 */
	@Override
	public int updateUserRemindByRemindId(ContentResolver resolver, String remindId, int isRead) {

		int ret = 0;
		try {
			ret = TopicAlertsContract.updateReadStateByRemindId(resolver, remindId, isRead);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * Returns null both when the lookup throws and when the contract itself gives null.
	 */
	@Override
	public BbsTheme getBbsThemeFromDataBaseById(ContentResolver resolver, String id) {
		BbsTheme ret = null;
		try {
			ret = ThemeContract.getThemeById(resolver, id);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

	/**
	 * The contract's count is returned; an exception is logged and gives 0.
	 */
	@Override
	public int bulkInsertTheme(ContentResolver resolver, List<BbsTheme> bbsThemes) {
		int ret = 0;
		try {
			ret = ThemeContract.bulkInsert(resolver, bbsThemes);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return ret;
	}

}
