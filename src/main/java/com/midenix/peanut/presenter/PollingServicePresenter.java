/*
 * Fetches the first page of up to 100 inbox messages for a polling service, stores them through
 * ContactsContract, then counts unread messages off the main thread and asks the service for a
 * notification when that count changes while the app is in the background. refreshMsgInbox must be
 * called before the callbacks run, because the service it stores is used both to stop polling on
 * token expiry and to show notifications. The count field carries the previous unread total from
 * one poll to the next. Errors are only logged, never shown to the user.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.impl.MsgBoxModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetWorkConstants;
import com.midenix.peanut.service.InboxPollingService;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PollingUtil;
import com.midenix.peanut.util.UIUtils;

public class PollingServicePresenter implements NetWorkCallBack{
	
	private final static String TAG = PollingServicePresenter.class.getSimpleName();
	
	/** 当前轮询到的数据条数 **/
	private int count = -1;
	
	/** 获取数据的第几页 **/ 
	private static final int PAGE = 1;
	
	/** 每页获取多少条数据 **/
	private static final int SIZE = 100;
	
	/** 每页图片的大小 **/
	private int wide;
	
	private InboxPollingService mService;
	
	private MsgBoxModelImpl inboxModel = new MsgBoxModelImpl();
	
	public PollingServicePresenter(Context context) {
		// Read once from a dimension resource and sent as both the width and the height of
		// requested images.
		wide = (int)context.getResources().getDimension(R.dimen.d_60);
	}
	
	/**
	 * Each call replaces the stored service and issues one request for page PAGE with SIZE items,
	 * with this presenter as the callback.
	 */
	public void refreshMsgInbox(InboxPollingService service){
		this.mService = service;
		if(inboxModel != null){
			inboxModel.getMsgInBoxFromServer(PAGE, SIZE, wide, wide,this);
		}
	}
	
	@Override
	public boolean onStart(String apiName) {
		if(apiName == "/msg/getMsgInbox.gg"){
			LogUtil.i(TAG, "polling service start request getmsgInbox");
		}
		
		return true;
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		// Any non-null response is cast to BaseResponse; a null response only logs the
		// server-error string.
		BaseResponse r = (BaseResponse) response;
		
		if(r == null){
			LogUtil.i(TAG, UIUtils.getString(R.string.server_error));
		}else{
			switch(r.getErrorCode()){
			
			case NetWorkConstants.SERVERCODE_SERVERERROR_2:
				LogUtil.i(TAG, r.getErrorMsg());
				break;
			case NetWorkConstants.SERVERCODE_SERVERERROR_1:
				LogUtil.i(TAG, r.getErrorMsg());
				break;
			// Token expiry also stops the polling service; the two server-error codes above only
			// log.
			case NetWorkConstants.SERVERCODE_TOKEN_OVERDUE:
				LogUtil.i(TAG, r.getErrorMsg());
				if(mService != null)
					mService.stopPollingService();
				break;
			default:
				// Only an inbox response of the expected type is processed; any other response
				// that reaches the default branch is ignored.
				if(apiName == "/msg/getMsgInbox.gg" && response instanceof GetMsgInboxResponse){
					GetMsgInboxResponse msgInboxResponse = (GetMsgInboxResponse) response;
					handleData(msgInboxResponse);
				}
				break;
			}
		}
		
		return true;
	}

	private void handleData(GetMsgInboxResponse response) {
		// Error code -12 is only logged, so nothing is stored and count keeps its value.
		if(response.getErrorCode() == -12){
			LogUtil.i(TAG, response.getErrorCode() + response.getErrorMsg());
		}else{
			// A null or empty list skips both storage and unread counting.
			if(response.getListMsgBox() != null && response.getListMsgBox().size() > 0){
				LogUtil.i(TAG, "the msgbox size is ::" + response.getListMsgBox().size());
				final ContentResolver resolver = MyApplication.getInstance().getContentResolver();
				// The insert is called before the count task starts, so the count runs after the
				// new rows have been handed to the resolver.
				ContactsContract.insertAllData(resolver, response.getListMsgBox());
				new AsyncTask<Void, Void, Integer>(){

					@Override
					protected Integer doInBackground(Void... params) {
						ContentResolver contentResolver = MyApplication.getInstance().getApplicationContext().getContentResolver();
						return ContactsContract.statisticsUnreadCount(contentResolver);
					}

					@Override
					protected void onPostExecute(Integer result) {
						LogUtil.i(TAG, "the msg unread result is ::" + result);
						// A notification needs all of: app in background, a previous count (not
						// -1), and a positive result that differs from it. Example: previous 3,
						// new 5 notifies; previous -1 (first poll) only records 5; previous 5, new
						// 5 does nothing; previous 5, new 2 also notifies, since only inequality
						// is checked.
						if(PollingUtil.isApplicationBroughtToBackground(MyApplication.getInstance().getApplicationContext()) && count != -1 && result > 0){
							if(count != result){
								LogUtil.i(TAG, "show noti");
								if(mService!=null)
								mService.showNotification();
							}
						}
						
						// Updated on every poll, including foreground ones, so messages already
						// counted do not notify later when the app goes to the background.
						count = result;
					}
					
				}.execute();
			}
		}
	}

	@Override
	public boolean onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		// 1001 logs the message passed in, 500 logs the generic server-error string, and any other
		// number is silent.
		if(errorNo == 1001){
			LogUtil.i(TAG, errorNo + strMsg);
		}else if(errorNo == 500){
			LogUtil.i(TAG, errorNo + UIUtils.getString(R.string.server_error));
		}
		
		return true;
	}

	@Override
	public boolean onLoading(String apiName, long count, long current,
			boolean isUploading) {
		return false;
	}

}
