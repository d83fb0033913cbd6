/*
 * Holds the networking layer's shared constants: one host string, relative endpoint paths grouped
 * loosely by their first path segment, and the integer codes that responses and local failures are
 * compared against. NetworkRequestManager takes one of these paths and passes it to
 * NetworkUtil.createRequestUrl to build the full address. It hands the same relative path back to
 * every callback, so callers can tell responses apart by comparing against these fields. Codes 1,
 * 0 and the negative values are server codes, while the 1000-range values are produced on the
 * client. Every field is a static final literal, so Java inlines it into the classes that use it,
 * and a changed value only takes effect where those classes are recompiled.
 */
package com.midenix.peanut.net;

public class NetWorkConstants {
	
	/**
	 * Absolute base address with no trailing slash, while every path below starts with a slash, so
	 * plain concatenation of host and path puts exactly one slash between them.
	 */
	public static final String URL_HOST = "http://server.example";

	/**
	 * Paths under /user/ start here; every path in this class is relative, begins with a slash and
	 * ends in .gg, and is turned into a full address by NetworkUtil.createRequestUrl.
	 */
	public static final String URL_SIGIN_STEP0 = "/user/step0.gg";
	public static final String URL_SIGIN_SIMPLE = "/user/registerV2.gg";
	public static final String URL_REGISTER = "/user/register.gg";	
	public static final String URL_ESTABLISHINFO = "/user/establishInfo.gg";
	public static final String URL_COMPLETEINFO = "/user/perfectInfo.gg";
	public static final String URL_LOGIN = "/user/login.gg";
	/**
	 * Sits among the /user/ fields but points under /score/, like URL_GET_MY_SCODE,
	 * URL_GET_OTHER_SCODE and URL_SCORE_USERLIST further down.
	 */
	public static final String URL_SCORE = "/score/score.gg";
	public static final String URL_UPLOADICON = "/user/uploadIcon.gg";
	public static final String URL_BG_LOGIN = "/user/bgLogin.gg";
	
	public static final String URL_VALIDATE = "/user/validate.gg";
	/**
	 * The only path under /log/.
	 */
	public static final String URL_ACTIVATE = "/log/activate.gg";
	
	/**
	 * The /recommend/ group; URL_GET_USERTREM and URL_UPDATEUSERTERM further down also point under
	 * /recommend/.
	 */
	public static final String URL_RECOMMEND = "/recommend/recommend.gg";
	public static final String URL_SENDNOTES = "/recommend/sendNotes.gg";
	public static final String URL_RECOMMEND_NOTES = "/recommend/recommendNotes.gg"; 
	public static final String URL_SENDPHOTONOTES ="/recommend/sendPhotoNotes.gg";
	
	/**
	 * The /space/ group; two later fields repeat paths from it, URL_NOTE_PRAISE equals
	 * URL_SPACE_NOTESPRAISE and URL_COLLECT equals URL_SPACE_COLLECT, so editing one of a pair
	 * leaves the other on the old path.
	 */
	public static final String URL_SPACE_GETUSERINFO = "/space/getUserInfo.gg";
	public static final String URL_SPACE_GETUSERNOTESLIST = "/space/getUserNotesList.gg";
	public static final String URL_SPACE_GETUSERTAGLIST = "/space/getUserTagList.gg";
	public static final String URL_SPACE_COLLECT = "/space/collect.gg";
	public static final String URL_SPACE_SAVEBLACKLIST = "/space/saveBlackList.gg";
	public static final String URL_SPACE_PHOTOPRAISE = "/space/photoPraise.gg";
	public static final String URL_SPACE_UPDATEPASSWORD = "/space/updatePassword.gg";
	public static final String URL_SPACE_UPDATEUSERSIGN = "/space/updateUserSign.gg";
	public static final String URL_SPACE_UPDATEUSERTAG = "/space/updateUserTag.gg";
	public static final String URL_SPACE_UPDATEUSERINFO ="/space/updateUserInfo.gg";
	public static final String URL_SPACE_DELPHOTO ="/space/delPhoto.gg";
	public static final String URL_SPACE_DELUSERNOTES ="/space/delUserNotes.gg";
	public static final String URL_SPACE_CANCELCOLLECT = "/space/cancelCollect.gg";
	public static final String URL_SPACE_DELBLACKLIST = "/space/delBlackList.gg";
	public static final String URL_SPACE_GETMEUSERINFO = "/space/getMeUserInfo.gg";
	public static final String URL_SPACE_GETMENOTESLIST = "/space/getMeNotesList.gg";
	public static final String URL_SPACE_NOTESPRAISE = "/space/notesPraise.gg";
	public static final String URL_SPACE_GETMEDALLIST = "/space/getMedalList.gg";
	public static final String URL_SPACE_GETUSERSENDGIFTLIST = "/space/getUserSendGiftList.gg";
	public static final String URL_SPACE_GETUSERRECEIVEGIFTLIST = "/space/getUserReceiveGiftList.gg";
	public static final String URL_SPACE_GETGIFTLIST = "/space/getGiftList.gg";
	public static final String URL_SPACE_GETUSERBLACKLIST = "/space/getUserBlackList.gg";
	public static final String URL_SPACE_GETMECOLLECT = "/space/getMeCollect.gg";
	public static final String URL_SPACE_GETCOLLECTME = "/space/getCollectMe.gg";
	
	/**
	 * Despite the URL_SPACE_ prefix, these seven paths are all under /qa/, not /space/; go by the
	 * path value when searching for an endpoint.
	 */
	public static final String URL_SPACE_GETRANDOMQUESTION = "/qa/getRandomQuestion.gg";
	public static final String URL_SPACE_GETUSERQUESTION = "/qa/getUserQuestion.gg";
	public static final String URL_SPACE_ANSWER = "/qa/answer.gg";
	public static final String URL_SPACE_GETCOMMONQALIST = "/qa/getCommonQAList.gg";
	public static final String URL_SPACE_GETQABYID = "/qa/getQAById.gg";
	public static final String URL_SPACE_GETCOMMONQA = "/qa/getCommonQA.gg";
	public static final String URL_SPACE_GETMEQALIST = "/qa/getMeQAList.gg";
	
	/**
	 * From here on fields are not grouped by prefix: /msg/, /bbs/, /score/, /user/, /space/ and
	 * /report/ paths are interleaved, so searching by path segment finds an endpoint more reliably
	 * than reading the order.
	 */
	public static final String URL_MSG_SENDGIFT = "/msg/sendGift.gg";
	public static final String URL_GET_BBS_COMMENT_LIST = "/bbs/getBbsCommentList.gg";
	/**
	 * Both SCODE names point under /score/, to getScore and getByScore respectively.
	 */
	public static final String URL_GET_MY_SCODE = "/score/getScore.gg";
	public static final String URL_GET_OTHER_SCODE = "/score/getByScore.gg";
	public static final String URL_ID_VERIFY = "/user/idverify.gg";
	public static final String URL_USER_THIRDPARTYLOGIN="/user/thirdPartyLogin.gg";
	
	public static final String URL_GET_USERTREM = "/recommend/getUserTerm.gg";
	public static final String URL_UPDATEUSERTERM = "/recommend/updateUserTerm.gg";
	public static final String URL_GET_NOTICLIST = "/msg/getSystemMsg.gg";
	public static final String URL_GET_SIMPLEUSERINFO = "/user/simpleInfo.gg";
	public static final String URL_GET_VISITOR = "/msg/getVisitorList.gg";
	public static final String URL_GET_LIKELIST = "/msg/getCollectList.gg";
	public static final String URL_GET_PRAISELIST = "/msg/getPraiseList.gg";
	public static final String URL_GETCOLLECTNUM = "/msg/getCollectNum.gg";
	/**
	 * Same path as URL_SPACE_NOTESPRAISE.
	 */
	public static final String URL_NOTE_PRAISE = "/space/notesPraise.gg";
	/**
	 * isPhotoPraise.gg is a different path from the photoPraise.gg used by URL_SPACE_PHOTOPRAISE.
	 */
	public static final String URL_IS_PHOTOPRAISE = "/space/isPhotoPraise.gg";
	/**
	 * Same path as URL_SPACE_COLLECT.
	 */
	public static final String URL_COLLECT = "/space/collect.gg";
	public static final String URL_SEND_PHOTO_TOPIC = "/bbs/sendPhotoTopic.gg";
	public static final String URL_DELETE_MSG = "/msg/deleteMsg.gg";
	public static final String URL_DELETE_MSGINBOX = "/msg/deleteMsgInbox.gg";
	public static final String URL_DELETE_ALL_MSG = "/msg/deleteAllMsg.gg";
	public static final String URL_GET_MSG= "/msg/getMsg.gg";
    public static final String URL_GET_MSG_INBOX= "/msg/getMsgInbox.gg";
    public static final String URL_RESET_PWD= "/user/resetPassword.gg";
    public static final String URL_RESET_PWD_GET_CODE= "/user/backPasswordValidate.gg";
    public static final String URL_BINDLE_MOBILE="/user/bandPhone.gg";
    public static final String URL_SEND_MSG="/msg/sendMsg.gg";
    public static final String URL_IS_CAN_SAYHI = "/msg/isCanSayHi.gg";
    public static final String URL_SAY_HI="/msg/sayHi.gg";
    public static final String URL_GET_BBS_THEME = "/bbs/getBbsTheme.gg";
    public static final String URL_GET_BBS_TOPIC_LIST = "/bbs/getBbsTopicList.gg";
    public static final String URL_GET_BBS_TOPIC= "/bbs/getBbsTopic.gg";
    /**
     * The /report/ group holds only these two paths.
     */
    public static final String URL_REPORT_REPORTCONTENT= "/report/reportContent.gg";
    public static final String URL_REPORT_REPORTUSER= "/report/reportUser.gg";
    public static final String URL_GET_BBS_USER_REMIND= "/bbs/getBbsUserRemind.gg";
    public static final String URL_DEL_USER_REMIND= "/bbs/delUserRemind.gg";
    public static final String URL_DEL_ALL_USER_REMIND= "/bbs/delAllUserRemind.gg";
    public static final String URL_SEND_TOPIC="/bbs/sendTopic.gg";
    public static final String URL_DEL_TOPIC="/bbs/delTopic.gg";
    public static final String URL_GET_METOPIC_LIST="/bbs/getMeTopicList.gg";
    public static final String URL_SEND_COMMENT="/bbs/sendComment.gg";
    public static final String URL_DEL_TOPIC_COMMENT="/bbs/delTopicComment.gg";
    public static final String URL_SCORE_USERLIST="/score/getScoreUserList.gg";
    /**
	 * 服务器返回数据状态码
	 */
	public static final int SERVERCODE_SUCCESS = 1;                  
	/**
	 * Zero is also the code NetworkRequestManager passes to onFailure when Volley delivers a null
	 * error, so a comparison against this constant matches both a server failure and that local
	 * case.
	 */
	public static final int SERVERCODE_FAILURE = 0;						
	/**
	 * Negative values are per-case server failure codes; they are not kept in value order in this
	 * file, so check the whole list before adding one: every code in the class is currently
	 * distinct, and a repeated value would make two names indistinguishable when compared.
	 */
	public static final int SERVERCODE_PWD_ERROR = -2;   				//密码错误
	public static final int SERVERCODE_USERNAME_USED = -3;  			//用户名已被注册
	public static final int SERVERCODE_PWDORUSERNAME_NULL = -4;  		//用户名或密码不能为空
	public static final int SERVERCODE_SIGIN_FAILURE = -5;   			//注册失败
	public static final int SERVERCODE_GETCODE_FAILURE = -6;   			//获取验证码失败
	public static final int SERVERCODE_CODE_NULL = -7;   				//验证码错误或者为空
	public static final int SERVERCODE_VALIDATE_FAILURE = -8;   		//验证失败
	public static final int SERVERCODE_ESTABLISH_USERINFO_FAILURE = -9; //建立用户信息错误
	public static final int SERVERCODE_PICTURE_FORMAT_ERROR = -10;      //上传的数据中含有非图片文件类型
	public static final int SERVERCODE_FILE_OVERRUN = -11;              //存在文件大小超过限制
	public static final int SERVERCODE_MSGBOX_NULL = -12;               //消息结束
	public static final int SERVERCODE_DOUBLEUSER_UNCORRELATED = -13;   //发送者和接收者不对应
	public static final int SERVERCODE_NOT_MSGDETAIL = -14;    
	public static final int SERVERCODE_NOT_UPLOADFILE = -15;   
	public static final int SERVERCODE_SENDNOTES_FAILURE = -16;   
	public static final int SERVERCODE_NOTECONTENT_NULL = -17;
	public static final int SERVERCODE_USER_CONDITION_NOTFOUNT = -18;
	public static final int SERVERCODE_USER_GREND_FAILURE = -19;      //生成标签失败             
	public static final int SERVERCODE_NOTFOUND_TOPICLIST = -20;      //未找到话题信息
	public static final int SERVERCODE_NOTFOUND_TOPIC = -21;      //未找到话题
	public static final int SERVERCODE_NOTFOUNDF_DISCUSSLIST = -22;      //未找到话题讨论列表
	public static final int SERVERCODE_SENDTOPIC_FAILURE = -23;      //发布话题失败
	public static final int SERVERCODE_SENDTOPICDISCUSS_FAILURE = -24;      //发布话题讨论失败
	public static final int SERVERCODE_PRAISELIST_NULL = -25;      //赞列表为空
	public static final int SERVERCODE_LIKELIST_ME_NULL = -26;
	public static final int SERVERCODE_ME_LIKELIST_NULL = -27;
	public static final int SERVERCODE_USER_NOTESLIST_NULL = -28;
	public static final int SERVERCODE_VISITLIST_NULL = -29;		
	/**
	 * Placed between -29 and -31 in file order, but its value lies far outside the -2 to -55 run
	 * around it.
	 */
	public static final int SERVERCODE_TOKEN_OVERDUE = -99;      //登陆过期                                                                         
	public static final int SERVERCODE_GET_COMMON_QALIST_NOTFOUND = -31;
	public static final int SERVERCODE_USER_TAGLIST_NOTFOUND = -32;
	public static final int SERVERCODE_COLLECT_AREADY  = -33;     //已收藏
	public static final int SERVERCODE_HITTING_SENSITIVE_WORD  = -35;     //提问、回答包含敏感词
	public static final int SERVERCODE_QUESTION_END = -36;
	public static final int SERVERCODE_ARREDY_ANSWER = -37;         //已回答
	/**
	 * Declared out of value order: -43 and -44 come before -42.
	 */
	public static final int SERVERCODE_SENDED_GIFTLIST_NULL = -43;
	public static final int SERVERCODE_RECEIVED_GIFTLIST_NULL = -44;
	public static final int SERVERCODE_ARREDY_ANSWER_OR = -42;          //回答或者已回答状态
	public static final int SERVERCODE_BLACKLIST_NULL = -45;
	public static final int SERVERCODE_ID_VERIFY_ERROR = -49;
	
	/**
	 * The remaining server codes fall into separate ranges: -301 and -500 here, -51 to -55 next,
	 * and -992 to -995 below.
	 */
	public static final int SERVERCODE_UPLOAD_ICON_LIMITE = -301;//文件上传超限
	public static final int SERVERCODE_SERVERERROR_1 = -500;    //请求失败  
	public static final int SERVERCODE_INTERCEPT_AVATAR = -51;    //头像已被拦截
	public static final int SERVERCODE_INTERCEPT_USERINFO = -52; 
	public static final int SERVERCODE_INTERCEPT_MOMENTS = -53;
	public static final int SERVERCODE_INTERCEPT_AUTONYM = -54;    //实名认证已被拦截
	public static final int SERVERCODE_INTERCEPT_UPPER_LIMIT = -55;    //上传头像超过上限
	
	/**
	 * Declared as -994, -993, -992 and then -995, not in value order.
	 */
	public static final int SERVERCODE_CONTENT_FORBID = -994;    //内容不符合规定
	public static final int SERVERCODE_PLATFORMINFO_ERROR = -993; 
	public static final int SERVERCODE_USER_NOTFOUND = -992;
	public static final int SERVERCODE_SERVERERROR_2 = -995;    //服务器繁忙 
	
	
	
	/**
	 * Client-side codes start at 1000, above every server code (1, 0 or negative), so local
	 * failures can be told from server responses by value alone; NetworkRequestManager reports
	 * NETWORK_ERROR when NetworkUtil.hasAnyNetWork returns false.
	 */
	public static final int ERROR_CODE = 1000;
	public static final int NETWORK_ERROR = 1001;
	public static final int UPLOADFILE_NOTFOUND_ERROR = 1002;
}
