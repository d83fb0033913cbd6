/*
 * Edits the signed-in user's profile: avatar, life photos, tags, and a set of fields chosen in
 * dialogs or other screens. refreshUserInfo fills the screen from the UserView the presenter finds
 * and turns the shown names back into the numeric ids the update call needs. Each picker callback
 * then overwrites one id and its label and sets isChanged. The save button sends all ids together
 * through ZiliaoPresenter.updateUserInfo only when isChanged is set, and otherwise just closes.
 * Avatar upload, photos, tags and the about-me text are handled by their own screens or uploads;
 * onActivityResult only refreshes the screen and marks the result as changed for them.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SpacePhotoRecycleViewAdapter;
import com.midenix.peanut.adapter.UserTagAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.bean.Area;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.ZiliaoPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceZiliaoView;
import com.midenix.peanut.view.IZiliaoView;
import com.midenix.peanut.view.custome.PickerViewCommonDialog;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDegreeDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;
import com.midenix.peanut.view.custome.UserInfoFigureDialog;
import com.midenix.peanut.view.custome.UserInfoPurposeDialog;
import com.midenix.peanut.view.widget.NavigationBar;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料: 头像, 照片, 标签, 昵称, 关于我, 所在地, 生日, 学历, 交友目的, 家乡, 身材, 身高, 行业, 收入, 民族.
 * 昵称和关于我走SpaceEditTextActivity(8199/8198), 其余在弹框里选, 保存时一起提交.
 * action_from 1 表示从拦截页进来. 资料有改动时返回 4358.
 */
public class ZiLiaoActivity extends BaseActivity implements IZiliaoView, ISpaceZiliaoView, View.OnClickListener,
        UserInfoDialogListener, UserInfoFigureDialog.FigureListener {

    private NavigationBar mNavigationBar;
    private SimpleDraweeView mUserIcon;
    private RecyclerView mPhotoRecyclerView;
    private GridView mTagGridView;
    private TextView mNickNameTV, mSignTV, mAreaTV, mBirthdayTV, mEducationTV, mPurposeTV, mHomeTownTV,
            mFigureTV, mHeightTV, mIndustryTV, mIncomeTV, mNationTV;
    //弹框的锚点
    private View mEmptyView;

    private ZiliaoPresenter mPresenter;
    private UserView mUserView;
    /**
     * The dialogs are built once in initView and reused each time their row is tapped.
     */
    private ResidentialAddressDialog mAddressDialog;
    private UserInfoBirthdayDialog mBirthdayDialog;
    private UserInfoDegreeDialog mDegreeDialog;
    private UserInfoPurposeDialog mPurposeDialog;
    private UserInfoFigureDialog mFigureDialog;
    //地址弹框选的是家乡还是所在地
    private boolean isHomeTown;

    //提交的资料
    private String mNickName;
    private String mBirthday;
    /**
     * An id stays 0 when the current value could not be matched; see getIdByName and getAreaIds.
     */
    private int mProvinceId, mCityId, mEductionId, mPurposeId, mHomeTownPID, mHomeTownCID, mIndustryId, mIncomeId,
            mFigureId, mHeight, mNationId;
    /**
     * Value of action_from, -1 when absent; it is passed through unchanged to updateUserInfo.
     */
    private int mFrom;
    /**
     * Set by any picker or by the nickname screen; decides whether save sends a request or just
     * finishes.
     */
    private boolean isChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao);
        mFrom = getIntent().getIntExtra("action_from", -1);
        initView();
        mPresenter = new ZiliaoPresenter(this);
        // The screen is filled only when the presenter calls refreshUserInfo; until then mUserView
        // is null.
        mPresenter.findUserView();
    }

    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        mUserIcon = (SimpleDraweeView) findViewById(R.id.a_ziliao_icon);
        mPhotoRecyclerView = (RecyclerView) findViewById(R.id.a_ziliao_photos);
        // Photos scroll horizontally in a single row.
        mPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTagGridView = (GridView) findViewById(R.id.a_ziliao_tags);
        mNickNameTV = (TextView) findViewById(R.id.a_ziliao_nickname_tv);
        mSignTV = (TextView) findViewById(R.id.a_ziliao_sign_tv);
        mAreaTV = (TextView) findViewById(R.id.a_ziliao_area_tv);
        mBirthdayTV = (TextView) findViewById(R.id.a_ziliao_birthday_tv);
        mEducationTV = (TextView) findViewById(R.id.a_ziliao_education_tv);
        mPurposeTV = (TextView) findViewById(R.id.a_ziliao_purpose_tv);
        mHomeTownTV = (TextView) findViewById(R.id.a_ziliao_hometown_tv);
        mFigureTV = (TextView) findViewById(R.id.a_ziliao_figure_tv);
        mHeightTV = (TextView) findViewById(R.id.a_ziliao_height_tv);
        mIndustryTV = (TextView) findViewById(R.id.a_ziliao_industry_tv);
        mIncomeTV = (TextView) findViewById(R.id.a_ziliao_income_tv);
        mNationTV = (TextView) findViewById(R.id.a_ziliao_nation_tv);
        mEmptyView = findViewById(R.id.a_ziliao_empty_view);

        mUserIcon.setOnClickListener(this);
        findViewById(R.id.a_ziliao_tags_ll).setOnClickListener(this);
        // All twelve field rows share this activity's onClick, which switches on the row id.
        int[] rows = {R.id.a_ziliao_nickname, R.id.a_ziliao_sign, R.id.a_ziliao_area, R.id.a_ziliao_birthday,
                R.id.a_ziliao_education, R.id.a_ziliao_purpose, R.id.a_ziliao_hometown, R.id.a_ziliao_figure,
                R.id.a_ziliao_height, R.id.a_ziliao_industry, R.id.a_ziliao_income, R.id.a_ziliao_nation};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }

        // Each dialog reports back through one of the select methods below, and the figure dialog
        // through onSelectFigure.
        mAddressDialog = new ResidentialAddressDialog(this);
        mAddressDialog.setListener(this);
        mBirthdayDialog = new UserInfoBirthdayDialog(this);
        mBirthdayDialog.setListener(this);
        mDegreeDialog = new UserInfoDegreeDialog(this);
        mDegreeDialog.setListener(this);
        mPurposeDialog = new UserInfoPurposeDialog(this);
        mPurposeDialog.setListener(this);
        mFigureDialog = new UserInfoFigureDialog(this);
        mFigureDialog.setListener(this);
    }

    @Override
    public void refreshUserInfo(UserView userView) {
        // A null view changes nothing on screen.
        if (userView == null) {
            return;
        }
        mUserView = userView;
        if (!StringUtil.isEmpty(userView.getUserIcon())) {
            // A value that StringUtil.isUrl accepts is loaded as a URI; anything else is treated
            // as a local file path.
            mUserIcon.setImageURI(StringUtil.isUrl(userView.getUserIcon()) ? Uri.parse(userView.getUserIcon())
                    : Uri.fromFile(new File(userView.getUserIcon())));
        }
        mPhotoRecyclerView.setAdapter(new SpacePhotoRecycleViewAdapter(userView, this, true));
        mTagGridView.setAdapter(new UserTagAdapter(userView.getUserTagViewList()));

        mNickName = userView.getNickName();
        mNickNameTV.setText(mNickName);
        mSignTV.setText(userView.getSign());
        // Birthday is read from the application's user, not from userView.
        mBirthday = MyApplication.getInstance().getUser_2().getBirthday();
        mBirthdayTV.setText(mBirthday);
        mEducationTV.setText(userView.getEducation());
        mPurposeTV.setText(userView.getPurpose());
        mFigureTV.setText(userView.getFigure());
        mIndustryTV.setText(userView.getIndustry());
        mIncomeTV.setText(userView.getIncome());
        mNationTV.setText(userView.getNation());
        mHeight = userView.getHeight();
        // A height of 0 or less leaves the label as it was and sends 0 on save.
        if (mHeight > 0) {
            mHeightTV.setText(mHeight + "cm");
        }
        mAreaTV.setText(getAreaText(userView.getArea()));
        mHomeTownTV.setText(getAreaText(userView.getNativePlace()));

        // 资料里只有名字, 提交要用id: 按名字查回id(下标+1), 查不到为0
        mEductionId = getIdByName(R.array.degrees, userView.getEducation());
        mPurposeId = getIdByName(R.array.purposes, userView.getPurpose());
        mFigureId = getIdByName(R.array.figure, userView.getFigure());
        mIndustryId = getIdByName(R.array.industry, userView.getIndustry());
        mIncomeId = getIdByName(R.array.income, userView.getIncome());
        mNationId = getIdByName(R.array.nation, userView.getNation());
        // Area ids come from a lookup by province and city names; any part that is not matched
        // stays 0.
        int[] area = getAreaIds(userView.getArea());
        mProvinceId = area[0];
        mCityId = area[1];
        int[] homeTown = getAreaIds(userView.getNativePlace());
        mHomeTownPID = homeTown[0];
        mHomeTownCID = homeTown[1];
    }

    /**
     * Joins province and city with a space and trims the result, so an empty city name gives just
     * the province name; a null area gives an empty string.
     */
    private String getAreaText(Area area) {
        if (area == null) {
            return "";
        }
        return (StringUtil.defaultString(area.getProvinceName()) + " " + StringUtil.defaultString(area.getCityName())).trim();
    }

    /**
     * Returns the 1-based position of the first exact match in the string array, e.g. the third
     * entry gives 3. No match, including a null name, gives 0.
     */
    private int getIdByName(int arrayId, String name) {
        String[] names = getResources().getStringArray(arrayId);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 按省市名字在area.txt里查id
     */
    private int[] getAreaIds(Area area) {
        // Index 0 holds the province id and index 1 the city id; both stay 0 when not found.
        int[] ids = {0, 0};
        if (area == null) {
            return ids;
        }
        ToolsUtil tools = new ToolsUtil();
        // Cities are searched only under the province whose name matches, and both ids are parsed
        // from the pairs' id strings.
        for (IdNamePair province : tools.getProvinces(this)) {
            if (province.getName().equals(area.getProvinceName())) {
                ids[0] = Integer.parseInt(province.getId());
                for (IdNamePair city : tools.getCitys(province.getId(), this)) {
                    if (city.getName().equals(area.getCityName())) {
                        ids[1] = Integer.parseInt(city.getId());
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back leaves without saving, even when fields were changed.
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                // Nothing was changed through the pickers or the nickname, so the screen closes
                // without a request.
                if (!isChanged) {
                    finish();
                    return;
                }
                // The progress dialog is closed by whichever onUpdateUserInfo callback the
                // presenter calls.
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                mPresenter.updateUserInfo(mNickName, mProvinceId, mCityId, mBirthday, mEductionId, mPurposeId,
                        mHomeTownPID, mHomeTownCID, mIndustryId, mIncomeId, mFigureId, mHeight, mNationId, mFrom);
                break;
            case R.id.a_ziliao_icon:
                // 审核中的头像不能再换
                if (mUserView != null && mUserView.getIconStatus() == 0) {
                    UIUtils.showToastSafe("头像正在审核,请耐心等待哦～");
                    return;
                }
                // The shared selection list is cleared so the 4370 result sees only the image
                // picked now.
                Constants.mSelectedImage.clear();
                intent = new Intent(this, SelectPictureActivity.class);
                intent.putExtra("key_open_selectpic", 10);
                startActivityForResult(intent, 4370);
                break;
            case R.id.a_ziliao_tags_ll:
                startActivityForResult(new Intent(this, TagSetActivity.class), 4236);
                break;
            case R.id.a_ziliao_nickname:
                // Nickname and about-me both open SpaceEditTextActivity with request 4237; the
                // result code tells them apart in onActivityResult.
                intent = new Intent(this, SpaceEditTextActivity.class);
                intent.putExtra("KEY_FLAG", 8199);
                intent.putExtra("KEY_EDITE_TEXT", mNickName);
                startActivityForResult(intent, 4237);
                break;
            case R.id.a_ziliao_sign:
                intent = new Intent(this, SpaceEditTextActivity.class);
                intent.putExtra("KEY_FLAG", 8198);
                intent.putExtra("KEY_EDITE_TEXT", mUserView == null ? null : mUserView.getSign());
                startActivityForResult(intent, 4237);
                break;
            case R.id.a_ziliao_area:
                // isHomeTown tells selectAddress which pair of ids the shared address dialog
                // fills.
                isHomeTown = false;
                mAddressDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_hometown:
                isHomeTown = true;
                mAddressDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_birthday:
                mBirthdayDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_education:
                mDegreeDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_purpose:
                mPurposeDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_figure:
                mFigureDialog.show(mEmptyView);
                break;
            case R.id.a_ziliao_height:
                // 71 entries, from 140cm to 210cm; picker index i maps back to 140 + i, e.g. index
                // 30 is 170cm.
                String[] heights = new String[71];
                for (int i = 0; i < heights.length; i++) {
                    heights[i] = (140 + i) + "cm";
                }
                showPicker("身高", heights, new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int selectedValue, String seletcedDisplayValue) {
                        mHeight = 140 + selectedValue;
                        mHeightTV.setText(seletcedDisplayValue);
                        isChanged = true;
                    }
                });
                break;
            case R.id.a_ziliao_industry:
                showPicker("行业", getResources().getStringArray(R.array.industry), new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int selectedValue, String seletcedDisplayValue) {
                        // Picker indexes are 0-based while ids are 1-based, the same mapping
                        // getIdByName uses, e.g. index 0 stores 1.
                        mIndustryId = selectedValue + 1;
                        mIndustryTV.setText(seletcedDisplayValue);
                        isChanged = true;
                    }
                });
                break;
            case R.id.a_ziliao_income:
                showPicker("收入", getResources().getStringArray(R.array.income), new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int selectedValue, String seletcedDisplayValue) {
                        mIncomeId = selectedValue + 1;
                        mIncomeTV.setText(seletcedDisplayValue);
                        isChanged = true;
                    }
                });
                break;
            case R.id.a_ziliao_nation:
                showPicker("民族", getResources().getStringArray(R.array.nation), new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int selectedValue, String seletcedDisplayValue) {
                        mNationId = selectedValue + 1;
                        mNationTV.setText(seletcedDisplayValue);
                        isChanged = true;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * A new picker is built on each tap and anchored on mEmptyView like the other dialogs.
     */
    private void showPicker(String title, String[] values, PickerViewCommonDialog.PickerViewListener listener) {
        PickerViewCommonDialog dialog = new PickerViewCommonDialog(this, values);
        dialog.setTitle(title);
        dialog.setListener(listener);
        dialog.show(mEmptyView);
    }

    @Override
    public void selectAddress(IdNamePair province, IdNamePair city) throws IllegalAccessException {
        // A null province or city is rejected by throwing before any field changes.
        if (province == null || city == null) {
            throw new IllegalAccessException("the parameter province or city is null");
        }
        String text = province.getName() + " " + city.getName();
        if (isHomeTown) {
            mHomeTownPID = Integer.parseInt(province.getId());
            mHomeTownCID = Integer.parseInt(city.getId());
            mHomeTownTV.setText(text);
        } else {
            mProvinceId = Integer.parseInt(province.getId());
            mCityId = Integer.parseInt(city.getId());
            mAreaTV.setText(text);
        }
        isChanged = true;
    }

    @Override
    public void selectBirthday(String birthday) {
        mBirthday = birthday;
        mBirthdayTV.setText(birthday);
        isChanged = true;
    }

    @Override
    public void selectDegree(int id, String degree) {
        // The degree dialog supplies the id directly, so no index conversion is needed.
        mEductionId = id;
        mEducationTV.setText(degree);
        isChanged = true;
    }

    @Override
    public void selectPurpose(int id, String purpose) {
        mPurposeId = id;
        mPurposeTV.setText(purpose);
        isChanged = true;
    }

    @Override
    public void onSelectFigure(int figureId, String figure) {
        mFigureId = figureId;
        mFigureTV.setText(figure);
        isChanged = true;
        // The figure dialog is closed from this callback.
        mFigureDialog.close();
    }

    @Override
    public void clickAddPhoto() {
        // 选好直接上传生活照
        Constants.mSelectedImage.clear();
        Intent intent = new Intent(this, SelectPictureActivity.class);
        intent.putExtra("key_open_selectpic", 8200);
        startActivityForResult(intent, 4233);
    }

    @Override
    public void clickShowPhoto(List<ImageView> photos) {
        // 去掉加号
        ArrayList<ImageView> list = new ArrayList<ImageView>();
        for (ImageView photo : photos) {
            // Items whose small URL is empty or starts with res: are left out before the list goes
            // to the browser, which opens at index 0.
            if (!StringUtil.isEmpty(photo.getSmallPhotoUrl()) && !photo.getSmallPhotoUrl().startsWith("res:")) {
                list.add(photo);
            }
        }
        // A 4371 result from the browser marks the profile as changed.
        startActivityForResult(IntentUtils.getBrowserIntent(list, "my_space", 0), 4225);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first switch handles the request code and the second the result code, so a result
        // such as 4354 is handled whichever request it answers.
        switch (requestCode) {
            case 4370:
                // 选好头像后裁剪, 裁剪后的图存到缓存目录
                if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
                    // The crop output file reuses the picked image's file name inside the peanut
                    // cache directory.
                    String name = new File(Constants.mSelectedImage.get(0)).getName();
                    tempFile = new File(FileUtil.getDiskCacheDir(UIUtils.getContext(), "peanut"), name);
                    outPutUri = Uri.fromFile(tempFile);
                    try {
                        startActivityForResult(IntentUtils.cropIntent(Constants.mSelectedImage.get(0), outPutUri), 4242);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                        UIUtils.showToastSafe("系统不支持裁剪图片");
                        StatService.reportException(UIUtils.getContext(), e);
                    }
                }
                break;
            case 4242:
                // Only a successful crop with a prepared output file updates the avatar and starts
                // the upload; the upload outcome arrives in the onUploadUserIcon callbacks.
                if (resultCode == RESULT_OK && outPutUri != null && tempFile != null) {
                    mUserIcon.setImageURI(outPutUri);
                    mPresenter.upload(tempFile.getAbsolutePath());
                }
                break;
            case 4233:
                // 上传的生活照先用本地图显示
                if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
                    RecyclerView.Adapter adapter = mPhotoRecyclerView.getAdapter();
                    if (adapter instanceof SpacePhotoRecycleViewAdapter) {
                        ((SpacePhotoRecycleViewAdapter) adapter).addAllFromLocal(new ArrayList<String>(Constants.mSelectedImage));
                    }
                    // setResult only records the return value; the activity stays open.
                    setResult(4358);
                }
                break;
            case 4225:
                if (resultCode == 4371) {
                    setResult(4358);
                }
                break;
            default:
                break;
        }
        switch (resultCode) {
            case 4354://标签改了
                // The tag list is rebuilt from the tag list stored on mUserView.
                if (mUserView != null) {
                    mTagGridView.setAdapter(new UserTagAdapter(mUserView.getUserTagViewList()));
                }
                setResult(4358);
                break;
            case 4368://关于我已经保存
                // The about-me text is read back from the application's user view.
                if (MyApplication.getInstance().getUserView() != null) {
                    mSignTV.setText(MyApplication.getInstance().getUserView().getSign());
                }
                setResult(4358);
                break;
            case 4369://昵称, 保存时提交
                if (data != null) {
                    // A null data intent leaves the old nickname and isChanged untouched.
                    mNickName = data.getStringExtra("KEY_USERNICKNAME");
                    mNickNameTV.setText(mNickName);
                    isChanged = true;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改成功");
        // Save succeeded, so the screen returns 4358 and closes.
        setResult(4358);
        finish();
    }

    @Override
    public void onUpdateUserInfoFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserInfoSensitive() {
        // Each failure callback closes the progress dialog opened on save and keeps the screen
        // open so the user can try again.
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("有敏感词，请重新输入");
    }

    @Override
    public void onUpdateUserInfoServerError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onUploadUserIconSuccess() {
        UIUtils.showToastSafe("上传头像成功");
        // 新头像要审核
        if (mUserView != null) {
            // Status 0 blocks another avatar change in onClick, and the local crop URI is stored
            // as the icon.
            mUserView.setIconStatus(0);
            mUserView.setUserIcon(outPutUri.toString());
        }
        setResult(4358);
    }

    @Override
    public void onUploadUserIconFail() {
        UIUtils.showToastSafe("上传头像失败");
    }
}
