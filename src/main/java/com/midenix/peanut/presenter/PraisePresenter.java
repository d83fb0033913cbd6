/*
 * Fills a praise list adapter, preferring rows cached in the local praise table and falling back
 * to the server. getData with an inbox loads the cache in a background task: if rows exist they
 * are shown, and when the inbox reports unread items a second request with argument 1 writes the
 * fetched praises into the table; if the cache is empty, a request with argument 0 fills the
 * adapter directly. The constructor attaches the adapter to the view, and that view must be a
 * PraiseActivity because onStart casts it to reach its fragment manager.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.adapter.PraiseListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.model.IPraiseModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.model.impl.PraiseModelImpl;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IPraiseView;
import com.midenix.peanut.view.activityimpl.PraiseActivity;

import java.util.List;

public class PraisePresenter extends Presenter{
	
	private static final String TAG = PraisePresenter.class.getSimpleName();
	
	private PraiseListAdapter mAdapter;
	
	private IPraiseModel mModel;
	
	private IPraiseView mView;
	
	private boolean isInit = false;
	
	private MessageInboxView inbox;
	
	public PraisePresenter(IPraiseView view) {
		mModel = new PraiseModelImpl();
		mView = view;
		mAdapter = new PraiseListAdapter();
		mView.setAdapter(mAdapter);
	}
	
	/**
	 * The inbox is kept so its unread count can be checked after the cache load and reset after a
	 * server response.
	 */
	public void getData(MessageInboxView messageInboxView){
		this.inbox = messageInboxView;
		new MyTask().execute();
	}
	
	/**
	 * Skips the cache; the response comes back to this presenter and replaces the adapter
	 * contents.
	 */
	public void getData(){
		if(mModel!=null)
			mModel.getPraiseFromServer(0, this);
	}
	
	private class MyTask extends AsyncTask<Void, Void, List<UserPraiseView>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<UserPraiseView> doInBackground(Void... params) {
			LogUtil.i(TAG, "get data from table -- praise");
			return mModel.getPraiseFromDb();
		}

		@Override
		protected void onPostExecute(List<UserPraiseView> result) {
			// Cached rows replace whatever the adapter held before.
			if(result!=null && result.size() > 0){
				LogUtil.i(TAG, "the praise from db size is ::" + result.size());
				mAdapter.clearList();
				mAdapter.addAllData(result);
				// Unread praises are fetched only when the cache was non-empty; with an empty
				// cache the full server list is loaded instead.
				if(inbox != null && inbox.getUreadCount() > 0){
					getUnReadPraise();
				}
			}else{
				LogUtil.i(TAG, "the db praise is null so get data fome server");
				mModel.getPraiseFromServer(0, PraisePresenter.this);
				isInit = true;
			}
		}
		
	}

	@Override
	public boolean onStart(String apiName) {
		mView.startRefreshUI();
		// Throws ClassCastException if the view is not a PraiseActivity.
		DialogUtils.showProgressFragment(null, ((PraiseActivity)mView).getSupportFragmentManager());
		return false;
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		mView.stopRefreshUI();
		DialogUtils.closeProgressFragment();
		// The base class returns false when it found no blocking error; only then is the data
		// used.
		if(!super.onSuccess(apiName, response)){
			if(apiName == "/msg/getPraiseList.gg" && response != null && response instanceof GetPraiseResponse){
				GetPraiseResponse r = (GetPraiseResponse) response;
				handleData(r);
			}
		}
		return true;
	}
	
	
	
	@Override
	public boolean onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		DialogUtils.closeProgressFragment();
		return super.onFailure(apiName, error, errorNo, strMsg);
	}

	private void handleData(GetPraiseResponse r) {
		// -25 shows the server message and leaves the adapter as it was.
		if(r.getErrorCode() == -25){
			mView.showToast(r.getErrorMsg());
		}else{
			mAdapter.clearList();
			mAdapter.addAllData(r.getPraiseViewList());
		}
		// Reset after every handled response, the -25 case included, so a later getData with the
		// same inbox does not fetch unread praises again.
		if(inbox != null){
			inbox.setUreadCount(0);
		}
	}

	@Override
	void showToast(String msg) {
		mView.showToast(msg);
	}
	
	/**
	 * Uses its own anonymous callback, so it shows no progress dialog and its results go into the
	 * praise table, not the adapter.
	 */
	public void getUnReadPraise(){
		if(inbox != null){
			LogUtil.i(TAG, "the unread praise size is ::" + inbox.getUreadCount());
			if(mModel != null){
				mModel.getPraiseFromServer(1, new Presenter(){

					@Override
					public boolean onStart(String apiName) {
						mView.startRefreshUI();
						return true;
					}

					@Override
					public boolean onSuccess(String apiName, Object response) {
						mView.stopRefreshUI();
						if(!super.onSuccess(apiName, response)){
							if(apiName == "/msg/getPraiseList.gg" && response != null && response instanceof GetPraiseResponse){
								final GetPraiseResponse reponse = (GetPraiseResponse) response;
								// A -25 response stores nothing.
								if(reponse.getErrorCode() == -25){
								}else{
									new AsyncTask<Void, Void, Void>(){

										@Override
										protected Void doInBackground(
												Void... params) {
											// The insert runs in doInBackground, off the main
											// thread.
											final ContentResolver resolver = MyApplication.getInstance().getContentResolver();
											PraiseContract.insertAllData(resolver, reponse.getPraiseViewList());
											return null;
										}
										
									}.execute();
								}
							}
						}
						return true;
					}

					@Override
					public boolean onFailure(String apiName, Throwable error,
							int errorNo, String strMsg) {
						mView.stopRefreshUI();
						// Base failure handling still shows its toasts; the refresh UI is stopped
						// whatever the error number.
						if(!super.onFailure(apiName, error, errorNo, strMsg)){
							
						}
						return true;
					}
					
				});
			}
		}
	}

}
