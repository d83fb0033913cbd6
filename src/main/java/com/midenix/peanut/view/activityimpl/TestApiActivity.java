/*
 * An Android screen of buttons that each fire one fixed backend request, for exercising the app's
 * network API by hand. onCreate inflates the layout, attaches this activity as click listener to a
 * set of buttons and creates the space model. onClick maps a view id to a private method that
 * fills a request with hard-coded ids and text. That method hands the request either to the
 * NetworkDataApi singleton (request, expected response class, callback) or to the ISpaceModel
 * (plain arguments, callback). Results come back through the NetWorkCallBack methods at the end,
 * which only log the sendNotes result and otherwise return constants.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.DeleteMsgInboxRequest;
import com.midenix.peanut.model.request.DeleteMsgRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.GetMsgInBoxRequest;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.SendNotesRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RecommendNotesViewResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ImageBitmapLoader;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;

import java.io.File;
import java.util.Date;

/**
 * Serves as both the click listener for its buttons and the network callback for every request it
 * starts, so each request method passes this (or TestApiActivity.this) and all responses arrive at
 * the same onStart/onSuccess/onFailure/onLoading methods.
 */
public class TestApiActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {
    private static final String TAG = TestApiActivity.class.getSimpleName();

    /**
     * Theme id shared by sendTopic, sendComment and getBbsTopicList, so a topic posted here can be
     * listed and commented on under the same theme.
     */
    String testthemeId = "hgahah333";
    /**
     * Topic id shared by sendComment, getBbsTopic, getBbsCommentList and delTopic; after delTopic
     * succeeds on the server, the other three point at a topic that no longer exists.
     */
    String topicId = "1d7d1c314a8a43189d585ac239d4f209";
    String commentId = "";

    /**
     * Counter prefixed to each topic body in sendTopic so that repeated posts have different text;
     * it lives only as long as this activity instance.
     */
    int i = 1;

    /**
     * Stays null until onCreate runs; every method from getQAById down to delPhoto dereferences
     * it.
     */
    private ISpaceModel mSpaceModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_api);

        // Each view registered here routes its taps to onClick, where the switch picks the handler
        // by view id.
        findViewById(R.id.sendNotes).setOnClickListener(this);
        findViewById(R.id.regist).setOnClickListener(this);
        findViewById(R.id.updateUserTerm).setOnClickListener(this);
        findViewById(R.id.sendPhotoNotes).setOnClickListener(this);
        findViewById(R.id.recommend).setOnClickListener(this);
        findViewById(R.id.recommendNotes).setOnClickListener(this);
        findViewById(R.id.sendMsg).setOnClickListener(this);
        findViewById(R.id.sayHi).setOnClickListener(this);
        findViewById(R.id.isCanSayHi).setOnClickListener(this);
        findViewById(R.id.getMsgInbox).setOnClickListener(this);
        findViewById(R.id.deleteMsgInbox).setOnClickListener(this);
        findViewById(R.id.deleteMsg).setOnClickListener(this);
        findViewById(R.id.deleteAllMsg).setOnClickListener(this);
        findViewById(R.id.getMsg).setOnClickListener(this);

        // Built inside onCreate so it exists before any click can reach the model-based handlers,
        // since input events are delivered only after onCreate returns.
        mSpaceModel = new SpaceModelImpl();

        testSuperId();

    }

    private void testSuperId() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case calls one no-argument method that builds
        // and sends a single request, and an id with no matching case does nothing.
        switch (v.getId()) {
            //注册
            case R.id.regist:
                regist();
                break;
            //设置择偶条件
            case R.id.updateUserTerm:
                updateUserTerm();
                break;
            //发纯文字情怀
            case R.id.sendNotes:
                sendNotes();
                break;
            //发图片情怀
            case R.id.sendPhotoNotes:
                sendPhotoNotes();
                break;
            //获取推荐会员列表
            case R.id.recommend:
                recommend();
                break;
            //获取JS情怀
            case R.id.recommendNotes:
                recommendNotes();
                break;
            //发传信息
            case R.id.sendMsg:
                sendMsg();
                break;
            //是否可以打招呼
            case R.id.isCanSayHi:
                isCanSayHi();
                break;
            //打招呼
            case R.id.sayHi:
                sayHi();
                break;
            //获取传信页面
            case R.id.getMsgInbox:
                getMsgInbox();
                break;
            //获取对话
            case R.id.getMsg:
                getMsg();
                break;
            //删除传信
            case R.id.deleteMsgInbox:
                deleteMsgInbox();
                break;
            //删除对话
            case R.id.deleteMsg:
                deleteMsg();
                break;
            //清空对话
            case R.id.deleteAllMsg:
                deleteAllMsg();
                break;
            //发主题
            case R.id.sendTopic:
                sendTopic();
                break;
            //发送图片主题
            case R.id.sendPhotoTopic:
                sendPhotoTopic();
                break;
            //发表评论
            case R.id.sendComment:
                sendComment();
                break;
            //获取主题列表
            case R.id.getBbsTopicList:
                getBbsTopicList();
                break;
            //获取消息
            case R.id.getBbsUserRemind:
                getBbsUserRemind();
                break;
            //获取主题
            case R.id.getBbsTopic:
                getBbsTopic();
                break;
            //获取主题类型
            case R.id.getBbsTheme:
                getBbsTheme();
                break;
            //获取评论列表
            case R.id.getBbsCommentList:
                getBbsCommentList();
                break;
            //删除用户消息
            case R.id.delUserRemind:
                delUserRemind();
                break;
            //删除评论
            case R.id.delTopicComment:
                delTopicComment();
                break;
            //删除主题
            case R.id.delTopic:
                delTopic();
                break;
            //删除所有用户消息
            case R.id.delAllUserRemind:
                delAllUserRemind();
                break;
            //获取我的主题
            case R.id.getMeTopicList:
                getMeTopicList();
                break;
            //收藏
            case R.id.collect:
                collect();
                break;
            //取消收藏
            case R.id.cancelCollect:
                cancelCollect();
                break;
            //收藏我的人
            case R.id.getCollectMe:
                getCollectMe();
                break;
            //我收藏的人
            case R.id.getMeCollect:
                getMeCollect();
                break;
            //我的情怀
            case R.id.getMeNotesList:
                getMeNotesList();
                break;
            //他人首页上得情怀数据
            case R.id.getUserNotesList:
                getUserNotesList();
                break;
            //我的用户信息
            case R.id.getMeUserInfo:
                getMeUserInfo();
                break;
            //他人用户信息
            case R.id.getUserInfo:
                getUserInfo();
                break;
            //所有标签
            case R.id.getUserTagList:
                getUserTagList();
                break;
            //用户情怀点赞
            case R.id.notesPraise:
                notesPraise();
                break;
            case R.id.photoPraise:
                photoPraise();
                break;
            //更新用户信息
            case R.id.updateUserInfo:
                updateUserInfo();
                break;
            //更新用户标签
            case R.id.updateUserTag:
                updateUserTag();
                break;
            //删除图片
            case R.id.delPhoto:
                delPhoto();
                break;
            //更新签名
            case R.id.updateUserSign:
                updateUserSign();
                break;
            //获取系统题
            case R.id.getRandomQuestion:
                getRandomQuestion();
                break;
            //自己提问过得问题
            case R.id.getMeQAList:
                getMeQAList();
                break;
            //请求回复问题
            case R.id.answer:
                answer();
                break;
            //他人接受问题的id
            case R.id.getUserQuestion:
                getUserQuestion();
                break;
            case R.id.getCommonQA:
                getCommonQA();
                break;
            case R.id.getCommonQAList:
                getCommonQAList();
                break;
            case R.id.getQAById:
                getQAById();
                break;
            case R.id.downloadpic:
                downloadPic();
                break;
        }
    }

    /**
     * Downloads one image into a new file on external storage, on a pooled background thread
     * because Android does not allow network access on the main thread.
     */
    private void downloadPic() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds makes each name unique per call, for example
                // portrait123456.jpg, so repeated downloads do not overwrite each other.
                File f = new File(Environment.getExternalStorageDirectory(), "portrait" + System.currentTimeMillis() + ".jpg");
                // Blocking call that writes the image to the given path and reports success as a
                // boolean; it runs inside the Runnable, never on the UI thread.
                boolean re = ImageBitmapLoader.loadFromNet("http://images.example/portrait/180/1", f.getAbsolutePath());
                // Logs the target file and the result together so a failed download can be matched
                // to its path.
                LogUtil.e(TAG, f + "---->>>>" + re);
            }
        });
    }

    /**
     * Clears a whole conversation selected only by the receiver id, whereas deleteMsg below
     * removes a single message by its message id; both use DeleteMsgRequest and expect a
     * CommonResponse.
     */
    private void deleteAllMsg() {
        DeleteMsgRequest request = new DeleteMsgRequest();
        request.setReceiveId("578");
        NetworkDataApi.getInstance().deleteAllMsg(request, CommonResponse.class, this);
    }

    private void deleteMsg() {
        DeleteMsgRequest request = new DeleteMsgRequest();
        request.setMsgId("c0392208efc14629a9ec04125b0315fa");
        NetworkDataApi.getInstance().deleteMsg(request, CommonResponse.class, this);
    }

    /**
     * Removes one inbox entry by inbox id, the same kind of id that getMsg sends with
     * setMsgInboxId.
     */
    private void deleteMsgInbox() {
        DeleteMsgInboxRequest request = new DeleteMsgInboxRequest();
        request.setMsgInboxId("90ff0b0e0091453999b06911d986cbe2");
        NetworkDataApi.getInstance().deleteMsgInBox(request, CommonResponse.class, this);
    }

    /**
     * Fetches a conversation identified by both the receiver id and the inbox id, parsed into
     * GetMsgReponse.
     */
    private void getMsg() {
        GetMsgRequest request = new GetMsgRequest();
        request.setReceiveId("578");
        request.setIsAll(0);
        request.setMsgInboxId("0f7673b2e11e48759374e388cade18fd");
        NetworkDataApi.getInstance().getMsg(request, GetMsgReponse.class, this);

    }

    /**
     * Requests the first page of ten inbox entries, with 50 by 50 set as the high and wide values.
     */
    private void getMsgInbox() {
        GetMsgInBoxRequest request = new GetMsgInBoxRequest();
        request.setHigh(50);
        request.setWide(50);
        request.setPage(1);
        request.setSize(10);
        NetworkDataApi.getInstance().getMsgInbox(request, GetMsgInboxResponse.class, this);

    }

    /**
     * Builds the same request as sayHi and expects the same response type; only the API method
     * called differs.
     */
    private void isCanSayHi() {
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId("578");
        NetworkDataApi.getInstance().isCanSayHi(request, SendMsgResponse.class, this);


    }

    private void sayHi() {
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId("578");
        NetworkDataApi.getInstance().sayHi(request, SendMsgResponse.class, this);
    }

    /**
     * Sends a text message to the same receiver id used by the other messaging calls.
     */
    private void sendMsg() {
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId("578");
        request.setMessage("第二次发信");
        NetworkDataApi.getInstance().sendMsg(request, SendMsgResponse.class, this);
    }

    /**
     * getDimension returns a float in pixels, and the cast truncates toward zero, so a value such
     * as 150.75 becomes 150; width and height come from the same resource.
     */
    private void recommendNotes() {
        RecommendNotesViewResquest recommendNotesResquest = new RecommendNotesViewResquest();
        recommendNotesResquest.setHeight((int) getResources().getDimension(R.dimen.d_100));
        recommendNotesResquest.setWidth((int) getResources().getDimension(R.dimen.d_100));
        NetworkDataApi.getInstance().recommendNotes(recommendNotesResquest, RecommendNotesViewResponse.class, this);

    }

    /**
     * Builds the same request as recommendNotes, but calls recommend and parses the result as
     * RecommendResponse.
     */
    private void recommend() {
        RecommendNotesViewResquest recommendNotesResquest = new RecommendNotesViewResquest();
        recommendNotesResquest.setHeight((int) getResources().getDimension(R.dimen.d_100));
        recommendNotesResquest.setWidth((int) getResources().getDimension(R.dimen.d_100));
        NetworkDataApi.getInstance().recommend(recommendNotesResquest, RecommendResponse.class, this);

    }

    private void sendPhotoNotes() {
        String[] ss = {"阿明,快点干", "/storage/sdcard0/Tencent/QQfile_recv/01——推荐(11).png"};
    }

    /**
     * Sets a minimum age of 20 and a maximum of 25, with province, city and education ids all set
     * to 1, and sends them in one update.
     */
    private void updateUserTerm() {
        UpdateUserTermRequest term = new UpdateUserTermRequest();
        term.setMinAge(20);
        term.setMaxAge(25);
        term.setProvinceId(1);
        term.setCityId(1);
        term.setEducationId(1);
        NetworkDataApi.getInstance().updateUserTerm(term, CommonResponse.class, this);

    }

    /**
     * Despite the method name, the request goes to the login endpoint with a fixed mobile number
     * and password.
     */
    private void regist() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobileNo("13000000000");
        loginRequest.setPassword("<password>");
        // Copies the mobile number into the application's user object before the request starts,
        // so it is set there even if the login later fails.
        MyApplication.getInstance().getUser_2().setMobileNo("13000000000");
        NetworkDataApi.getInstance().login(loginRequest, LoginResponse.class, this);
    }

    /**
     * Posts a text-only note; onSuccess is the one callback branch that inspects its response.
     */
    private void sendNotes() {
        SendNotesRequest note = new SendNotesRequest();
        note.setNote("哈哈哈，阿明，您好");
        NetworkDataApi.getInstance().sendNotes(note, SendNotesResponse.class, this);

    }

    /**
     * Posts a topic under testthemeId with the shared counter in front of the content.
     */
    private void sendTopic() {
        SendTopicRequest request = new SendTopicRequest();
        request.setThemeId(testthemeId);
        // Post-increment uses the current value and then increments it, so the first post starts
        // with 1 and the second with 2.
        request.setContent(i++ + "新因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情");
        NetworkDataApi.getInstance().sendTopic(request, CommonResponse.class, this);


    }

    private void sendPhotoTopic() {
    }

    /**
     * Replies under the shared theme and topic, sending the topic text along with the comment.
     */
    private void sendComment() {
        SendCommentRequest request = new SendCommentRequest();
        // Appending the current date formatted in the default locale makes each comment's text
        // differ between clicks.
        request.setCommentContent("评论内容，咦，你也来了" + new Date().toLocaleString());
        request.setIsReplay(1);
        request.setReceiveUserId("590");
        request.setThemeId(testthemeId);
        request.setTopicId(topicId);
        request.setTopicContent("新因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情");
        NetworkDataApi.getInstance().sendComment(request, CommonResponse.class, this);


    }

    /**
     * Requests reminders with 100 by 100 width and height and an isRead value of -1.
     */
    private void getBbsUserRemind() {
        GetBbsUserRemindRequest request = new GetBbsUserRemindRequest();
        request.setHeight(100);
        request.setWidth(100);
        request.setIsRead(-1);
        NetworkDataApi.getInstance().getBbsUserRemind(request, GetBbsUserRemindResponse.class, this);


    }

    /**
     * Fetches the single topic held in topicId.
     */
    private void getBbsTopic() {
        GetBbsTopicRequest request = new GetBbsTopicRequest();
        request.setHeight(100);
        request.setWidth(100);
        request.setTopicId(topicId);
        NetworkDataApi.getInstance().getBbsTopic(request, GetBbsTopicResponse.class, this);

    }

    /**
     * Lists the first page of ten topics under the shared theme id.
     */
    private void getBbsTopicList() {
        GetBbsTopicListRequest request = new GetBbsTopicListRequest();
        request.setHeight(100);
        request.setWidth(100);
        request.setPage(1);
        request.setSize(10);
        request.setThemeId(testthemeId);
        NetworkDataApi.getInstance().getBbsTopicList(request, GetBbsTopicListResponse.class, this);

    }

    /**
     * Needs no request object; only the response class and the callback are passed.
     */
    private void getBbsTheme() {
        NetworkDataApi.getInstance().getBbsTheme(GetBbsThemeResponse.class, this);
    }

    /**
     * Lists the first page of ten comments for the shared topic.
     */
    private void getBbsCommentList() {
        GetBbsCommentListRequest request = new GetBbsCommentListRequest();
        request.setPage(1);
        request.setSize(10);
        request.setTopicId(topicId);

        NetworkDataApi.getInstance().getBbsCommentList(request, GetBbsCommentListResponse.class, this);
    }

    /**
     * Deletes one reminder by its id, while delAllUserRemind below takes no id at all.
     */
    private void delUserRemind() {
        DelUserRemindRequest request = new DelUserRemindRequest();
        request.setRemindId("bad8f3b4b33d4ac189320cdc5c2d9305");
        NetworkDataApi.getInstance().delUserRemind(request, CommonResponse.class, this);
    }

    /**
     * Deletes a comment by a fixed id, which is separate from the commentId field.
     */
    private void delTopicComment() {
        DelTopicCommentRequest request = new DelTopicCommentRequest();
        request.setCommentId("f56fccb4a546415ca277dc26b9439b9e");
        NetworkDataApi.getInstance().delTopicComment(request, CommonResponse.class, this);

    }

    /**
     * Deletes the topic in topicId, which the other topic and comment requests here also use.
     */
    private void delTopic() {
        DelTopicRequest request = new DelTopicRequest();
        request.setTopicId(topicId);
        NetworkDataApi.getInstance().delTopic(request, CommonResponse.class, this);

    }

    private void delAllUserRemind() {
        NetworkDataApi.getInstance().delAllUserRemind(CommonResponse.class, this);

    }

    /**
     * Lists the current user's own topics, using the generic width and height request with 120 for
     * each.
     */
    private void getMeTopicList() {
        ImageWidthAndHeightRequest request = new ImageWidthAndHeightRequest();
        request.setWidth(120);
        request.setHeight(120);
        NetworkDataApi.getInstance().getMeTopicList(request, GetMeTopicListResponse.class, this);

    }

    /**
     * From here on, requests go through the space model, which takes ids and sizes as positional
     * arguments instead of a request object; their order is fixed by ISpaceModel.
     */
    private void getQAById() {
        mSpaceModel.getQAById("4020", "129", 80, 80, TestApiActivity.this);
    }

    private void getCommonQAList() {
        mSpaceModel.getCommonQAList("590", 80, 80, TestApiActivity.this);
    }

    private void getCommonQA() {
        mSpaceModel.getCommonQA("590", "129", 80, 80, TestApiActivity.this);

    }

    private void getUserQuestion() {
        mSpaceModel.getUserQuestion("590", TestApiActivity.this);

    }

    private void answer() {
        // Passes three string ids and an int through to the model in this order.
        mSpaceModel.answer("23", "50", "5", 0, TestApiActivity.this);
    }

    private void getMeQAList() {
        // Requests the first page of ten entries of the user's own question list.
        mSpaceModel.getMeQAList(1, 10, TestApiActivity.this);
    }

    private void getRandomQuestion() {
        mSpaceModel.getRandomQuestion("0", TestApiActivity.this);

    }

    private void updateUserTag() {
    }

    private void updateUserInfo() {
    }

    private void photoPraise() {
        // The same user id and notes id appear in notesPraise below, so both praise calls target
        // the same note.
        String userId = "590";
        String notesId = "5c0da812a7dd48ffaa64accfa786524e";
        String photoId = "44f1dd1e74fe433eb8384ae2b1ab8d4c";
        // Adds the photo id and an int to the ids that notesPraise sends.
        mSpaceModel.photoPraise(userId, notesId, photoId, 1, TestApiActivity.this);
    }

    private void notesPraise() {
        String userId = "590";
        String notesId = "5c0da812a7dd48ffaa64accfa786524e";
        mSpaceModel.notesPraise(userId, notesId, TestApiActivity.this);
    }

    private void getUserTagList() {
        mSpaceModel.getUserTagList(TestApiActivity.this);
    }

    private void getUserNotesList() {
        // Page 1 of 10 entries for user 590, with 100 and 100 passed as the two size arguments.
        mSpaceModel.getUserNotesList(1, 10, 100, 100, "590", TestApiActivity.this);

    }

    private void getUserInfo() {
        // Same four size arguments as getMeUserInfo, plus the target user's id.
        mSpaceModel.getUserInfo(80, 80, 640, 640, "590", TestApiActivity.this);

    }

    private void getMeUserInfo() {
        mSpaceModel.getMeUserInfo(80, 80, 640, 640, TestApiActivity.this);

    }

    private void getMeNotesList() {
        // Same paging and size arguments as getUserNotesList, without a user id.
        mSpaceModel.getMeNotesList(1, 10, 100, 100, TestApiActivity.this);
    }

    private void getMeCollect() {
        // getMeCollect and getCollectMe send the same paging arguments, page 1 and size 10.
        mSpaceModel.getMeCollect(1, 10, TestApiActivity.this);
    }

    private void getCollectMe() {
        mSpaceModel.getCollectMe(1, 10, TestApiActivity.this);

    }

    private void cancelCollect() {
        String userId = "590";
        String collectId = "010742b89df7431b8a0a9992129b5b20";
        // The model takes the collect id first and the user id second, the reverse of the order
        // the locals are declared in.
        mSpaceModel.cancelCollect(collectId, userId, TestApiActivity.this);
    }

    private void collect() {
        // Collects the user with the given id; cancelCollect needs both a collect id and a user id
        // to undo it.
        mSpaceModel.collect("4122", TestApiActivity.this);

    }

    private void updateUserSign() {
        // Sends the whole signature text as one string argument.
        mSpaceModel.updateUserSign("这天气，在宿舍是清蒸，在床上是干烧，在席子是铁板烧，出去是烧烤，游泳是水煮，晚上还得回锅", TestApiActivity.this);

    }

    private void delPhoto() {
        // Deletes a photo by its id through the model.
        mSpaceModel.delPhoto("521", TestApiActivity.this);
    }


    /**
     * Returns true for every tag and does nothing else before a request starts.
     */
    @Override
    public boolean onStart(String tag) {
        return true;
    }

    /**
     * Every successful request arrives here; only the sendNotes endpoint's tag is inspected, and
     * every other tag falls through to the same return value.
     */
    @Override
    public boolean onSuccess(String tag, Object object) {
        // Calling equals on the literal keeps a null tag from throwing; a null tag simply fails
        // the match.
        if ("/recommend/sendNotes.gg".equals(tag)) {
            // instanceof is false for null, so only an actual SendNotesResponse reaches the cast.
            if (object != null && object instanceof SendNotesResponse) {
                SendNotesResponse response = (SendNotesResponse) object;
                // Logs the note returned by the server after a text note is posted.
                LogUtil.i(TAG, "motesId = " + response.getNote());
            }
        }
        return true;
    }

    /**
     * Ignores the URL, exception, error code and message and returns true for any failure.
     */
    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        return true;
    }

    /**
     * Ignores upload and download progress and returns false, the only callback here that does not
     * return true.
     */
    @Override
    public boolean onLoading(String apiName, long total, long current, boolean isUploading) {
        return false;
    }
}
