/*
 * Lets the user pick one image, crop it to a square and upload it as their avatar, or skip to the
 * home screen. selectPic clears the shared Constants.mSelectedImage list and opens
 * SelectPictureActivity. A result code of 1 then sets tempFile and outPutUri and launches the
 * system crop with request 200. handleData shows the crop, stores its path on the user and hands
 * it to the presenter, which calls startHome when it is done.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.UploadAvatarPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IUploadAvatarView;

import java.io.File;

public class UploadAvatarActivity extends BaseActivity implements View.OnClickListener, IUploadAvatarView {
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_TAG_VALUE = 10;
    private Button btnUpload;
    private Button btnCancel;
    private SimpleDraweeView mAvatar;

    private TextView mTitle;
    private UploadAvatarPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_avatar);
        mPresenter = new UploadAvatarPresenter(this);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.top_bar_left_text);
        mTitle.setText("设置头像");
        mAvatar = (SimpleDraweeView) findViewById(R.id.complete_user_info_head_pic);
        btnUpload = (Button) findViewById(R.id.login_with_sigin);
        btnCancel = (Button) findViewById(R.id.login_with_account);
        mAvatar.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_with_sigin:
                // The upload button and a tap on the avatar both start the same picking flow.
                selectPic();
                break;
            case R.id.login_with_account:
                // The cancel button skips the avatar and goes straight to the home screen, closing
                // this one.
                startActivity(new Intent(UploadAvatarActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.complete_user_info_head_pic:
                selectPic();
                break;
            default:
                break;
        }
    }

    private void selectPic() {
        Intent it = new Intent(UploadAvatarActivity.this, SelectPictureActivity.class);
        it.putExtra("key_open_selectpic", REQUEST_TAG_VALUE);
        // The shared selection is emptied before the picker opens, so a stale image from an
        // earlier pick cannot reach the crop step.
        Constants.mSelectedImage.clear();
        startActivityForResult(it, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the picker's result code of 1, whatever the request code. The crop result is
        // recognised by its request code 200 instead.
        if (resultCode == REQUEST_CODE) {
            if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {

                String fileName = new File(Constants.mSelectedImage.get(0)).getName();
                // The crop is written to a file with the same name as the picked image, inside the
                // disk cache directory named "peanut".
                tempFile = new File(FileUtil.getDiskCacheDir(UploadAvatarActivity.this, "peanut"), fileName);
                // 裁剪结果写入缓存目录下的同名文件
                outPutUri = Uri.fromFile(tempFile);
                beginCrop(Constants.mSelectedImage.get(0));
            }

        } else if (requestCode == 200) {
            handleData(resultCode, data);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void beginCrop(String filePath) {
        Uri source = Uri.fromFile(new File(filePath));
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.setDataAndType(source, "image/*");
        // Asks for a 1:1 crop scaled to 400 by 400 and saved as JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // With return-data false, the cropped image is written to outPutUri rather than returned
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        startActivityForResult(intent, 200);

    }

    private void handleData(int resultCode, Intent result) {
        // Proceeds only after a successful crop that was prepared from a non-empty selection.
        if (resultCode == RESULT_OK && tempFile != null && Constants.mSelectedImage.size() > 0) {
            LogUtil.i(TAG, "the select image size is ::" + Constants.mSelectedImage.size());
            LogUtil.i(TAG, tempFile.getAbsolutePath());
            mAvatar.setImageURI(outPutUri);
            // The portrait path is stored on the user before the file's existence is checked.
            // Without the file, the user is asked to choose an avatar and nothing is uploaded.
            MyApplication.getInstance().getUser_2().setPortrait_path(tempFile.getAbsolutePath());
            if (tempFile != null && tempFile.exists()) {
                mPresenter.uploadAvatar(tempFile.getAbsolutePath());
            } else {
                UIUtils.showToastSafe("请选择头像");
            }
        }
    }

    @Override
    public void startHome() {
        startActivity(new Intent(UploadAvatarActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // startHome opens the home screen and finishes this one, so back never returns to an
        // earlier screen.
        startHome();
        super.onBackPressed();
    }
}
