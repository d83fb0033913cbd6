/*
 * Turns a user's personal-space actions into typed request objects and sends them through the
 * shared NetworkDataApi instance. These actions cover collecting users, paging lists, notes,
 * profile info, question-and-answer items, praise, messages, ratings and account edits. Each
 * method fills one request bean from its arguments. It then passes that bean along with the
 * response class the reply should map to and the caller's NetWorkCallBack. No method returns data
 * or keeps state between calls, so any outcome reaches the caller only through that callback. The
 * icon upload is the one path that goes through XutilUpLoadManager instead.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.ScoreRequest;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.request.AnswerRequest;
import com.midenix.peanut.model.request.CancelCollectRequest;
import com.midenix.peanut.model.request.CollectRequest;
import com.midenix.peanut.model.request.DelPhotoRequest;
import com.midenix.peanut.model.request.DelUserNotesRequest;
import com.midenix.peanut.model.request.GetCollectMeRequest;
import com.midenix.peanut.model.request.GetCommonQAListRequest;
import com.midenix.peanut.model.request.GetCommonQARequest;
import com.midenix.peanut.model.request.GetMeCollectRequest;
import com.midenix.peanut.model.request.GetMeNotesListRequest;
import com.midenix.peanut.model.request.GetMeQAListRequest;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetQAByIdRequest;
import com.midenix.peanut.model.request.GetRandomQuestionRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.GetUserQuestionRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.request.PhotoPraiseRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.UpdatePasswordRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.request.UpdateUserSignRequest;
import com.midenix.peanut.model.request.UpdateUserTagRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetCollectMeResponse;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetCommonQAResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.model.response.GetMeNotesListResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserQuestionResponse;
import com.midenix.peanut.model.response.GetUserTagListResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.net.XutilUpLoadManager;

import java.util.List;

/**
 * Implements ISpaceModel with no fields, so one instance can serve any number of callers; every
 * method builds a fresh request object on each call.
 */
public class SpaceModelImpl implements ISpaceModel{

	/**
	 * Sends only the target user id, and the reply is mapped to CommonResponse, the same type the
	 * write calls here (praise, delete, update) use.
	 */
	@Override
	public void collect(String collectUserId, NetWorkCallBack callBack) {
		CollectRequest resquest = new CollectRequest();
		resquest.setCollectUserId(collectUserId);
		NetworkDataApi.getInstance().collect(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Both the collect id and the user id are sent, so a caller needs the collectId as well as the
	 * user id to make this call.
	 */
	@Override
	public void cancelCollect(String collectId,String collectUserId,
			NetWorkCallBack callBack) {
		CancelCollectRequest resquest = new CancelCollectRequest();
		resquest.setCollectId(collectId);
		resquest.setCollectUserId(collectUserId);
		NetworkDataApi.getInstance().cancelCollect(resquest, CommonResponse.class, callBack);
	}

	/**
	 * page and size are copied through unchecked, so whether pages start at 0 or 1 and any cap on
	 * size are decided by the server, not here.
	 */
	@Override
	public void getCollectMe(int page, int size,
			NetWorkCallBack callBack) {
		GetCollectMeRequest resquest = new GetCollectMeRequest();
		resquest.setPage(page);
		resquest.setSize(size);
		NetworkDataApi.getInstance().getCollectMe(resquest, GetCollectMeResponse.class, callBack);
	}

	/**
	 * Same paging pair as getCollectMe, but each endpoint has its own request and response class,
	 * so a paging change must be made in both request types.
	 */
	@Override
	public void getMeCollect(int page, int size,
			NetWorkCallBack callBack) {
		GetMeCollectRequest resquest = new GetMeCollectRequest();
		resquest.setPage(page);
		resquest.setSize(size);
		NetworkDataApi.getInstance().getMeCollect(resquest, GetMeCollectResponse.class, callBack);
	}

	/**
	 * Besides paging it sends width and height; the caller must supply all four values, since no
	 * defaults are filled in here.
	 */
	@Override
	public void getMeNotesList(int page, int size, int width, int height,
			NetWorkCallBack callBack) {
		GetMeNotesListRequest resquest = new GetMeNotesListRequest();
		resquest.setPage(page);
		resquest.setSize(size);
		resquest.setWidth(width);
		resquest.setHeight(height);
		NetworkDataApi.getInstance().getMeNotesList(resquest, GetMeNotesListResponse.class, callBack);
	}

	/**
	 * Same four fields as getMeNotesList plus lookUserId, which names the user whose notes are
	 * requested.
	 */
	@Override
	public void getUserNotesList(int page, int size, int width, int height,
			String lookUserId, NetWorkCallBack callBack) {
		GetUserNotesListRequest resquest = new GetUserNotesListRequest();
		resquest.setPage(page);
		resquest.setSize(size);
		resquest.setWidth(width);
		resquest.setHeight(height);
		resquest.setLookUserId(lookUserId);
		NetworkDataApi.getInstance().getUserNotesList(resquest, GetUserNotesListResponse.class, callBack);
	}

	/**
	 * Parameters come in width-then-height order while the setters run height first; only argument
	 * order at call sites matters, because each setter takes its own named parameter.
	 */
	@Override
	public void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth,
			int bigHeight, NetWorkCallBack callBack) {
		GetMeUserInfoRequest resquest = new GetMeUserInfoRequest();
		resquest.setSmallHeight(smallHeight);;
		resquest.setSmallWidth(smallWidth);
		resquest.setBigHeight(bigHeight);
		resquest.setBigWidth(bigWidth);
		NetworkDataApi.getInstance().getMeUserInfo(resquest, GetMeUserInfoResponse.class, callBack);
	}

	/**
	 * Same four size fields as getMeUserInfo plus lookUserId for the user being looked up.
	 */
	@Override
	public void getUserInfo(int smallWidth, int smallHeight, int bigWidth,
			int bigHeight, String lookUserId, NetWorkCallBack callBack) {
		GetUserInfoRequest resquest = new GetUserInfoRequest();
		resquest.setSmallHeight(smallHeight);;
		resquest.setSmallWidth(smallWidth);
		resquest.setBigHeight(bigHeight);
		resquest.setBigWidth(bigWidth);
		resquest.setLookUserId(lookUserId);
		NetworkDataApi.getInstance().getUserInfo(resquest, GetUserInfoResponse.class, callBack);
	}

	/**
	 * The only NetworkDataApi call here with no request object; just the response type and
	 * callback are passed.
	 */
	@Override
	public void getUserTagList(NetWorkCallBack callBack) {
		NetworkDataApi.getInstance().getUserTagList(GetUserTagListResponse.class, callBack);
	}

	/**
	 * Sends both the praised user id and the note id, and the reply is read as CommonResponse.
	 */
	@Override
	public void notesPraise(String byPraiseUserId, String notesId,
			NetWorkCallBack callBack) {
		NotesPraiseRequest resquest = new NotesPraiseRequest();
		resquest.setByPraiseUserId(byPraiseUserId);
		resquest.setNotesId(notesId);
		NetworkDataApi.getInstance().notesPraise(resquest, CommonResponse.class, callBack);
	}

	/**
	 * isIcon is an int flag passed through unchanged; photoId and notesId go out together, so the
	 * caller needs both even for a single photo.
	 */
	@Override
	public void photoPraise(String byPraiseUserId, String notesId, String photoId,int isIcon,
			NetWorkCallBack callBack) {
		PhotoPraiseRequest resquest = new PhotoPraiseRequest();
		resquest.setByPraiseUserId(byPraiseUserId);
		resquest.setIsIcon(isIcon);
		resquest.setNotesId(notesId);
		resquest.setPhotoId(photoId);
		NetworkDataApi.getInstance().photoPraise(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Every profile field is set on each call, so there is no partial update: any int the caller
	 * passes, including 0, is sent as that field's value. from is forwarded as given.
	 */
	@Override
	public void updateUserInfo(String nickName, int provinceId, int cityId,
			String birthday, int eductionId, int purposeId, int homeTownPID,
			int homeTownCID, int industryId, int incomeId, int figureId,
			int height, int nationId, int from, NetWorkCallBack callBack) {
		UpdateUserInfoRequest resquest = new UpdateUserInfoRequest();
		resquest.setBirthday(birthday);
		resquest.setCityId(cityId);
		resquest.setEductionId(eductionId);
		resquest.setFigureId(figureId);
		resquest.setHomeTownCID(homeTownCID);
		resquest.setHomeTownPID(homeTownPID);
		resquest.setIncomeId(incomeId);
		resquest.setIndustryId(industryId);
		resquest.setNickName(nickName);
		resquest.setProvinceId(provinceId);
		resquest.setPurposeId(purposeId);
		resquest.setHeight(height);
		resquest.setNationId(nationId);
		resquest.setFrom(from);
		NetworkDataApi.getInstance().updateUserInfo(resquest, CommonResponse.class, callBack);
	}

	/**
	 * The list goes to the request in one setter call; this method neither filters it nor checks
	 * it for null or empty.
	 */
	@Override
	public void updateUserTag(List<UserTagView> userTagList,
			NetWorkCallBack callBack) {
		UpdateUserTagRequest resquest = new UpdateUserTagRequest();
		resquest.setUserTagList(userTagList);
		NetworkDataApi.getInstance().updateUserTag(resquest, CommonResponse.class, callBack);
	}

	/**
	 * lastQuestionId is the only input and is not checked for null or empty before sending.
	 */
	@Override
	public void getRandomQuestion(String lastQuestionId,
			NetWorkCallBack callBack) {
		GetRandomQuestionRequest resquest = new GetRandomQuestionRequest();
		resquest.setLastQuestionId(lastQuestionId);
		NetworkDataApi.getInstance().getRandomQuestion(resquest, GetRandomQuestionResponse.class, callBack);
	}

	/**
	 * Paging works as in getCollectMe: page and size go to the server unchecked.
	 */
	@Override
	public void getMeQAList(int page, int size,
			NetWorkCallBack callBack) {
		GetMeQAListRequest resquest = new GetMeQAListRequest();
		resquest.setPage(page);
		resquest.setSize(size);
		NetworkDataApi.getInstance().getMeQAList(resquest, GetMeQAListResponse.class, callBack);
	}

	/**
	 * isCorrect is an int rather than a boolean and is forwarded as given, together with the
	 * question, answer and tag ids.
	 */
	@Override
	public void answer(String questionId, String answerId, String tagId,
			int isCorrect, NetWorkCallBack callBack) {
		AnswerRequest resquest = new AnswerRequest();
		resquest.setAnswerId(answerId);
		resquest.setIsCorrect(isCorrect);
		resquest.setQuestionId(questionId);
		resquest.setTagId(tagId);
		NetworkDataApi.getInstance().answer(resquest, CommonResponse.class, callBack);
	}

	@Override
	public void getUserQuestion(String lookUserId, NetWorkCallBack callBack) {
		GetUserQuestionRequest resquest = new GetUserQuestionRequest();
		resquest.setLookUserId(lookUserId);
		NetworkDataApi.getInstance().getUserQuestion(resquest, GetUserQuestionResponse.class, callBack);
	}

	/**
	 * getCommonQA, getCommonQAList and getQAById all send lookUserId, width and height; the two
	 * single-item calls add questionId. They differ only in request class and NetworkDataApi
	 * method.
	 */
	@Override
	public void getCommonQA(String lookUserId, String questionId, int width,
			int height, NetWorkCallBack callBack) {
		GetCommonQARequest resquest = new GetCommonQARequest();
		resquest.setHeight(height);
		resquest.setLookUserId(lookUserId);
		resquest.setQuestionId(questionId);
		resquest.setWidth(width);
		NetworkDataApi.getInstance().getCommonQA(resquest, GetCommonQAResponse.class, callBack);
	}

	/**
	 * Same as getCommonQA without questionId.
	 */
	@Override
	public void getCommonQAList(String lookUserId, int width, int height,
			NetWorkCallBack callBack) {
		GetCommonQAListRequest resquest = new GetCommonQAListRequest();
		resquest.setHeight(height);
		resquest.setLookUserId(lookUserId);
		resquest.setWidth(width);
		NetworkDataApi.getInstance().getCommonQAList(resquest, GetCommonQAListResponse.class, callBack);
	}

	/**
	 * Carries the same four fields as getCommonQA but goes to getQAById with its own response
	 * type.
	 */
	@Override
	public void getQAById(String lookUserId, String questionId, int width,
			int height, NetWorkCallBack callBack) {
		GetQAByIdRequest resquest = new GetQAByIdRequest();
		resquest.setHeight(height);
		resquest.setLookUserId(lookUserId);
		resquest.setQuestionId(questionId);
		resquest.setWidth(width);
		NetworkDataApi.getInstance().getQAById(resquest, GetQAByIdResponse.class, callBack);
	}

	/**
	 * Only the photo id is sent; the reply is a plain CommonResponse.
	 */
	@Override
	public void delPhoto(String photoId,
			NetWorkCallBack callBack) {
		DelPhotoRequest resquest = new DelPhotoRequest();
		resquest.setPhotoId(photoId);
		NetworkDataApi.getInstance().delPhoto(resquest, CommonResponse.class, callBack);
	}

	/**
	 * The sign text is sent as given, with no length or null check here.
	 */
	@Override
	public void updateUserSign(String sign,
			NetWorkCallBack callBack) {
		UpdateUserSignRequest resquest = new UpdateUserSignRequest();
		resquest.setSign(sign);
		NetworkDataApi.getInstance().updateUserSign(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Skips NetworkDataApi: the file at path goes to XutilUpLoadManager.upLoadUserIcon with a
	 * fixed -1 third argument. Here the callback comes first in the parameter list, unlike every
	 * other method.
	 */
	@Override
	public void upload(NetWorkCallBack callBack, String path) {
		XutilUpLoadManager.upLoadUserIcon(callBack,path, -1);
	}

	/**
	 * Uses the same SendMsgRequest type as sendMsg but leaves message unset, so only the receiver
	 * id is filled in.
	 */
	@Override
	public void sayHi(String receiveId, NetWorkCallBack callBack) {
		SendMsgRequest resquest = new SendMsgRequest();
		resquest.setReceiveId(receiveId);
		NetworkDataApi.getInstance().sayHi(resquest, SendMsgResponse.class, callBack);
	}

	/**
	 * Sets both receiver and message, and the reply is typed as SendMsgResponse, as in sayHi.
	 */
	@Override
	public void sendMsg(String receiveId, String message,
			NetWorkCallBack callBack) {
		SendMsgRequest resquest = new SendMsgRequest();
		resquest.setReceiveId(receiveId);
		resquest.setMessage(message);
		NetworkDataApi.getInstance().sendMsg(resquest, SendMsgResponse.class, callBack);
	}

	/**
	 * stars becomes the request's score and userId its scoreUserId; Tab2ModelImpl.score builds the
	 * same request.
	 */
	@Override
	public void score(String userId, int stars, NetWorkCallBack callBack) {
		ScoreRequest resquest = new ScoreRequest();
		resquest.setScore(stars);
		resquest.setScoreUserId(userId);
		NetworkDataApi.getInstance().score(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Both passwords are put in the request as the caller passed them; no comparison or validation
	 * happens here.
	 */
	@Override
	public void updatePassword(String oldPassword, String newPassword,
			NetWorkCallBack callBack) {
		UpdatePasswordRequest resquest = new UpdatePasswordRequest();
		resquest.setNewPassword(newPassword);
		resquest.setOldPassword(oldPassword);
		NetworkDataApi.getInstance().updatePassword(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Sends only the note id, and the reply is read as CommonResponse.
	 */
	@Override
	public void delUserNotes(String notesId, NetWorkCallBack callBack) {
		DelUserNotesRequest resquest = new DelUserNotesRequest();
		resquest.setNotesId(notesId);
		NetworkDataApi.getInstance().delUserNotes(resquest, CommonResponse.class, callBack);
	}

}
