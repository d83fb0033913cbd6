/*
 * Shows recent visitors in a list adapter, either reading cached rows in a background task or
 * requesting page 1 of up to 50 visitors from the server. Both paths replace the adapter contents
 * only when they have data. The view must be a RecentVisitorActivity, since onStart casts it to
 * open a progress dialog that onSuccess and onFailure close.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.RecentVisitorListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.VisitorContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.VisitorMsgView;
import com.midenix.peanut.model.impl.RecentVisitorModelImpl;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IRecentVisitorView;
import com.midenix.peanut.view.activityimpl.RecentVisitorActivity;

import java.util.ArrayList;

public class RecentVisitorPresenter extends Presenter{
	
	private IRecentVisitorView mView;

	private int page = 1;
	
	private int size = 50;
	
	private int width;
	
	private RecentVisitorModelImpl mModel;
	
	private RecentVisitorListAdapter mAdapter;
	
	public RecentVisitorPresenter(IRecentVisitorView view) {
		mModel = new RecentVisitorModelImpl();
		mView = view;
		// Taken from a dimension resource and sent as both the width and the height of the visitor
		// images.
		width = (int)MyApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.d_192);
		mAdapter = new RecentVisitorListAdapter();
		mView.setAdapter(mAdapter);
	}
	
	public void getVisitorFromDb(){
		new AsyncTask<Void, Void, ArrayList<VisitorMsgView>>(){

			@Override
			protected ArrayList<VisitorMsgView> doInBackground(Void... params) {
				ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
				// The cast requires the contract to return an ArrayList.
				return (ArrayList<VisitorMsgView>) VisitorContract.getVistorList(contentResolver);
			}

			@Override
			protected void onPostExecute(ArrayList<VisitorMsgView> result) {
				// A null or empty result leaves the adapter unchanged; this method makes no server
				// request, so that is left to getVisitorList.
				if(result != null && result.size() > 0){
					LogUtil.i(TAG, "the visitors from db size is ::" + result.size());
					mAdapter.clearList();
					mAdapter.addVisitors(result);
				}else{
					LogUtil.i(TAG, "the visitors size from db is 0 and so get from server");
				}
			}
			
		}.execute();
	}
	
	/**
	 * The view must not be null; its unread count goes into the request, which is otherwise the
	 * same as the int overload.
	 */
	public void getVisitorList(MessageInboxView view){
		GetVisitorRequest request = new GetVisitorRequest();
		request.setHeight(width);
		request.setWidth(width);
		request.setSize(size);
		request.setPage(page);
		request.setUnReadCount(view.getUreadCount());
		mModel.getVistorList(request, this);
	}
	
	public void getVisitorList(int unReadCount){
		GetVisitorRequest request = new GetVisitorRequest();
		request.setHeight(width);
		request.setWidth(width);
		request.setSize(size);
		request.setPage(page);
		request.setUnReadCount(unReadCount);
		mModel.getVistorList(request, this);
	}
	
	@Override
	public boolean onStart(String apiName) {
		DialogUtils.showProgressFragment(null, ((RecentVisitorActivity)mView).getSupportFragmentManager());
		// The base class returns false here.
		return super.onStart(apiName);
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		DialogUtils.closeProgressFragment();
		// The visitor list is used only when the base class found no blocking error.
		if(!super.onSuccess(apiName, response)){
			if(apiName == "/msg/getVisitorList.gg" && response instanceof GetVisitorResponse){
				GetVisitorResponse r = (GetVisitorResponse) response;
				handleData(r);
			}
		}
		return true;
	}

	private void handleData(GetVisitorResponse r) {
		// A null list keeps the previous rows and logs the code; an empty non-null list clears the
		// adapter.
		if(r.getVisitorViewList() != null){
			mAdapter.clearList();
			mAdapter.addVisitors(r.getVisitorViewList());
		}else{
			LogUtil.i(TAG, r.getErrorCode() + "::::" + r.getErrorMsg());
		}
	}

	@Override
	public boolean onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		// The dialog closes before the base class shows any failure toast.
		DialogUtils.closeProgressFragment();
		return super.onFailure(apiName, error, errorNo, strMsg);
	}

}
