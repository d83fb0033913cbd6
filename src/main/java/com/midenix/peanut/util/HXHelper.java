/*
 * Wraps the Easemob chat SDK for the app. It covers one-time SDK setup limited to the process
 * named after the package, a global event listener that posts a status-bar notification for new
 * messages while the app is in the background, text sending to one user, logout, and text
 * templates read from string-array resources. initHXSDK must run first on an instance, because it
 * stores the Context that getAppName, the notification builder and showNotification read. Static
 * sendText records the peer through HXMessageContract, appends the message to that peer's local
 * conversation, then hands it to the SDK. setConversationExt ORs a sender's per-message type bits
 * into that conversation's ext field.
 */
package com.midenix.peanut.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.HXMessageContract;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HXHelper {

    private static final String TAG = HXHelper.class.getSimpleName();
    /**
     * Guards initHXSDK so the SDK is set up at most once per instance. It is set only after a
     * successful setup in the main process.
     */
    private boolean sdkInited = false;
    private Context context;
    /**
     * Conversation last touched by setConversationExt. No other shown method reads it.
     */
    private EMConversation conversation;

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String CONVERSATION_EXT_KEY = "ExtConversationType";
    /**
     * Int attribute on incoming messages whose bits setConversationExt merges into the
     * conversation ext field. A message without it reads as 0.
     */
    public static final String MESSAGE_EXT_KEY = "ExtMessageType";
    public static final String FAV = "fav";
    public static final String ADMIN = "admin";
    public static final String PRAISE = "praise";
    public static final String VISIT = "visit";
    public static final String UNREAD_COUNT = "unread_count";
    public static final String USER_ID = "userId";

    /**
     * Recreated by initNotifiManager on every showNotification call, so the timestamp and icons
     * are set fresh each time.
     */
    private NotificationCompat.Builder mBuidler;
    private NotificationManager mManager;
    private Notification mNotification;

    /**
     * One fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTI_ID = 1;

    protected EMConnectionListener connectionListener = null;

    /**
     * init the environment of huanxin.
     */
    public synchronized boolean initHXSDK(Context context) {
        // A repeat call after success returns true without touching context or the SDK. A call
        // from another process returns false and leaves sdkInited false, so it can be retried.
        if (!sdkInited) {
            // Must be stored before getAppName runs, since getAppName reaches ActivityManager
            // through this.context.
            this.context = context;
            int pid = android.os.Process.myPid();
            LogUtil.i(TAG, "my app pid is :: " + pid);
            String processAppName = getAppName(pid);
            // Only the process named exactly after the package initializes the SDK and registers
            // listeners. Any other process gets false. So does a null name, which getAppName
            // returns when the pid's entry is not found or its name is not an installed package.
            if (processAppName != null && processAppName.equalsIgnoreCase("com.midenix.peanut")) {
                EMChat.getInstance().init(context);
                EMChat.getInstance().setAutoLogin(true);
                EMChat.getInstance().setDebugMode(false);
                initHxOptions();
                initListener();
                LogUtil.i(TAG, "HX SDK init complete");
                sdkInited = true;
            } else {
                LogUtil.e(TAG, "enter the service process!");
                return false;
            }
        }
        return true;
    }

    /**
     * set options for the sdk
     */
    private void initHxOptions() {
        LogUtil.i(TAG, "init HuanXin Options");
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Invitations need explicit acceptance and the SDK roster is off. Read and delivery
        // acknowledgements are requested, which the listener below turns into setAcked and
        // setDelivered. One message per conversation is loaded.
        options.setAcceptInvitationAlways(false);
        // do not use system contect
        options.setUseRoster(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.setNumberOfMessagesLoaded(1);
    }

    /**
     * set global listeners
     */
    protected void initListener() {
        initEventListener();
    }

    private void initEventListener() {
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // message is set only when the event data is a single EMMessage.
                EMMessage message = null;
                if (event.getData() instanceof EMMessage) {
                    message = (EMMessage) event.getData();
                    LogUtil.i(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
                }
                switch (event.getEvent()) {
                    // A new message posts a notification only when the app is in the background.
                    // In the foreground this listener does nothing more with it.
                    case EventNewMessage://receiver message
                        LogUtil.i(TAG, "gloable listener::::new message is comming...");
                        // app running on background,it needs to show notification in notification bar.
                        if (PollingUtil.isApplicationBroughtToBackground(MyApplication.getInstance().getApplicationContext())) {
                            showNotification();
                        }
                        break;
                    // Delivery and read acknowledgements from the peer set the matching flag on
                    // the acknowledged message.
                    case EventDeliveryAck:
                        message.setDelivered(true);
                        break;
                    // Command messages are only logged here.
                    case EventNewCMDMessage:
                        LogUtil.i(TAG, "gloable listener::::off line message is comming...");
                        break;
                    case EventReadAck:
                        message.setAcked(true);
                        break;
                    // Offline messages follow the same background-only notification rule as new
                    // messages.
                    case EventOfflineMessage:
                        // app running on background,it needs to show notification in notification bar.
                        if (PollingUtil.isApplicationBroughtToBackground(MyApplication.getInstance().getApplicationContext())) {
                            showNotification();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Merges the incoming message's MESSAGE_EXT_KEY attribute into the ext field of the sender's
     * conversation as a bitwise OR, so the field collects every type bit seen. Example: field "2"
     * and attribute 4 give 2 | 4 = 6, stored as "6". An empty field simply takes the message
     * value, for example "4". A non-empty field must hold a decimal int for Integer.parseInt.
     */
    public void setConversationExt(EMMessage message) {
        LogUtil.i(TAG, "the new message from :: " + message.getFrom());
        LogUtil.i(TAG, "the new  message ext is ::" + message.getIntAttribute(MESSAGE_EXT_KEY, 0));
        // The conversation is looked up by the sender's id.
        conversation = EMChatManager.getInstance().getConversation(message.getFrom());
        String conversationExtField = conversation.getExtField();
        LogUtil.i(TAG, "the default conversation ext is :::" + conversationExtField);
        if (StringUtil.isEmpty(conversationExtField)) {
            LogUtil.i(TAG, "set default ext to conversation");
            conversation.setExtField(String.valueOf(message.getIntAttribute(MESSAGE_EXT_KEY, 0)));
        } else {
            int msgAtr = message.getIntAttribute(MESSAGE_EXT_KEY, 0);
            int resulte = Integer.parseInt(conversationExtField) | msgAtr;
            LogUtil.i(TAG, "after | the result is :: " + resulte);
            conversation.setExtField(String.valueOf(resulte));
        }
    }

    /**
     * get app name
     *
     * @return
     */
    private String getAppName(int pID) {
        String processName = null;
        Context context = this.context;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 发送文本消息.
     *
     * @param content
     */
    public static void sendText(final String content,final String toUserId,final String toNickName,final String toAvatar) {
        // Null or empty content sends nothing and stores nothing.
        if (content != null && content.length() > 0) {

            // The peer's nickname and avatar are stored, and the conversation fetched, before the
            // sender check below. They stay stored even when that check returns early.
            HXMessageContract.addHxUser(MyApplication.getInstance().getContentResolver(),
                    toUserId, toNickName, toAvatar);
            EMConversation conversation = EMChatManager.getInstance().getConversation(toUserId);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.direct = EMMessage.Direct.SEND;
            message.setChatType(EMMessage.ChatType.Chat);
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);

            // Without a logged-in user id the message is dropped before it reaches the
            // conversation or the SDK.
            String myUserId = myUserId();
            if(StringUtil.isEmpty(myUserId)){
                LogUtil.i(TAG,"the send user id is null!!");
                return;
            }
            message.setFrom(myUserId);
            message.setTo(toUserId);
            message.setReceipt(toUserId);
            // Added to the local conversation before sending, so it appears in the history
            // whatever the send result.
            conversation.addMessage(message);
            // Success shows a toast and flags the message delivered. Failure shows a toast and
            // logs the code and status. Progress is ignored.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    UIUtils.showToastSafe("发送成功");
                    message.setDelivered(true);
                }

                @Override
                public void onError(int code, String status) {
                    UIUtils.showToastSafe("发送失败");
                    LogUtil.i(TAG, code + "<<====>>>" + status);
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * The sender id: from the user view, then from getUser_2; null when neither is there.
     */
    private static String myUserId() {
        if (MyApplication.getInstance().getUserView() != null) {
            return MyApplication.getInstance().getUserView().getUserId();
        } else if (MyApplication.getInstance().getUser_2() != null) {
            return MyApplication.getInstance().getUser_2().getUserId();
        }
        return null;
    }

    /**
     * Same as above, but every SDK callback is forwarded to callBack, which may be null. The
     * sender id comes from getUserView, then from getUser_2, with no empty check.
     */
    public static void sendText(final String content,final String toUserId,final String toNickName,final String toAvatar,final EMCallBack callBack){
        if(content != null && content.length() > 0){
            HXMessageContract.addHxUser(MyApplication.getInstance().getContentResolver(),
                    toUserId,toNickName,toAvatar);
            EMConversation conversation = EMChatManager.getInstance().getConversation(toUserId);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.direct = EMMessage.Direct.SEND;
            message.setChatType(EMMessage.ChatType.Chat);
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);

            // Same order of steps as the four-argument sendText, but toasts are replaced by
            // forwarding to callBack.
            String myUserId = myUserId();
            message.setFrom(myUserId);
            message.setTo(toUserId);
            message.setReceipt(toUserId);
            conversation.addMessage(message);
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    if(callBack != null){
                        callBack.onSuccess();
                    }
                    if(message != null){
                        message.setDelivered(true);
                    }
                }

                @Override
                public void onError(int code, String status) {
                    if(callBack != null){
                        callBack.onError(code,status);
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                    if(callBack != null){
                        callBack.onProgress(i,s);
                    }
                }
            });
        }
    }

    /**
     * Uses the same string resource for title and text. It enables default sound, vibration and
     * lights, clears the notification on tap, and uses the launcher icon as both small and large
     * icon. Requires context from initHXSDK.
     */
    private void initMyNotification() {
        mBuidler = new NotificationCompat.Builder(context);
        mBuidler.setContentTitle(context.getString(R.string.noit_title))
                .setContentText(context.getString(R.string.noit_title))
                        //设置时间
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                        .setOngoing(false)
                        //使用默认声音/震动/Led灯提醒
                        .setDefaults(Notification.DEFAULT_ALL)
                        //设置小图标
                .setSmallIcon(R.drawable.ic_launcher)
                //设置大的图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
    }

    /**
     * Each call rebuilds the builder, stamps the current time, and posts under NOTI_ID, replacing
     * any earlier notification. A tap opens HomeActivity with KEY_CHAT_LIST set to true.
     */
    public void showNotification() {
        initNotifiManager();
        mNotification = mBuidler.build();
        mNotification.when = System.currentTimeMillis();

        Intent i = new Intent(context, HomeActivity.class);
        // PendingIntent.getActivity starts the activity outside any existing task, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("KEY_CHAT_LIST", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE stops other apps holding it from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotification.contentIntent = pendingIntent;
        mManager.notify(NOTI_ID, mNotification);
    }

    private void initNotifiManager() {
        // The manager is fetched once and cached, but the builder is rebuilt on every call.
        if (mManager == null) {
            mManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        initMyNotification();
    }

    /**
     * 退出登录
     *
     * @param callback callback
     */
    public void logout(final EMCallBack callback){
        // Each SDK result is passed on to callback when it is non-null. On success the log line
        // comes after forwarding; on error it comes before.
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
                LogUtil.i(TAG,"Hx logout success!!");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.i(TAG,"Hx logout error");
                if(callback != null){
                    callback.onError(code,message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if(callback != null){
                    callback.onProgress(progress,status);
                }
            }
        });
    }

    /**
     * Picks one of the first four entries of like_text_template at random: nextInt(4) yields 0 to
     * 3. The array therefore needs at least four entries.
     */
    public static String getLikeText(){
        String[] likeText = MyApplication.getInstance().getResources().
                getStringArray(R.array.like_text_template);
        String text = null;
        if(likeText != null){
            Random random = new Random();
            int index = random.nextInt(4);
            text = likeText[index];
        }
        return text;
    }

    /**
     * Same random choice among the first four entries, taken from hi_text_template.
     */
    public static String getHiText(){
        String[] hiText = MyApplication.getInstance().getResources().
                getStringArray(R.array.hi_text_template);
        String text = null;
        if(hiText != null){
            Random random = new Random();
            int index = random.nextInt(4);
            text = hiText[index];
        }
        return text;
    }

    /**
     * Returns entry tempIndex of praise_text_template. The caller must pass an index within the
     * array.
     */
    public static String getPraiseText(int tempIndex){
        String[] praiseText = MyApplication.getInstance().getResources().
                getStringArray(R.array.praise_text_template);
        String text = null;
        if(praiseText != null){
            text = praiseText[tempIndex];
        }
        return text;
    }

    /**
     * Returns entry tempIndex of grade_text_template, under the same index rule.
     */
    public static String getGradeText(int tempIndex){
        String[] gradeText = MyApplication.getInstance().getResources().
                getStringArray(R.array.grade_text_template);
        String text = null;
        if(gradeText != null){
            text = gradeText[tempIndex];
        }
        return text;
    }

    /**
     * Returns true without reading any setting.
     */
    public static boolean getSettingMsgSpeaker() {
        return true;
    }

}
