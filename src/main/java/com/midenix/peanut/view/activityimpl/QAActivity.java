/*
 * Shows one question with tappable answers, lets the user submit one or skip, and loads the next
 * question through QAPresenter, whose results come back through the IQAView callbacks below.
 * Startup reads the viewed user id, a type and up to two parcelled questions from the intent, and
 * asks for a random question when none was passed. Each loaded question builds a fresh answer list
 * that slides into mAnswerContainer, and the previous list is removed 300 ms later. isUserSelf and
 * mCommonQaView decide whether skip and a successful answer fetch a random question, fetch the
 * viewed user's question, or open QAResultctivity. A null or ended random question leads to
 * gameOver, which opens SpaceLevel2Activity and finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.QAAdapter;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.QAPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IQAView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class QAActivity extends BaseActivity implements View.OnClickListener, IQAView, QAAdapter.onAnswerSelectedListener {
    QAPresenter mPresenter;
    private LinearLayout mAnswerContainer;
    /**
     * Commit is only handled while this is false.
     */
    private boolean canSendNote;
    private TextView mCommitTV;
    private QaView mQaView;
    /**
     * Check icon of the most recently tapped answer row. It is reset to the unselected image when
     * another row is tapped, so only one row shows as checked.
     */
    ImageView mLastCheckIV;
    private String mLookUserId;
    private TextView mQuestionTV;
    private int mType;
    /**
     * Answer sent on commit. It is cleared on skip and after a successful answer, and while it is
     * null, commit only shows a toast.
     */
    Answer mSelectedAnswer;
    /**
     * Question taken from the viewed user. When set, it replaces mQaView at startup, and it makes
     * a successful answer open the result screen instead of loading another question.
     */
    private QaView mCommonQaView;
    /**
     * True only when no viewed user id came in the intent, and forced false for type 3 below.
     */
    private boolean isUserSelf;
    final int MAX_QUESTIONS = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qa);

        Intent intent = getIntent();
        mLookUserId = intent.getStringExtra("KEY_LOOKUSERID");
        // Defaults to 1 when the extra is absent.
        mType = intent.getIntExtra("KEY_QUESTION_TYPE", 1);
        mQaView = intent.getParcelableExtra("KEY_PARCELABLE_QUESTION_QAVIEW");
        mCommonQaView = intent.getParcelableExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW");
        isUserSelf = mLookUserId == null;
        // type 3: answering questions while looking at another user
        if (mType != 1 && mType == 3) {
            isUserSelf = false;
        }
        if (isUserSelf) {
        }
        initView();
        mPresenter = new QAPresenter(this);
        // A common question takes priority over the plain one.
        if (mCommonQaView != null)
            mQaView = mCommonQaView;
        // With no question passed, it shows the progress dialog and asks for a random question
        // with "0" as the previous question id. The answer arrives at refreshOGetRamdonQA,
        // onGetRamdonQAFail or onGetRamdonQAEnd.
        if (mQaView == null) {
            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
            mPresenter.getRandomQA("0");
        } else {
            setData();
        }
    }

    /**
     * Builds a new vertical layout of answer rows, skipping null entries, and inserts it into
     * mAnswerContainer at a fixed height of 226 dp. After 300 ms, which matches the animator
     * durations set in initView, it drops the older list.
     */
    private void setData() {
        // The text is cleared first so that a question with empty content does not keep the
        // previous question's text.
        mQuestionTV.setText("");
        if (!StringUtil.isEmpty(mQaView.getQuestionContent())) {
            mQuestionTV.setText(mQaView.getQuestionContent());
        }
        List<Answer> answerList = mQaView.getAnswerList();
        if (answerList != null) {
            LinearLayout layout = new LinearLayout(getApplicationContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutTransition(new LayoutTransition());
            int size = answerList.size();
            for (int i = 0; i < size; i++) {
                if (answerList.get(i) != null) {
                    layout.addView(getAnswerView(answerList.get(i), size, i));
                }
            }
            // The params are captured before the add so the delayed task can reset their width.
            final ViewGroup.LayoutParams layoutParams = mAnswerContainer.getLayoutParams();
            // The index is min(1, childCount). On the first load the container is empty, so the
            // list goes in at 0. On a later load one list is present, so the new one goes in at 1,
            // after it, and the task below removes index 0, leaving only the new list.
            mAnswerContainer.addView(layout, Math.min(1, mAnswerContainer.getChildCount()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(226)));
            mAnswerContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // drop the previous answer list once the new one is in place
                    if (mAnswerContainer.getChildCount() > 1) {
                        mAnswerContainer.removeViewAt(0);
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mAnswerContainer.setLayoutParams(layoutParams);
                    }
                }
            }, 300);
        }
    }

    /**
     * Inflates one answer row. The divider is hidden only on the row whose index is size - 1, for
     * example index 3 of 4, and size here also counts null entries.
     */
    View getAnswerView(final Answer answer, int size, int index) {
        View view = UIUtils.inflate(R.layout.item_a_qa_answer);
        View mLine = view.findViewById(R.id.line);
        if (size - 1 == index) {
            mLine.setVisibility(View.GONE);
        }
        final ImageView mCheckIv = (ImageView) view.findViewById(R.id.item_a_qa_answer_check);
        TextView mAnswerTextTv = (TextView) view.findViewById(R.id.item_a_qa_answer_text);
        if (!StringUtil.isEmpty(answer.getAnswerContent())) {
            mAnswerTextTv.setText(answer.getAnswerContent());
        }
        // Tapping a row records its answer and moves the checked image from the previous row to
        // this one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedAnswer = answer;
                if (mLastCheckIV != null)
                    mLastCheckIV.setImageResource(R.drawable.qaunselect);
                mCheckIv.setImageResource(R.drawable.qaselect);
                mLastCheckIV = mCheckIv;
            }
        });
        return view;
    }

    private void initView() {
        mAnswerContainer = (LinearLayout) findViewById(R.id.a_qa_answer_container);
        // The animators are set inside post() because the container's width is only known after
        // layout and getWidth() returns 0 before it. Appearing runs translationX from the full
        // width to 0, disappearing runs it from 0 to minus the width, and each takes 300 ms.
        final LayoutTransition transition = new LayoutTransition();
        mAnswerContainer.post(new Runnable() {
            @Override
            public void run() {
                transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(QAActivity.this, "translationX", mAnswerContainer.getWidth(), 0).setDuration(300));
                transition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(QAActivity.this, "translationX", 0, -mAnswerContainer.getWidth()).setDuration(300));
            }
        });
        mAnswerContainer.setLayoutTransition(transition);

        mCommitTV = (TextView) findViewById(R.id.a_qa_commit);
        mCommitTV.setOnClickListener(this);
        findViewById(R.id.a_qa_skip).setOnClickListener(this);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        mQuestionTV = (TextView) findViewById(R.id.item_space_qa_header_question_content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.a_qa_skip:
                LogUtil.e(TAG, "a_qa_skip");
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                // Skip has three branches. For the user's own questions it fetches a random
                // question after the current one. For a viewed user with a pending common
                // question, it clears that question and requests the viewed user's question.
                // Otherwise it fetches a random one. A null current question sends "0".
                if (isUserSelf) {
                    mPresenter.getRandomQA(mQaView == null ? "0" : mQaView.getQuestionId());
                } else if (mCommonQaView != null) {
                    mCommonQaView = null;
                    mPresenter.getUserQuestion(mLookUserId);
                } else
                    mPresenter.getRandomQA(mQaView == null ? "0" : mQaView.getQuestionId());
                mSelectedAnswer = null;
                break;
            case R.id.a_qa_commit:
                // Commit needs a selected answer and sends its question, answer, tag and
                // correctness values. The outcome returns through onAnswerSuccess, onAnswerFail,
                // onAnswerArredy or onAnswerServerError.
                if (!canSendNote) {
                    if (mSelectedAnswer == null) {
                        UIUtils.showToastSafe("您还未选择答案");
                        return;
                    }
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    mPresenter.answer(mSelectedAnswer.getQuestionId(), mSelectedAnswer.getAnswerId(), mSelectedAnswer.getTagId(), mSelectedAnswer.getIsCorrect());
                }
                break;
        }

    }

    @Override
    public void refreshOGetRamdonQA(QaView qaView) {
        DialogUtils.closeProgressFragment();
        // A null random question is treated as the end of the questions.
        if (qaView == null) {
            gameOver();
        } else {
            mQaView = qaView;
            setData();
        }
    }

    /**
     * Opens the level screen for the viewed user or for the current user. A KEY_LOOKUSERID_TEMP
     * extra, which QAResultctivity sends when it has no question, overrides both the user id and
     * the self flag.
     */
    void gameOver(){
        Intent intent = new Intent(UIUtils.getContext(), SpaceLevel2Activity.class);

        if (!isUserSelf) {
            intent.putExtra("KEY_USERID", mLookUserId);
        }
        intent.putExtra("KEY_IS_USERSELF", isUserSelf);
        String tUserId = getIntent().getStringExtra("KEY_LOOKUSERID_TEMP");
        if (tUserId != null) {
            intent.putExtra("KEY_USERID", tUserId);
            intent.putExtra("KEY_IS_USERSELF",false);
        }
        intent.putExtra("KEY_FLAG",8196);

        startActivityForResult(intent, 4232);
        finish();
    }

    @Override
    public void onAnswerSuccess() {
        LogUtil.i(TAG, "onAnswerSuccess");
        mSelectedAnswer = null;
        DialogUtils.closeProgressFragment();
        if (isUserSelf) {
            setResult(4359);
            mPresenter.getRandomQA(mQaView.getQuestionId());
            return;
        }
        if (mCommonQaView == null) {
            setResult(4359);
            mPresenter.getRandomQA(mQaView.getQuestionId());
        } else {
            Intent intent = new Intent(getApplicationContext(), QAResultctivity.class);
            intent.putExtra("KEY_QUESTION_ID", mQaView.getQuestionId());
            intent.putExtra("KEY_LOOKUSERID", mLookUserId);
            intent.putExtra("KEY_LOOKUSERICON", getIntent().getStringExtra("KEY_LOOKUSERICON"));
            intent.putExtra("KEY_LOOKUSER_NICKNAME", getIntent().getStringExtra("KEY_LOOKUSER_NICKNAME"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAnswerFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("提交答案失败");
        LogUtil.e(TAG, "onAnswerFail");
    }

    @Override
    public void onAnswerArredy() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("已经回答过了");
        findViewById(R.id.a_qa_skip).performClick();
    }

    @Override
    public void onAnswerServerError() {
        DialogUtils.closeProgressFragment();
        LogUtil.e(TAG, "onAnswerServerError");
        UIUtils.showToastSafe("服务异常");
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
    public void onAnswerSelected(Answer answer) {
        mSelectedAnswer = answer;
    }

    @Override
    public void refreshOnGetUserQuestion(QaView qaView) {
        DialogUtils.closeProgressFragment();
        if (qaView == null) {
            mPresenter.getRandomQA(mQaView.getQuestionId());
        } else {
            DialogUtils.closeProgressFragment();
            mCommonQaView = qaView;
            mQaView = qaView;
            setData();
        }
    }

    @Override
    public void onGetUserQuestionServerError() {
        DialogUtils.closeProgressFragment();
        mPresenter.getRandomQA(mQaView.getQuestionId());
    }

    /**
     * This screen never requests a question by id, so this callback and the next do nothing.
     */
    @Override
    public void refreshOnGetQAById(GetQAByIdResponse response) {

    }

    @Override
    public void onGetQaByIdServerError() {

    }

    @Override
    public void onGetRamdonQAFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("未获取到问题");
    }

    @Override
    public void onAnswerArredyOr() {
        LogUtil.e(TAG, "onAnswerArredyOr");
    }

    @Override
    public void onGetRamdonQAEnd() {
        DialogUtils.closeProgressFragment();
        gameOver();
    }
}
