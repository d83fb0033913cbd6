/*
 * Collects the profile details a newly registered user must give (nickname, sex, birthday and
 * residence) and submits them through FullInfoPresenter. On first resume the presenter is asked
 * for step-0 data, which comes back through refreshUI to prefill nickname and residence. Birthday
 * and residence are chosen in dialogs that call back selectBirthday and selectAddress; both show
 * the choice and write it to the application's shared user object. Every change to the three text
 * fields, and every sex choice, reruns checkBtn, so the finish button is clickable only when all
 * four values are present. A successful sign-up leads on to the avatar upload screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.library.ThirdUserInfo;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.presenter.FullInfoPresenter;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IFullInfoView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;

/**
 * 注册完成的信息流程
 */
public class FullInfoActivity extends BaseActivity implements View.OnClickListener,UserInfoDialogListener, IFullInfoView {
    /**
     * Sex codes sent to the presenter. The sex field stays -1 until a sex button is tapped, and -1
     * keeps the finish button disabled.
     */
    private static final int MAN = 0;
    private static final int GIRL = 1;
    private int sex = -1;
    private Button mBtn;
    private View man;
    private View girl;
    private RelativeLayout mBirthdayLayout;
    private UserInfoBirthdayDialog mUserInfoBirthDayDialog;
    private RelativeLayout mResidenceLayout;
    private ResidentialAddressDialog mResidentialAddressDialog;
    private TextView mBirthDay;
    private TextView mResidence;
    private EditText mNickName;
    private View mEmptyView;
    private FullInfoPresenter mPresenter;
    private ThirdUserInfo mThirdUserInfo;
    /**
     * Set by refreshUI, so onResume asks for step-0 data only until one response has arrived.
     */
    private boolean mStep0Loaded;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_info);
        mPresenter = new FullInfoPresenter(this);
        // getParcelableExtra returns null when the extra is absent. onClick then sends an empty
        // uid.
        mThirdUserInfo = getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");
        initView();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads until the first refreshUI; later returns keep what the user typed or picked.
        if (mPresenter != null && !mStep0Loaded)
            mPresenter.getStep0Data();
    }

    private void initView() {
        mNickName = (EditText) findViewById(R.id.complete_user_info_nickname);
        mBirthDay = (TextView) findViewById(R.id.user_birthday_tv);
        mResidence = (TextView) findViewById(R.id.user_residential_address_tv);
        man = findViewById(R.id.complete_user_info_man_btn);
        girl = findViewById(R.id.complete_user_info_girl_btn);
        mBtn = (Button) findViewById(R.id.common_btn);
        mResidenceLayout = (RelativeLayout) findViewById(R.id.user_residential_address);
        mBirthdayLayout = (RelativeLayout) findViewById(R.id.user_birthday);
        // Both dialogs are built once here and reused for every tap. initEvents registers this
        // activity as their listener.
        mResidentialAddressDialog = new ResidentialAddressDialog(this);
        mUserInfoBirthDayDialog = new UserInfoBirthdayDialog(this);
        mEmptyView = findViewById(R.id.complete_user_info_empty_view);
        mBtn.setText("完成注册");
    }

    private void initEvents() {
        mResidenceLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mResidentialAddressDialog.setListener(this);
        mUserInfoBirthDayDialog.setListener(this);
        mBtn.setOnClickListener(this);
        girl.setOnClickListener(this);
        man.setOnClickListener(this);
        // Each watcher passes the current sex field, so typing re-evaluates the button without
        // changing the selection.
        mNickName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn(sex);
            }
        });

        mResidence.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn(sex);
            }
        });

        mBirthDay.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn(sex);
            }
        });
        // Runs once at start with sex still -1, so the button starts disabled.
        checkBtn(sex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                if (mPresenter != null){
                    String uid = "";
                    if(mThirdUserInfo != null){
                        uid = mThirdUserInfo.getUid();
                    }
                    // Residence is not an argument here; its province and city ids reach only the
                    // shared user object in selectAddress. The birthday is sent as the text shown
                    // on screen.
                    mPresenter.Sigin(mNickName.getText().toString(),sex,mBirthDay.getText().toString(), uid);
                }
                break;
            case R.id.user_residential_address:
                if(mResidentialAddressDialog != null) {
                    // Hides the soft keyboard from the nickname field before the dialog opens, so
                    // the keyboard does not cover the picker.
                    KeyBoardUtil.closeKeybord(mNickName, this);
                    mResidentialAddressDialog.show(mEmptyView);
                }
                break;
            case R.id.user_birthday:
                if(mUserInfoBirthDayDialog != null) {
                    KeyBoardUtil.closeKeybord(mNickName, this);
                    mUserInfoBirthDayDialog.show(mEmptyView);
                }
                break;
            case R.id.complete_user_info_girl_btn:
                selectSex(GIRL);
                break;
            case R.id.complete_user_info_man_btn:
                selectSex(MAN);
                break;
        }
    }

    /**
     * 选择sex更新状态
     * @param sex
     */

    private void selectSex(int sex) {
        // Exactly one button gets a selected background and the other is reset to the neutral one.
        // Tapping the already selected button just reapplies the same state.
        if (sex == MAN) {
            selectMain(true);
            selectGirl(false);
            this.sex = MAN;
        } else {
            selectMain(false);
            selectGirl(true);
            this.sex = GIRL;
        }
        checkBtn(this.sex);
    }

    private void selectGirl(boolean selected) {
        if (selected)
            girl.setBackgroundResource(R.drawable.girl_btn_sel_bg);
        else
            girl.setBackgroundResource(R.drawable.sex_btn_nor_bg);
    }

    private void selectMain(boolean selected) {
        if (selected)
            man.setBackgroundResource(R.drawable.man_btn_sel_bg);
        else
            man.setBackgroundResource(R.drawable.sex_btn_nor_bg);
    }

    @Override
    public void selectAddress(IdNamePair p,IdNamePair c) throws IllegalAccessException {
        // Both picks are needed; if either is null nothing changes. The text joins the names with
        // a dash, e.g. names A and B give "A-B". The ids are strings parsed to int, so a
        // non-numeric id makes parseInt throw NumberFormatException.
        if (p != null && c != null) {
            mResidence.setText(p.getName() + "-" + c.getName());
            MyApplication.getInstance().getUser_2().setProvinceId(Integer.parseInt(p.getId()));
            MyApplication.getInstance().getUser_2().setCityId(Integer.parseInt(c.getId()));
        }
    }

    @Override
    public void selectBirthday(String birthDay) {
        // Setting the text fires the birthday watcher, which reruns checkBtn.
        mBirthDay.setText(birthDay);
        MyApplication.getInstance().getUser_2().setBirthday(birthDay);
    }

    /**
     * No degree or purpose is collected on this screen, so these two callbacks do nothing.
     */
    @Override
    public void selectDegree(int degree, String s) {

    }

    @Override
    public void selectPurpose(int purpose, String s) {

    }

    private void checkBtn(int sex) {
        // The nickname is trimmed, so spaces alone count as empty; residence and birthday are
        // checked as shown. Any missing value gives the disabled background and tint and makes the
        // button ignore taps.
        if (sex == -1 || StringUtil.isEmpty(mNickName.getText().toString().trim())
                || StringUtil.isEmpty(mResidence.getText().toString()) || StringUtil.isEmpty(mBirthDay.getText().toString())) {
            //enabled
            setClickableTrue(R.drawable.sign_in_btn_bg, getResources().getColor(R.color.color_c1e9ec), false);
        } else {
            //can click
            setClickableTrue(R.drawable.tab1_fragment_empty_btn_bg_selector, -1, true);
        }
    }

    /**
     * Applies background, text color and clickability together, so the look always matches whether
     * taps are taken.
     */
    private void setClickableTrue(int bgResId, int color, boolean clickable) {
        mBtn.setBackgroundResource(bgResId);
        mBtn.setTextColor(color);
        mBtn.setClickable(clickable);
    }

    @Override
    public void refreshUI(Step0Reponse step0) {
            // Set first, so a later onResume will not reload and overwrite what the user has since
            // changed.
            mStep0Loaded = true;
            if (mNickName != null) {
                // This setText fires the nickname watcher, which rechecks the button.
                mNickName.setText(step0.getNickName());
            }
            if (mResidentialAddressDialog != null) {
                // The dialog maps the returned province and city ids to display text. The birthday
                // is not prefilled, so the button stays disabled until one is picked.
                String str = mResidentialAddressDialog.getStringById(step0.getProvinceId(), step0.getCityId());
                LogUtil.i(TAG, "" + str);
                mResidence.setText(str);
            }
    }

    @Override
    public void moveToIndex() {
        // Finishing removes this screen from the back stack, so going back from the avatar screen
        // does not return here.
        startActivity(new Intent(this,UploadAvatarActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the simple login screen instead of whatever launched this one, and this
        // screen is closed.
        startActivity(new Intent(this,SimpleLoginActivity.class));
        finish();
        super.onBackPressed();
    }
}
