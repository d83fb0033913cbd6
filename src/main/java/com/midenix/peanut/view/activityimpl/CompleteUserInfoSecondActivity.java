/*
 * Collects the user's residential address, birthday, education level and friendship purpose
 * through four pop-up dialogs, then hands the result to CompleteUserInfoSecondPressenter. Each
 * dialog reports its choice through the UserInfoDialogListener callbacks. Each callback writes the
 * display text into a TextView and stores the value twice: once in the lazily created
 * CompleteUserInfoRequest and once in the application-wide user object. Text watchers on the four
 * TextViews re-check all of them after any change, so the complete button is clickable only while
 * every field shows text. Pressing it disables the button and asks the presenter to submit.
 * getUserInfo, showToast, moveToNext and setComBtnClickable form the view interface handed to the
 * presenter.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.library.ThirdUserInfo;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.request.CompleteUserInfoRequest;
import com.midenix.peanut.presenter.CompleteUserInfoSecondPressenter;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ICompleteUserInfoSecondView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDegreeDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;
import com.midenix.peanut.view.custome.UserInfoPurposeDialog;

public class CompleteUserInfoSecondActivity extends BaseActivity implements View.OnClickListener, UserInfoDialogListener,
        ICompleteUserInfoSecondView {

    private RelativeLayout mUserAddress;

    private RelativeLayout mUserBirthday;

    private RelativeLayout mUserDegree;

    private RelativeLayout mUserPurpose;

    private TextView mUserAddressTv;

    private TextView mUserBirthdayTv;

    private TextView mUserDegreeTv;

    private TextView mUserPurposeTv;

    private ResidentialAddressDialog mResidentialAddressDialog;

    private UserInfoBirthdayDialog mUserInfoBirthDayDialog;

    private UserInfoDegreeDialog mUserInfoDegreeDialog;

    private UserInfoPurposeDialog mUserInfoPurposeDialog;

    private Button mCompleteFBtn;

    private TextView mLeftTv;

    /**
     * Created on the first getUserInfo call; every select callback fills it through getUserInfo,
     * so it always exists once any choice has been made.
     */
    private CompleteUserInfoRequest mUserInfoRequest;

    /**
     * Read from the "user_sex" intent extra, with -1 meaning the extra was absent; getUserInfo
     * copies it into the request only when it is not -1.
     */
    private int sex;

    private CompleteUserInfoSecondPressenter mPresenter;

    /**
     * Background view shown behind the dialogs
     */
    private View mEmptyView;

    /**
     * Parcelable extra "KEY_THIRDPARTY_USERINFO"; null when the launching intent does not carry
     * it.
     */
    private ThirdUserInfo mThirdPartUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_user_info_second_activity);
        // Views and dialogs must exist before the presenter is built around this view; onClick
        // checks mPresenter for null in case a tap lands first.
        initView();
        mPresenter = new CompleteUserInfoSecondPressenter(this);
        resolveThirdPartUserInfo();
    }

    private void resolveThirdPartUserInfo() {
        mThirdPartUserInfo = getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");
        if (mThirdPartUserInfo != null) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location starts on every resume and stops in onPause.
        startLocation();//开始定位
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeLocation();//关闭定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is also closed here, so it is stopped even on a teardown path that calls
        // closeLocation again after onPause.
        closeLocation();//关闭定位
    }

    private void initView() {
        mUserAddress = (RelativeLayout) findViewById(R.id.user_residential_address);
        mUserBirthday = (RelativeLayout) findViewById(R.id.user_birthday);
        mUserDegree = (RelativeLayout) findViewById(R.id.user_degree);
        mUserPurpose = (RelativeLayout) findViewById(R.id.user_making_friends_purpose);

        mUserAddressTv = (TextView) findViewById(R.id.user_residential_address_tv);
        mUserBirthdayTv = (TextView) findViewById(R.id.user_birthday_tv);
        mUserDegreeTv = (TextView) findViewById(R.id.user_degree_tv);
        mUserPurposeTv = (TextView) findViewById(R.id.user_making_friends_purpose_tv);

        mCompleteFBtn = (Button) findViewById(R.id.common_btn);
        mCompleteFBtn.setText(R.string.complete_text);
        mLeftTv = (TextView) findViewById(R.id.top_bar_left_text);
        mLeftTv.setText(R.string.complete_info_top_bar_title_2);

        //点击DIalog显示背景
        mEmptyView = findViewById(R.id.complete_user_info_empty_view);

        //地址
        mResidentialAddressDialog = new ResidentialAddressDialog(this);
        //生日
        mUserInfoBirthDayDialog = new UserInfoBirthdayDialog(this);
        //学历
        mUserInfoDegreeDialog = new UserInfoDegreeDialog(this);
        //交友目的
        mUserInfoPurposeDialog = new UserInfoPurposeDialog(this);
        //获取性别参数
        sex = getIntent().getIntExtra("user_sex", -1);

        // Listeners are attached only after every view and dialog field above has been assigned,
        // since initEvents dereferences them all.
        initEvents();
    }

    private void initEvents() {
        mUserAddress.setOnClickListener(this);
        mUserBirthday.setOnClickListener(this);
        mUserDegree.setOnClickListener(this);
        mUserPurpose.setOnClickListener(this);
        mCompleteFBtn.setOnClickListener(this);
        // The button starts disabled; only setBtnClickable or setComBtnClickable turns it on.
        mCompleteFBtn.setClickable(false);

        mResidentialAddressDialog.setListener(this);
        mUserInfoBirthDayDialog.setListener(this);
        mUserInfoDegreeDialog.setListener(this);
        mUserInfoPurposeDialog.setListener(this);

        // Each watcher re-checks all four fields, so changing any one of them re-evaluates the
        // button.
        mUserAddressTv.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnClickable();
            }
        });
        mUserBirthdayTv.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnClickable();
            }
        });
        mUserDegreeTv.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnClickable();
            }
        });
        mUserPurposeTv.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnClickable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                if (mPresenter != null) {
                    // The button is disabled before submitting so repeated taps cannot start a
                    // second request; setComBtnClickable is the way to turn it back on.
                    setClickableFalse();
                    mPresenter.completeUserInfo();
                }
                break;
            case R.id.user_residential_address:
                // Each dialog is shown over mEmptyView; the choice comes back through the listener
                // registered in initEvents.
                mResidentialAddressDialog.show(mEmptyView);
                break;
            case R.id.user_birthday:
                mUserInfoBirthDayDialog.show(mEmptyView);
                break;
            case R.id.user_degree:
                mUserInfoDegreeDialog.show(mEmptyView);
                break;
            case R.id.user_making_friends_purpose:
                mUserInfoPurposeDialog.show(mEmptyView);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectAddress(IdNamePair province, IdNamePair city) throws IllegalAccessException {
        // Both arguments are checked before anything is written, so a null leaves the text, the
        // request and the global user untouched.
        if (province == null || city == null) {
            throw new IllegalAccessException("the parameter province or city is null");
        }
        // For example, a province named "A" and a city named "B" display as "A-B".
        mUserAddressTv.setText(province.getName() + "-" + city.getName());
        // IdNamePair ids are strings, so they are converted to integers here; a non-numeric id
        // throws NumberFormatException.
        getUserInfo().setProvinceId(Integer.valueOf(province.getId()));
        getUserInfo().setCityId(Integer.valueOf(city.getId()));

        // The same ids are mirrored into the application user so that other screens reading it see
        // the selection.
        MyApplication.getInstance().getUser_2().setProvinceId(Integer.parseInt(province.getId()));
        MyApplication.getInstance().getUser_2().setCityId(Integer.parseInt(city.getId()));
    }

    @Override
    public void selectBirthday(String birthday) {
        mUserBirthdayTv.setText(birthday);
        // The birthday string is stored unchanged in both the request and the global user.
        getUserInfo().setBirthday(birthday);
        MyApplication.getInstance().getUser_2().setBirthday(birthday);
    }

    @Override
    public void selectDegree(int id, String degree) {
        mUserDegreeTv.setText(degree);
        // The id goes into both the request and the global user, while the text view shows only
        // the readable label.
        getUserInfo().setEductionId(id);
        MyApplication.getInstance().getUser_2().setEductionId(id);
    }

    @Override
    public void selectPurpose(int id, String purpose) {
        mUserPurposeTv.setText(purpose);
        getUserInfo().setPurposeId(id);
        MyApplication.getInstance().getUser_2().setPurposeId(id);
    }

    /**
     * The button is enabled only when all four TextViews hold non-empty text; any empty field
     * switches it back to the disabled look.
     */
    protected void setBtnClickable() {
        if (!StringUtil.isEmpty(mUserAddressTv.getText().toString())
                && !StringUtil.isEmpty(mUserBirthdayTv.getText().toString())
                && !StringUtil.isEmpty(mUserDegreeTv.getText().toString())
                && !StringUtil.isEmpty(mUserPurposeTv.getText().toString())) {
            setClickableTrue();
        } else {
            setClickableFalse();
        }
    }

    private void setClickableFalse() {
        // This resets the button to its default background and R.color.color_c1e9ec text, and
        // stops it taking clicks.
        mCompleteFBtn.setBackgroundResource(R.drawable.sign_in_btn_bg);
        mCompleteFBtn.setTextColor(getResources().getColor(R.color.color_c1e9ec));
        mCompleteFBtn.setClickable(false);
    }

    private void setClickableTrue() {
        // The selected background and white text mark the enabled state.
        mCompleteFBtn.setBackgroundResource(R.drawable.sign_in_btn_selected_bg);
        mCompleteFBtn.setTextColor(Color.WHITE);
        mCompleteFBtn.setClickable(true);
    }

    @Override
    public CompleteUserInfoRequest getUserInfo() {
        if (mUserInfoRequest == null) {
            mUserInfoRequest = new CompleteUserInfoRequest();
        }
        // The sex value is reapplied on every call, so the returned request always carries it
        // whenever the intent supplied one.
        if (sex != -1) { //获取性别参数
            mUserInfoRequest.setSex(sex);
        }
        return mUserInfoRequest;
    }

    @Override
    public void showToast(String string) {
        ToolsUtil.showToast(this, string);
    }

    @Override
    public void moveToNext() {
        // The activity finishes after starting HomeActivity, so Back does not return to this form.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void setComBtnClickable() {
        // The null check covers a call that arrives before initView has assigned the button.
        if (mCompleteFBtn != null) {
            setClickableTrue();
        }
    }

}
