/*
 * Compares how the current user and the viewed user answered one question, or forwards to
 * QAActivity when the user still has to answer. onCreate shows a progress dialog and requests the
 * question by id for the viewed user through QAPresenter. refreshOnGetQAById either fills the
 * comparison view (type 2) or opens QAActivity with the returned question (type 1), keeping the
 * dialog up for at least 1.8 s. Skip requests the viewed user's next question, guarded by
 * processing, and turnToQA passes the result to QAActivity. Commit opens a chat with the viewed
 * user.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.QAPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IQAView;
import com.midenix.peanut.view.widget.NavigationBar;

public class QAResultctivity extends BaseActivity implements View.OnClickListener, IQAView {
    private TextView mCommitTV;
    /**
     * Read from the intent, then replaced by the type 2 response before setData runs.
     */
    CommonQAView mCommonQaView;
    private TextView mHerAnswerTV;
    private SimpleDraweeView mHerUserIcon;
    ImageView mLastCheckIV;
    private String mLookUserIcon;
    private String mLookUserId;
    private String mLookUserNickname;
    private TextView mMyAnswerTV;
    private SimpleDraweeView mMyUserIcon;
    QAPresenter mPresenter;
    private TextView mQuestionTV;
    /**
     * Time the by-id request was sent, used for the minimum dialog time.
     */
    private long startTime;
    /**
     * Set on skip and cleared only by the two user-question callbacks, so repeated taps send one
     * request while one is pending.
     */
    volatile boolean processing=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qa_result);
        Intent intent = getIntent();
        String questionId = intent.getStringExtra("KEY_QUESTION_ID");
        mLookUserIcon = intent.getStringExtra("KEY_LOOKUSERICON");
        mLookUserNickname = intent.getStringExtra("KEY_LOOKUSER_NICKNAME");
        mLookUserId = intent.getStringExtra("KEY_LOOKUSERID");
        mCommonQaView = intent.getParcelableExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW");

        initView();
        mPresenter = new QAPresenter(this);
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        startTime=System.currentTimeMillis();
        // 60 dp, converted to pixels, is passed for both size arguments.
        mPresenter.getQAById(mLookUserId, questionId, UIUtils.dip2px(60), UIUtils.dip2px(60));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.a_qa_skip:
                if(!processing){
                    mPresenter.getUserQuestion(mLookUserId);
                }
                processing=true;

                break;
            case R.id.a_qa_commit:
                // Opens a chat using the viewed user's id, icon and nickname taken from the
                // intent.
                ToolsUtil.startHxChatActivity(this,mLookUserId,mLookUserIcon,mLookUserNickname);

                break;
        }

    }

    /**
     * Fills the question and both answers, and loads an icon only when its string passes isUrl.
     * The user's own answer is coloured 93a0ab when its answer id equals the viewed user's answer
     * id, and ff695b otherwise, including when the id is null.
     */
    private void setData() {
        mQuestionTV.setText(mCommonQaView.getQuestionContent());
        mHerAnswerTV.setText(mCommonQaView.getLookUserAnswerContent());
        mMyAnswerTV.setText(mCommonQaView.getAnswerContent());
        if (StringUtil.isUrl(mCommonQaView.getUserIcon()))
            mMyUserIcon.setImageURI(Uri.parse(mCommonQaView.getUserIcon()));
        if (StringUtil.isUrl(mCommonQaView.getLookUserIcon()))
            mHerUserIcon.setImageURI(Uri.parse(mCommonQaView.getLookUserIcon()));
        if (mCommonQaView.getAnswerId() != null
                && mCommonQaView.getAnswerId().equals(mCommonQaView.getLookUserAnswerId()))

            mMyAnswerTV.setTextColor(UIUtils.getColor(R.color.color_93a0ab));
        else
            mMyAnswerTV.setTextColor(UIUtils.getColor(R.color.color_ff695b));

    }

    private void initView() {
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);

        mCommitTV = (TextView) findViewById(R.id.a_qa_commit);
        mCommitTV.setOnClickListener(this);
        findViewById(R.id.a_qa_skip).setOnClickListener(this);

        mQuestionTV = (TextView) findViewById(R.id.item_space_qa_header_question_content);
        mHerAnswerTV = (TextView) findViewById(R.id.item_space_common_qa_her_text);
        mMyAnswerTV = (TextView) findViewById(R.id.item_space_common_qa_me_text);
        mHerUserIcon = (SimpleDraweeView) findViewById(R.id.item_space_common_qa_hericon);
        mMyUserIcon = (SimpleDraweeView) findViewById(R.id.item_space_common_qa_meicon);

    }

    @Override
    public void refreshOGetRamdonQA(QaView qaView) {

    }

    @Override
    public void onAnswerSuccess() {

    }

    @Override
    public void onAnswerFail() {
        LogUtil.e(TAG,"onAnswerFail");
    }

    @Override
    public void onAnswerArredy() {

    }

    @Override
    public void onAnswerServerError() {
        LogUtil.e(TAG,"onAnswerServerError");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onSendMsgSuccess() {
        UIUtils.showToastSafe("发送成功");

    }

    public void onSendMsgFail() {
        UIUtils.showToastSafe("发送失败！");

    }

    @Override
    public void refreshOnGetUserQuestion(QaView qaView) {
        DialogUtils.closeProgressFragment();
        processing=false;
        turnToQA(qaView);
    }

    @Override
    public void onGetUserQuestionServerError() {
        processing=false;
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("服务故障");
    }
    /**
     * With a question, it sends type 3 and the same question under both parcel keys, so QAActivity
     * treats it as a common question and its success path returns to this screen. With null, it
     * sends only KEY_LOOKUSERID_TEMP, so QAActivity fetches random questions and its gameOver uses
     * that id. It then finishes with a scale animation.
     */
    void turnToQA(QaView qaView){
        Intent intent = new Intent(getApplicationContext(), QAActivity.class);
        if(qaView!=null) {
            intent.putExtra("KEY_LOOKUSERID", mLookUserId);
            intent.putExtra("KEY_LOOKUSERICON", mLookUserIcon);
            intent.putExtra("KEY_LOOKUSER_NICKNAME", mLookUserNickname);
            intent.putExtra("KEY_QUESTION_TYPE", 3);
            intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", qaView);
            intent.putExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW", qaView);
        }else{
            intent.putExtra("KEY_LOOKUSERID_TEMP", mLookUserId);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
        finish();
    }
    @Override
    public void refreshOnGetQAById(final GetQAByIdResponse response) {
        if(response!=null){
            if(response.getType()==1) {//1返回qaView
                if(response.getQaView()!=null) {
                    // If the response arrives after 500 ms, the switch is delayed another 1300 ms.
                    // After 2000 ms it happens at once.
                    long intervel=System.currentTimeMillis()-startTime;
                    // keep the progress dialog up for at least 1.8s
                    if(intervel<1800L){
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeProgressFragment();
                                turnToQA(response.getQaView());
                            }
                        }, 1800L-intervel);
                    }else{
                        DialogUtils.closeProgressFragment();
                        turnToQA(response.getQaView());
                    }
                }else{
                    // A type 1 response with no question only closes the dialog and leaves the
                    // screen unfilled.
                    DialogUtils.closeProgressFragment();
                }
            }else if(response.getType()==2){//2返回commonqaview
                DialogUtils.closeProgressFragment();
                // The type 2 comparison data replaces the intent copy, and the views are filled
                // only if it is present.
                mCommonQaView=response.getCommonQAView();
                if(mCommonQaView!=null){
                    setData();
                }
            }
        }
    }

    @Override
    public void onGetQaByIdServerError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("服务故障");
    }

    @Override
    public void onGetRamdonQAFail() {

    }

    @Override
    public void onAnswerArredyOr() {
        // This callback also forwards to QAActivity, with no question.
        DialogUtils.closeProgressFragment();
        turnToQA(null);
    }

    @Override
    public void onGetRamdonQAEnd() {

    }
}
