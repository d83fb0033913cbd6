/*
 * Shows recent visitors in a grid whose adapter RecentVisitorPresenter supplies through
 * setAdapter. onCreate requests the list with the unread count from the intent and watches the
 * visitor insert-all URI, so a change there makes the presenter reload from the database. Every
 * pause updates the visitor status in the background, and the observer is removed in onDestroy.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.RecentVisitorListAdapter;
import com.midenix.peanut.dao.VisitorContract;
import com.midenix.peanut.presenter.RecentVisitorPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IRecentVisitorView;
import com.midenix.peanut.view.widget.NavigationBar;

public class RecentVisitorActivity extends BaseActivity implements IRecentVisitorView,View.OnClickListener {
    private RecentVisitorPresenter mPresenter;
    private int unReadCount;
    private GridView mGridView;
    private LinearLayout mTopLeftBtn;

    /**
     * The Handler is built during construction on the main thread, so onChange runs there. The
     * null check covers changes that arrive before the presenter is created in onCreate.
     */
    private ContentObserver insertAllObserver = new ContentObserver(new Handler()){
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG,"the visitor data changed !!");
            if(mPresenter!=null){
                mPresenter.getVisitorFromDb();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentvisitor);
        initView();
        // Defaults to 0 when the extra is absent.
        unReadCount= getIntent().getIntExtra("unread_count",0);
        Uri uri = Uri.withAppendedPath(VisitorContract.AUTHORITY_URI, "visitor/insert_all_visitor");
        // Passing false means only this exact URI is watched, not its descendants.
        getContentResolver().registerContentObserver(uri,false,insertAllObserver);
        mPresenter =new RecentVisitorPresenter(this);
        mPresenter.getVisitorList(unReadCount);

    }

    private void initView(){
        NavigationBar navigationBar= (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        mGridView= (GridView) findViewById(R.id.recent_visitor_grid);
    }

    @Override
    public void setAdapter(RecentVisitorListAdapter adapter) {
        mGridView.setAdapter(adapter);
    }

    @Override
    public void startRefreshUI() {

    }

    @Override
    public void stopRefreshUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs the status update on a background thread each time the screen pauses.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                VisitorContract.updateVisitorStatus(getContentResolver());
                return null;
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(insertAllObserver);
        super.onDestroy();
    }
}
