/*
 * Gives each server operation of the app a fixed endpoint path and hands it to
 * NetworkRequestManager.startRequest, together with a request object, the response class to parse
 * into, the caller's NetWorkCallBack and a tag that getTag builds from the callback's class name
 * and the path. Callers get the shared object through getInstance and call one method per
 * operation. No method returns a value or keeps per-call state, so what the caller learns about
 * the outcome depends on the callback it passed and on startRequest. Some methods build their
 * request from plain arguments, some send a null body, and several also record a TXStatistics
 * event after starting the request.
 */
package com.midenix.peanut.net;

import com.midenix.peanut.model.bean.ScoreRequest;
import com.midenix.peanut.model.request.AnswerRequest;
import com.midenix.peanut.model.request.BgLoginRequest;
import com.midenix.peanut.model.request.BindleMobileRequest;
import com.midenix.peanut.model.request.CancelCollectRequest;
import com.midenix.peanut.model.request.CollectRequest;
import com.midenix.peanut.model.request.CompleteUserInfoRequest;
import com.midenix.peanut.model.request.DelBlackListRequest;
import com.midenix.peanut.model.request.DelPhotoRequest;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserNotesRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.DeleteMsgInboxRequest;
import com.midenix.peanut.model.request.DeleteMsgRequest;
import com.midenix.peanut.model.request.EstablishUserInfoOneRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.GetCodeForResetPwdRequest;
import com.midenix.peanut.model.request.GetCollectMeRequest;
import com.midenix.peanut.model.request.GetCollectNumRequest;
import com.midenix.peanut.model.request.GetCommonQAListRequest;
import com.midenix.peanut.model.request.GetCommonQARequest;
import com.midenix.peanut.model.request.GetMeCollectRequest;
import com.midenix.peanut.model.request.GetMeNotesListRequest;
import com.midenix.peanut.model.request.GetMeQAListRequest;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetMedalListRequest;
import com.midenix.peanut.model.request.GetMsgInBoxRequest;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.request.GetQAByIdRequest;
import com.midenix.peanut.model.request.GetRandomQuestionRequest;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.request.GetScoreViewRequest;
import com.midenix.peanut.model.request.GetSimpleUserInfoReponse;
import com.midenix.peanut.model.request.GetSimpleUserInfoRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.GetUserQuestionRequest;
import com.midenix.peanut.model.request.GetUserReceiveGiftListRequest;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.request.IDVerifyRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.IsPhotoPraiseRequest;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.request.PhotoPraiseRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.RegisterRequest;
import com.midenix.peanut.model.request.ReportContentRequest;
import com.midenix.peanut.model.request.ReportUserRequest;
import com.midenix.peanut.model.request.ResetPwdRequest;
import com.midenix.peanut.model.request.SaveBlackListRequest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendGiftRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.SendNotesRequest;
import com.midenix.peanut.model.request.SendPhotoTopicRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.request.SimpleSiginRequest;
import com.midenix.peanut.model.request.ThirdPartyLoginRequest;
import com.midenix.peanut.model.request.UpdatePasswordRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.request.UpdateUserSignRequest;
import com.midenix.peanut.model.request.UpdateUserTagRequest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.ActivateResponse;
import com.midenix.peanut.model.response.BgLoginResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.EstablishInfoResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetCollectMeResponse;
import com.midenix.peanut.model.response.GetCollectNumResponse;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetCommonQAResponse;
import com.midenix.peanut.model.response.GetGiftListResponse;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.model.response.GetMeNotesListResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.model.response.GetScoreViewResponse;
import com.midenix.peanut.model.response.GetUserBlackListResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserQuestionResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.GetUserSendGiftListResponse;
import com.midenix.peanut.model.response.GetUserTagListResponse;
import com.midenix.peanut.model.response.GetUserTermResponse;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.model.response.IsPhotoPraiseResponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RecommendNotesViewResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.RegisterResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.model.response.SimpleSiginReponse;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.util.TXStatistics;

/**
 * description:网络请求导航类
 *
 */
public class NetworkDataApi {

    private static final String TAG = "NetworkDataApi";

    /**
     * The one shared instance. It stays null until the first getInstance call creates it, and
     * nothing in this class sets it back to null.
     */
    private static NetworkDataApi mDataApi = null;

    /**
     * Creates the instance lazily. The first call sees null and constructs it, and every later
     * call returns that same object, so all callers share one NetworkDataApi.
     */
    public static NetworkDataApi getInstance() {
        if (mDataApi == null) {
            mDataApi = new NetworkDataApi();
        }
        return mDataApi;
    }


    /**
     * 用户注册接口
     *
     */
    public void validate(RegisterRequest registerRequest, Class<RegisterResponse> responseClazz, NetWorkCallBack callBack) {
        // Takes the same request and response types as register but posts to the validate path, so
        // one RegisterRequest object can be passed to both calls. The getAuthCode event below is
        // recorded without looking at any response.
        String apiName = "/user/validate.gg";
        NetworkRequestManager.startRequest(apiName, registerRequest, responseClazz, callBack, getTag(callBack, apiName));

        TXStatistics.getAuthCode();
    }

    /**
     * Posts to the register path. Because responseClazz is typed Class<RegisterResponse>, the only
     * values a caller can pass are RegisterResponse.class or null.
     */
    public void register(RegisterRequest registerRequest, Class<RegisterResponse> responseClazz, NetWorkCallBack callBack) {
        String apiName = "/user/register.gg";
        NetworkRequestManager.startRequest(apiName, registerRequest, responseClazz, callBack, getTag(callBack, apiName));

        // Runs on every call that gets past startRequest without an exception. It therefore counts
        // register calls made through this method, not replies from the server.
        TXStatistics.signIn();
    }
    /**
     * 用户登录接口
     *
     */
    public void login(LoginRequest loginRequest, Class<LoginResponse> responseClazz, NetWorkCallBack callBack) {
        // Password login on the /user path. The related thirdPartyLogin below parses into the same
        // LoginResponse class but records no statistics event.
        String apiName = "/user/login.gg";
        NetworkRequestManager.startRequest(apiName, loginRequest, responseClazz, callBack, getTag(callBack, apiName));

        // Recorded right after startRequest returns, before any callback can report a result
        // through this method.
        TXStatistics.Login();
    }

    /**
     * 创建用户信息
     *
     */
    public void establishUserInfo(EstablishUserInfoOneRequest uploadUserInfo
            , Class<EstablishInfoResponse> responseClazz
            , NetWorkCallBack callBack) {
        // The arguments are spread over several lines, but the call has the same shape as every
        // other startRequest call here: path, body, response class, callback, tag.
        String apiName = "/user/establishInfo.gg";
        NetworkRequestManager.startRequest(apiName
                , uploadUserInfo
                , responseClazz
                , callBack
                , getTag(callBack, apiName));
        // Unlike the updateUserInfo call further down, this creation step records a TXStatistics
        // event.
        TXStatistics.createUserInfo();
    }

    /**
     * 补全用户信息接口
     *
     */
    public void completeUserInfo(CompleteUserInfoRequest registerRequest, Class<CommonResponse> responseClazz, NetWorkCallBack callBack) {
        // The server path is perfectInfo, and the reply is parsed as the generic CommonResponse
        // rather than a dedicated response type.
        String apiName = "/user/perfectInfo.gg";
        NetworkRequestManager.startRequest(apiName, registerRequest, responseClazz, callBack, getTag(callBack, apiName));
        // Recorded right after the request is handed off, whatever the server later replies.
        TXStatistics.CompleteUserInfo();
    }


    /**
     * 发表笔记接口
     *
     */
    public void sendNotes(SendNotesRequest sendNotesRequest, Class<SendNotesResponse> responseClazz,
                          NetWorkCallBack callBack) {
        // Posted under the /recommend path group. Among the note-related calls here, only this one
        // returns a dedicated SendNotesResponse; deleting uses delUserNotes on the /space path.
        String apiName = "/recommend/sendNotes.gg";
        NetworkRequestManager.startRequest(apiName, sendNotesRequest, responseClazz, callBack, getTag(callBack, apiName));
        // The sendNote event is counted once per call of this method, not once per successful
        // publish.
        TXStatistics.sendNote();
    }

    /**
     * 更新用户条款
     *
     * @param updateUserTerm
     * @param responseClazz
     * @param callBack
     */
    public void updateUserTerm(UpdateUserTermRequest updateUserTerm, Class<CommonResponse> responseClazz,
                               NetWorkCallBack callBack) {
        // Records no statistics event. Its counterpart getUserTerm reads the terms from the same
        // /recommend group, using a null body.
        String apiName = "/recommend/updateUserTerm.gg";
        NetworkRequestManager.startRequest(apiName, updateUserTerm, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取今日推荐
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void recommend(RecommendNotesViewResquest resquest, Class<RecommendResponse> responseClazz,
                          NetWorkCallBack callBack) {
        // Uses the same RecommendNotesViewResquest type as recommendNotes but posts to a different
        // path and parses into RecommendResponse, so the same request object can drive either
        // call.
        String apiName = "/recommend/recommend.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取推拼
     *
     * @param recommendNotesResquest
     * @param responseClazz
     * @param callBack
     */
    public void recommendNotes(RecommendNotesViewResquest recommendNotesResquest,
                               Class<RecommendNotesViewResponse> responseClazz, NetWorkCallBack callBack) {
        // Shares its request type with recommend. Only the path and the expected response class,
        // RecommendNotesViewResponse, set the two apart.
        String apiName = "/recommend/recommendNotes.gg";
        NetworkRequestManager.startRequest(apiName, recommendNotesResquest, responseClazz, callBack,
                getTag(callBack, apiName));

    }

    /**
     * 发送私信
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void sendMsg(SendMsgRequest request, Class<SendMsgResponse> responseClazz,
                        NetWorkCallBack callBack) {
        // Shares SendMsgRequest and SendMsgResponse with sayHi and isCanSayHi, so one request
        // object can first be checked with isCanSayHi and then sent through either path.
        String apiName = "/msg/sendMsg.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));

        // Counted only here and in sayHi. isCanSayHi, which uses the same types, records nothing.
        TXStatistics.sendMsg();
    }

    /**
     * 撩TA(发起私信)
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void sayHi(SendMsgRequest request, Class<SendMsgResponse> responseClazz,
                      NetWorkCallBack callBack) {
        // Same argument types as sendMsg, but posts to the sayHi path and records the Hi event
        // instead of sendMsg.
        String apiName = "/msg/sayHi.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        TXStatistics.Hi();
    }

    /**
     * 喜欢用户
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void sayLove(CollectRequest request, Class<CommonResponse> responseClazz,
                        NetWorkCallBack callBack) {
        // Posts to exactly the same path as collect below and records the same like event, so the
        // two methods are interchangeable except for their names.
        String apiName = "/space/collect.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        // Same event as collect records. Calling both methods for one action would count it twice.
        TXStatistics.like();
    }

    /**
     * 点赞笔记
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void notePraise(NotesPraiseRequest request, Class<CommonResponse> responseClazz,
                           NetWorkCallBack callBack) {
        // Same path as notesPraise further down, but only this method records the notePraise
        // event. Choosing between them decides whether the praise is counted.
        String apiName = "/space/notesPraise.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        TXStatistics.notePraise();
    }

    /**
     * 是否可以撩TA
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void isCanSayHi(SendMsgRequest request, Class<SendMsgResponse> responseClazz,
                           NetWorkCallBack callBack) {
        // Only queries the server and records no statistics event. The reply is parsed as
        // SendMsgResponse, the same type sendMsg and sayHi use.
        String apiName = "/msg/isCanSayHi.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取留言列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMsgInbox(GetMsgInBoxRequest request, Class<GetMsgInboxResponse> responseClazz,
                            NetWorkCallBack callBack) {
        // Reads the inbox list from the /msg group. Single conversations are read with getMsg, and
        // whole entries are removed with deleteMsgInBox.
        String apiName = "/msg/getMsgInbox.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取留言内容
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMsg(GetMsgRequest request, Class<GetMsgReponse> responseClazz,
                       NetWorkCallBack callBack) {
        // Parses into GetMsgReponse, the same response class getNoticList uses for the
        // system-message path.
        String apiName = "/msg/getMsg.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除留言列表包括里面的一切
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void deleteMsgInBox(DeleteMsgInboxRequest request, Class<CommonResponse> responseClazz,
                               NetWorkCallBack callBack) {
        // Takes its own DeleteMsgInboxRequest type, unlike deleteMsg and deleteAllMsg, which share
        // DeleteMsgRequest.
        String apiName = "/msg/deleteMsgInbox.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除留言list中某一条信息
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void deleteMsg(DeleteMsgRequest request, Class<CommonResponse> responseClazz,
                          NetWorkCallBack callBack) {
        // Shares DeleteMsgRequest with deleteAllMsg. Only the path decides whether one message or
        // everything is removed, so a wrong method choice would send the same object to the wider
        // delete.
        String apiName = "/msg/deleteMsg.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除全部内容 包括里面的内容 以及列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void deleteAllMsg(DeleteMsgRequest request, Class<CommonResponse> responseClazz,
                             NetWorkCallBack callBack) {
        // Same request type as deleteMsg but the deleteAllMsg path, with a CommonResponse reply
        // and no statistics event.
        String apiName = "/msg/deleteAllMsg.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 发话题
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void sendTopic(SendTopicRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Forum topics live under the /bbs path group. This text-topic call records sendTopic,
        // while sendPhotoTopic records nothing.
        String apiName = "/bbs/sendTopic.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
        // Recorded once per call, independent of the server reply.
        TXStatistics.sendTopic();
    }

    /**
     * 保存图片接口
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void sendPhotoTopic(SendPhotoTopicRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Posts to a separate /bbs path with its own request type, and unlike sendTopic it records
        // no statistics event.
        String apiName = "/bbs/sendPhotoTopic.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 发表评论
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void sendComment(SendCommentRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Comments on topics are sent here and removed with delTopicComment, and both are parsed
        // as CommonResponse.
        String apiName = "/bbs/sendComment.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
        // Recorded under sendTopicComment, not a generic comment event.
        TXStatistics.sendTopicComment();
    }

    /**
     * 获取话题列表
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void getBbsTopicList(GetBbsTopicListRequest resquest, Class<GetBbsTopicListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Paged or filtered list parameters, if any, live in GetBbsTopicListRequest; this method
        // only forwards it.
        String apiName = "/bbs/getBbsTopicList.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取灵犀列表
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void getBbsUserRemind(GetBbsUserRemindRequest resquest, Class<GetBbsUserRemindResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Reads the remind list. Single entries are removed with delUserRemind, and all of them at
        // once with delAllUserRemind, which sends no body.
        String apiName = "/bbs/getBbsUserRemind.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取话题详情
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void getBbsTopic(GetBbsTopicRequest resquest, Class<GetBbsTopicResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Loads one topic. Its comments come from getBbsCommentList, a separate call with its own
        // request type.
        String apiName = "/bbs/getBbsTopic.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取话题tab候选
     *
     * @param responseClazz
     * @param callBack
     */
    public void getBbsTheme(Class<GetBbsThemeResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Sends a null body, so the caller supplies only the response class and callback.
        String apiName = "/bbs/getBbsTheme.gg";
        NetworkRequestManager.startRequest(apiName, null, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取评论列表
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void getBbsCommentList(GetBbsCommentListRequest resquest, Class<GetBbsCommentListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Forwards the request unchanged and parses into GetBbsCommentListResponse.
        String apiName = "/bbs/getBbsCommentList.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除灵犀
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void delUserRemind(DelUserRemindRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Removes one remind entry chosen by the request. For clearing all entries,
        // delAllUserRemind needs no request object.
        String apiName = "/bbs/delUserRemind.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除评论
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void delTopicComment(DelTopicCommentRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Same /bbs group and CommonResponse reply as delTopic, but each takes its own request
        // type.
        String apiName = "/bbs/delTopicComment.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除话题
     *
     * @param resquest
     * @param responseClazz
     * @param callBack
     */
    public void delTopic(DelTopicRequest resquest, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Posts the DelTopicRequest to the delTopic path and records no statistics event.
        String apiName = "/bbs/delTopic.gg";
        NetworkRequestManager.startRequest(apiName, resquest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 一键删除所有灵犀
     *
     * @param responseClazz
     * @param callBack
     */
    public void delAllUserRemind(Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Sends a null body, so nothing in the request limits which entries are removed; the path
        // alone selects the bulk delete.
        String apiName = "/bbs/delAllUserRemind.gg";
        NetworkRequestManager.startRequest(apiName, null, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取我的话题列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMeTopicList(ImageWidthAndHeightRequest request, Class<GetMeTopicListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Takes the ImageWidthAndHeightRequest type also built by getUserSendGiftList, so the
        // caller sets width and height on it rather than a topic-specific request.
        String apiName = "/bbs/getMeTopicList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取点赞列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getPraiseList(GetPraiseRequest request, Class<GetPraiseResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Under the /msg group, not /space, even though the praise actions themselves
        // (notesPraise, photoPraise) post under /space.
        String apiName = "/msg/getPraiseList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取喜欢列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getLikeList(GetPraiseRequest request, Class<GetLikeResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Reuses GetPraiseRequest from getPraiseList but posts to the getCollectList path and
        // parses into GetLikeResponse.
        String apiName = "/msg/getCollectList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取评分用户
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getScoreUserList(GetScoreUserRequest request, Class<GetScoreUserResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Scoring calls use the /score path group. This one lists users to score and records no
        // event.
        String apiName = "/score/getScoreUserList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 评分
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void score(ScoreRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // ScoreRequest is imported from the bean package, not the request package that holds the
        // other request types.
        String apiName = "/score/score.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        // Records gradeScore on every call that gets past startRequest.
        TXStatistics.gradeScore();
    }

    /**
     * 获取自己的评分
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMyScore(GetScoreViewRequest request, Class<GetScoreViewResponse> responseClazz,
                           NetWorkCallBack callBack) {
        // Shares GetScoreViewRequest and GetScoreViewResponse with getOtherScore. Only the path
        // (getScore here, getByScore there) decides whose score is read.
        String apiName = "/score/getScore.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取别人的评分
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getOtherScore(GetScoreViewRequest request, Class<GetScoreViewResponse> responseClazz,
                              NetWorkCallBack callBack) {
        // Same types as getMyScore, so the request object alone does not say whose score is meant;
        // the getByScore path does.
        String apiName = "/score/getByScore.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * Builds the tag passed as the last argument to startRequest. For a callback of class
     * LoginCallback on the login path it yields "LoginCallback-/user/login.gg", and for a null
     * callback "unknown-/user/login.gg". Two callbacks of the same class on the same path get
     * equal tags.
     */
    private String getTag(NetWorkCallBack callback, String apiName) {
        return (callback != null ? callback.getClass().getSimpleName() : "unknown") + "-" + apiName;
    }

    /**
     * 喜欢
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void collect(CollectRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Same path and statistics event as sayLove above. Either method can be used to like a
        // user.
        String apiName = "/space/collect.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        // Matches the event sayLove records, so likes count the same from either entry point.
        TXStatistics.like();
    }

    /**
     * 取消喜欢
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void cancelCollect(CancelCollectRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Undoes a collect through its own path, with no statistics event, so the like count above
        // is never decremented here.
        String apiName = "/space/cancelCollect.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取喜欢列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getCollectMe(GetCollectMeRequest request, Class<GetCollectMeResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Lists who collected the current user. getMeCollect below lists the reverse direction
        // through a separate path and response type.
        String apiName = "/space/getCollectMe.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取我喜欢的
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMeCollect(GetMeCollectRequest request, Class<GetMeCollectResponse> responseClazz
            , NetWorkCallBack callBack) {
        // The reverse of getCollectMe, with its own request and response types.
        String apiName = "/space/getMeCollect.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取我的笔记
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMeNotesList(GetMeNotesListRequest request, Class<GetMeNotesListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Reads the current user's notes. getUserNotesList reads another user's notes with a
        // different request type.
        String apiName = "/space/getMeNotesList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取他人笔记
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getUserNotesList(GetUserNotesListRequest request, Class<GetUserNotesListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Forwards GetUserNotesListRequest and parses into GetUserNotesListResponse, with no
        // statistics event.
        String apiName = "/space/getUserNotesList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取我的基本信息
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMeUserInfo(GetMeUserInfoRequest request, Class<GetMeUserInfoResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Reads the signed-in user's profile. getUserInfo reads someone else's through a separate
        // path.
        String apiName = "/space/getMeUserInfo.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取他人的基本信息
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getUserInfo(GetUserInfoRequest request, Class<GetUserInfoResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Uses GetUserInfoRequest and GetUserInfoResponse, types distinct from the getMeUserInfo
        // pair.
        String apiName = "/space/getUserInfo.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取用户标签
     *
     * @param responseClazz
     * @param callBack
     */
    public void getUserTagList(Class<GetUserTagListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Sends a null body and returns the tag candidates that updateUserTag later sends back
        // through its own request type.
        String apiName = "/space/getUserTagList.gg";
        NetworkRequestManager.startRequest(apiName, null, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 点赞笔记
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void notesPraise(NotesPraiseRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Same path as notePraise but records no TXStatistics event. Which of the two methods a
        // caller uses changes the statistics, not the request.
        String apiName = "/space/notesPraise.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 点赞图片
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void photoPraise(PhotoPraiseRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Photo praise goes to its own path, and isPhotoPraise checks the state beforehand.
        String apiName = "/space/photoPraise.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 更新我的信息
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void updateUserInfo(UpdateUserInfoRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Updates the profile with a CommonResponse reply and, unlike establishUserInfo and
        // completeUserInfo, records no event.
        String apiName = "/space/updateUserInfo.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 更新我拼的标签
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void updateUserTag(UpdateUserTagRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Sends the chosen tags, whose candidates come from getUserTagList.
        String apiName = "/space/updateUserTag.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 随机获取面试官问题
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getRandomQuestion(GetRandomQuestionRequest request, Class<GetRandomQuestionResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Question-and-answer calls use the /qa path group. This one fetches a random question for
        // the request's parameters.
        String apiName = "/qa/getRandomQuestion.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取我的皮评列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getMeQAList(GetMeQAListRequest request, Class<GetMeQAListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Lists the current user's entries. getCommonQAList lists other users' entries with a
        // different request type.
        String apiName = "/qa/getMeQAList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 回答问题
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void answer(AnswerRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Submits an answer and, unlike the other /qa calls, records a statistics event.
        String apiName = "/qa/answer.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
        // Recorded right after the answer is handed to startRequest.
        TXStatistics.answerQA();
    }

    /**
     * 获取用户自己设置的问题
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getUserQuestion(GetUserQuestionRequest request, Class<GetUserQuestionResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Reads the questions a user set, through GetUserQuestionRequest.
        String apiName = "/qa/getUserQuestion.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 随机获取普通玩家的回答
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getCommonQA(GetCommonQARequest request, Class<GetCommonQAResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Fetches one random answer. getCommonQAList fetches a list through a separate path.
        String apiName = "/qa/getCommonQA.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取普通玩家皮评列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getCommonQAList(GetCommonQAListRequest request, Class<GetCommonQAListResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Forwards the request unchanged and parses into GetCommonQAListResponse.
        String apiName = "/qa/getCommonQAList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 根据Id获取皮评内容
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getQAById(GetQAByIdRequest request, Class<GetQAByIdResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Looks up a single entry by the id carried in GetQAByIdRequest.
        String apiName = "/qa/getQAById.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除生活照
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void delPhoto(DelPhotoRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Removes a photo with a CommonResponse reply and no statistics event.
        String apiName = "/space/delPhoto.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 更新用户签名
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void updateUserSign(UpdateUserSignRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Only the signature is sent here. The wider profile update goes through updateUserInfo.
        String apiName = "/space/updateUserSign.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 删除笔记
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void delUserNotes(DelUserNotesRequest request, Class<CommonResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Deletes a note under /space, although notes are published under /recommend by sendNotes.
        String apiName = "/space/delUserNotes.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取拜访列表
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void getVisitorList(GetVisitorRequest request, Class<GetVisitorResponse> responseClazz
            , NetWorkCallBack callBack) {
        // The visitor list sits under the /msg group and parses into GetVisitorResponse.
        String apiName = "/msg/getVisitorList.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取用户条款信息
     *
     * @param responseClazz
     * @param callBack
     */
    public void getUserTerm(Class<GetUserTermResponse> responseClazz
            , NetWorkCallBack callBack) {
        // Sends a null body. The terms themselves are changed through updateUserTerm.
        String apiName = "/recommend/getUserTerm.gg";
        NetworkRequestManager.startRequest(apiName, null, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * Reuses GetMsgRequest and GetMsgReponse from getMsg but posts to the getSystemMsg path, so
     * the same parsing class serves both kinds of message.
     */
    public void getNoticList(GetMsgRequest request, Class<GetMsgReponse> responseClazz, NetWorkCallBack callBack) {
        String apiName = "/msg/getSystemMsg.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 是否点赞过某一个
     *
     * @param request
     * @param responseClazz
     * @param callBack
     */
    public void isPhotoPraise(IsPhotoPraiseRequest request, Class<IsPhotoPraiseResponse> responseClazz, NetWorkCallBack callBack) {
        // Checks praise state before photoPraise, with a dedicated IsPhotoPraiseResponse.
        String apiName = "/space/isPhotoPraise.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 更改密码
     *
     * @param request
     * @param commonResponseClass
     * @param callBack
     */
    public void updatePassword(UpdatePasswordRequest request, Class<CommonResponse> commonResponseClass, NetWorkCallBack callBack) {
        // Changes the password of a signed-in user under /space. The reset flow below runs under
        // /user.
        String apiName = "/space/updatePassword.gg";
        NetworkRequestManager.startRequest(apiName, request, commonResponseClass, callBack, getTag(callBack, apiName));
    }


    /**
     * 获取重置密码验证码
     *
     * @param request
     * @param responseClass
     * @param callBack
     */
    public void getCodeForResetPwd(GetCodeForResetPwdRequest request, Class<CommonResponse> responseClass, NetWorkCallBack callBack) {
        // First step of the reset flow: asks for a code through the backPasswordValidate path.
        // resetPwd below sends the reset itself.
        String apiName = "/user/backPasswordValidate.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * 重置密码
     *
     * @param request
     * @param responseClass
     * @param callBack
     */
    public void resetPwd(ResetPwdRequest request, Class<CommonResponse> responseClass, NetWorkCallBack callBack) {
        // Second step of the reset flow, using ResetPwdRequest and CommonResponse.
        String apiName = "/user/resetPassword.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * 举报笔记
     *
     * @param contentId
     * @param reportContent
     * @param contentType
     * @param callBack
     */
    public void reportContent(String contentId, String reportContent, int contentType, int reportType, String reportUserId, String reportNickName, NetWorkCallBack callBack) {
        // Builds the request from the plain arguments instead of taking a request object. All six
        // values, including reportType, reportUserId and reportNickName, are copied in as given,
        // with no checks for null or range.
        ReportContentRequest request = new ReportContentRequest();
        request.setContentId(contentId);
        request.setReportContent(reportContent);
        request.setContentType(contentType);
        request.setReportType(reportType);
        request.setReportUserId(reportUserId);
        request.setReportNickName(reportNickName);

        // The response class is fixed here, so callers cannot choose it; the reply is always
        // parsed as CommonResponse.
        Class<CommonResponse> c = CommonResponse.class;
        String apiName = "/report/reportContent.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 举报用户
     *
     * @param reportType
     * @param reportUserId
     * @param reportNickName
     * @param callBack
     */
    public void reportUser(int reportType, String reportUserId, String reportNickName, NetWorkCallBack callBack) {
        // Same pattern as reportContent but without content fields. The three arguments are set on
        // a new ReportUserRequest as given.
        ReportUserRequest request = new ReportUserRequest();
        request.setReportType(reportType);
        request.setReportUserId(reportUserId);
        request.setReportNickName(reportNickName);

        // Fixed to CommonResponse, like the other methods that build their own request.
        Class<CommonResponse> c = CommonResponse.class;
        String apiName = "/report/reportUser.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 送礼物
     *
     * @param giftId
     * @param receiveUserId
     * @param callBack
     */
    public void sendGift(String giftId, String receiveUserId, NetWorkCallBack callBack) {
        // Only the gift id and receiver are set. Any other ReportUserRequest-style fields are left
        // at whatever the new SendGiftRequest holds by default.
        SendGiftRequest request = new SendGiftRequest();
        request.setGiftId(giftId);
        request.setReceiveUserId(receiveUserId);

        // Posted under /msg with a fixed CommonResponse. No statistics event is recorded for
        // gifts.
        Class<CommonResponse> c = CommonResponse.class;
        String apiName = "/msg/sendGift.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 移除黑名单
     *
     * @param blackUserId
     * @param callBack
     */
    public void delBlackList(String blackUserId, NetWorkCallBack callBack) {
        // Counterpart of saveBlackList. Both wrap a single blackUserId, on different paths.
        DelBlackListRequest request = new DelBlackListRequest();
        request.setBlackUserId(blackUserId);

        // Fixed reply type, and the tag is still derived from the callback.
        Class<CommonResponse> c = CommonResponse.class;
        String apiName = "/space/delBlackList.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取礼物列表
     *
     * @param callBack
     */
    public void getGiftList(NetWorkCallBack callBack) {
        // Sends a null body, so the list does not depend on any caller argument.
        Class<GetGiftListResponse> c = GetGiftListResponse.class;
        String apiName = "/space/getGiftList.gg";
        NetworkRequestManager.startRequest(apiName, null, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取勋章列表
     *
     * @param callBack
     */
    public void getMedalList(String seeUserId, NetWorkCallBack callBack) {
        // The request carries only seeUserId, whose value picks whose medals are listed.
        GetMedalListRequest r = new GetMedalListRequest();
        r.setSeeUserId(seeUserId);
        Class<GetMedalListResponse> c = GetMedalListResponse.class;
        String apiName = "/space/getMedalList.gg";
        NetworkRequestManager.startRequest(apiName, r, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取用户收到礼物列表
     *
     * @param seeUserId
     * @param callBack
     */
    public void getUserReceiveGiftList(String seeUserId, int width, int height, NetWorkCallBack callBack) {
        // Width and height are set before seeUserId. All three are sent together, and no order
        // between the setters matters for the request.
        GetUserReceiveGiftListRequest request = new GetUserReceiveGiftListRequest();
        request.setWidth(width);
        request.setHeight(height);
        request.setSeeUserId(seeUserId);
        Class<GetUserReceiveGiftListResponse> c = GetUserReceiveGiftListResponse.class;
        String apiName = "/space/getUserReceiveGiftList.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取用户送出礼物列表
     *
     * @param width
     * @param height
     * @param callBack
     */
    public void getUserSendGiftList(int width, int height, NetWorkCallBack callBack) {
        // Builds the shared ImageWidthAndHeightRequest type, also taken by getMeTopicList, with no
        // user id, so the list belongs to the current session.
        ImageWidthAndHeightRequest request = new ImageWidthAndHeightRequest();
        request.setWidth(width);
        request.setHeight(height);
        Class<GetUserSendGiftListResponse> c = GetUserSendGiftListResponse.class;
        String apiName = "/space/getUserSendGiftList.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 拉入黑名单
     *
     * @param blackUserId
     * @param callBack
     */
    public void saveBlackList(String blackUserId, NetWorkCallBack callBack) {
        // Mirrors delBlackList. A new SaveBlackListRequest wraps only the given id.
        SaveBlackListRequest request = new SaveBlackListRequest();
        request.setBlackUserId(blackUserId);
        Class<CommonResponse> c = CommonResponse.class;
        String apiName = "/space/saveBlackList.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 第三方登录
     *
     * @param thirdPartyId
     * @param callBack
     */
    public void thirdPartyLogin(String thirdPartyId, NetWorkCallBack callBack) {
        // Parses into LoginResponse, the same class as login, so callers can handle both logins
        // alike; unlike login, no TXStatistics event is recorded.
        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest();
        request.setThirdPartyId(thirdPartyId);
        Class<LoginResponse> c = LoginResponse.class;
        String apiName = "/user/thirdPartyLogin.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取黑名单
     *
     * @param callBack
     */
    public void getUserBlackList(NetWorkCallBack callBack) {
        // Sends a null body. Entries are added and removed with saveBlackList and delBlackList.
        Class<GetUserBlackListResponse> c = GetUserBlackListResponse.class;
        String apiName = "/space/getUserBlackList.gg";
        NetworkRequestManager.startRequest(apiName, null, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取点赞喜欢数
     *
     * @param callBack
     */
    public void getCollectNum(int myFav, NetWorkCallBack callBack) {
        // myFav is copied into the request unchanged. This method does not check what values it
        // may take.
        GetCollectNumRequest request = new GetCollectNumRequest();
        request.setMyFav(myFav);
        Class<GetCollectNumResponse> c = GetCollectNumResponse.class;
        String apiName = "/msg/getCollectNum.gg";
        NetworkRequestManager.startRequest(apiName, request, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 获取极简版用户信息
     *
     * @param registerRequest
     * @param responseClazz
     * @param callBack
     */
    public void getSimpleUserInfo(GetSimpleUserInfoRequest registerRequest,
                                  Class<GetSimpleUserInfoReponse> responseClazz, NetWorkCallBack callBack) {
        // Reads a reduced profile. The response type GetSimpleUserInfoReponse is imported from the
        // request package.
        String apiName = "/user/simpleInfo.gg";
        NetworkRequestManager.startRequest(apiName, registerRequest, responseClazz, callBack, getTag(callBack, apiName));
    }

    /**
     * 上传激活信息
     *
     * @param callBack
     */
    public void uploadActivate(NetWorkCallBack callBack) {
        // Sends a null body under the /log path and parses into ActivateResponse.
        Class<ActivateResponse> c = ActivateResponse.class;
        String apiName = "/log/activate.gg";
        NetworkRequestManager.startRequest(apiName, null, c, callBack, getTag(callBack, apiName));
    }

    /**
     * 后台登录
     */
    public void bgLogin(BgLoginRequest request, Class<BgLoginResponse> responseClass, NetWorkCallBack callBack) {
        // Posts to the bgLogin path with a dedicated BgLoginResponse and no statistics event.
        String apiName = "/user/bgLogin.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * 验证身份证
     */
    public void idVerify(IDVerifyRequest request, Class<CommonResponse> responseClass, NetWorkCallBack callBack) {
        // Forwards the IDVerifyRequest and parses the reply as CommonResponse.
        String apiName = "/user/idverify.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * 注册第0步
     */
    public void siginStep0(Class<Step0Reponse> responseClass, NetWorkCallBack callBack) {
        // Takes no request object and sends a null body. Its reply type Step0Reponse comes from
        // the response package.
        String apiName = "/user/step0.gg";
        NetworkRequestManager.startRequest(apiName, null, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * 极简版注册
     */
    public void registV2(SimpleSiginRequest request, Class<SimpleSiginReponse> responseClass, NetWorkCallBack callBack) {
        // Posts to the registerV2 path with its own SimpleSiginRequest type. Unlike register, it
        // records no signIn event.
        String apiName = "/user/registerV2.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }

    /**
     * Posts to the bandPhone path, although the method is named bindleMoblie, with a
     * CommonResponse reply and no statistics event.
     */
    public void bindleMoblie(BindleMobileRequest request, Class<CommonResponse> responseClass, NetWorkCallBack callBack) {
        String apiName = "/user/bandPhone.gg";
        NetworkRequestManager.startRequest(apiName, request, responseClass, callBack, getTag(callBack, apiName));
    }
}
