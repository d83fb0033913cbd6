/*
 * Shows the current user's rating records in a list whose adapter is built by GradeRecordPresenter
 * and handed back through setAdapter. onCreate finds the views before it creates the presenter and
 * asks for the scores, so the list and title exist when setAdapter is called. Tapping a record
 * opens that user's space page.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GradeListAdapter;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.presenter.GradeRecordPresenter;
import com.midenix.peanut.view.IGradeRecordView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 我的评分记录
 */

public class GradeRecordActivity extends BaseActivity implements View.OnClickListener,IGradeRecordView {

    private NavigationBar mNavigationBar;
    private ListView expl;
    private GradeRecordPresenter mPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_record);
        initView();
        mPresenter = new GradeRecordPresenter(this);
        mPresenter.getMyScore();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        expl = (ListView) findViewById(R.id.grade_record_el);
        expl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter set in setAdapter; a null item is ignored.
                ScoreView score = (ScoreView)expl.getAdapter().getItem(position);
                if(score != null){
                    //去他的主页
                    Intent intent = new Intent(GradeRecordActivity.this,HerSpaceActivity.class);
                    intent.putExtra("KEY_USERID", score.getUserId());
                    startActivity(intent);
                }
            }

            
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * Width and height both return 514 (184 + 330), so the reported size is square.
     */
    @Override
    public int getWidth() {
        return 184 + 330;
    }

    @Override
    public int getHeight() {
        return 184 + 330;
    }

    @Override
    public void setAdapter(GradeListAdapter mAdapter) {
        // The title shows the record count; for example, 5 items give 我的评分记录(5).
        mNavigationBar.setTitle("我的评分记录(" + mAdapter.getCount() + ")");
        expl.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
