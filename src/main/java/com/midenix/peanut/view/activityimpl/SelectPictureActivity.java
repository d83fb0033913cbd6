/*
 * Image picker built on a grid. It reads every image path from the media store, newest first,
 * groups the paths by folder and shows the folder with the most images, with a camera cell in
 * front. Selections live in the static Constants.mSelectedImage, shared with MyAdapter. The
 * adapter reports back through the listener methods: selected count, over-limit toast, camera, and
 * single-pick close. Confirming either uploads the selection as life photos or returns result code
 * 1 so the caller can read the shared list. A camera shot is added to that list and confirmed in
 * the same way.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.MyAdapter;
import com.midenix.peanut.presenter.SelectPicturePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISelectPictureView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择图片：显示手机里图片最多的目录，第0格是相机。选中的图片放在 Constants.mSelectedImage 里。
 * key_open_selectpic 为 10 时单选，选中即以结果码 1 返回；为 8200 时选好后直接上传生活照；否则最多选9张。
 */
public class SelectPictureActivity extends BaseActivity implements ISelectPictureView, View.OnClickListener,
		MyAdapter.MyAdapterListener {

	private static final int FROM_SINGLE = 10;
	private static final int FROM_LIFE_PHOTO = 8200;
	private static final int MAX_COUNT = 9;
	/**
	 * Request code that onActivityResult checks to recognize the camera's return.
	 */
	private static final int REQUEST_CAMERA = 4100;
	/** 选好后返回的结果码 */
	private static final int RESULT_SELECTED = 1;

	private int fromTag;
	private NavigationBar mNavigationBar;
	private GridView mGridView;
	private SelectPicturePresenter mPresenter;
	/**
	 * Target file for the current camera shot; onActivityResult reads it after the camera returns.
	 */
	private File mCameraFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		// A missing extra gives -1, which matches neither mode and so behaves as multi-select.
		fromTag = getIntent().getIntExtra("key_open_selectpic", -1);
		mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
		mNavigationBar.setLeftBtnOnClickListener(this);
		mNavigationBar.setRightBtnOnClickListener(this);
		// 单选时选中即返回，不需要确定按钮
		mNavigationBar.setRightBtnVisiable(fromTag == FROM_SINGLE ? View.INVISIBLE : View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.select_picture_grid);
		mPresenter = new SelectPicturePresenter(this);
		loadImages();
	}

	/**
	 * 从媒体库按修改时间倒序读出图片，按目录分组，显示图片最多的目录
	 */
	private void loadImages() {
		// Maps each folder path to the file names found in it, in the cursor's newest-first order.
		HashMap<String, List<String>> dirs = new HashMap<>();
		String bestDir = null;
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only projected column, which holds the image's file path.
				File file = new File(cursor.getString(0));
				String dir = file.getParent();
				if (!dirs.containsKey(dir)) {
					dirs.put(dir, new ArrayList<String>());
				}
				dirs.get(dir).add(file.getName());
				// Only a strictly larger count replaces the best folder, so ties keep the folder
				// reached first. For example, A reaches 2 and then B reaches 2, so A stays; B's
				// third image makes B best.
				if (bestDir == null || dirs.get(dir).size() > dirs.get(bestDir).size()) {
					bestDir = dir;
				}
			}
			cursor.close();
		}
		List<String> names = new ArrayList<>();
		names.add(""); // 第0格：相机
		// With no images or no cursor, bestDir stays null and the grid holds only the camera cell.
		if (bestDir != null) {
			names.addAll(dirs.get(bestDir));
		}
		// The logged size subtracts 1 for the camera cell.
		LogUtil.i(TAG, "the select dir is " + bestDir + " size " + (names.size() - 1));
		MyAdapter adapter = new MyAdapter(this, names, R.layout.item_select_picture, bestDir, fromTag);
		adapter.setMyAdapterListener(this);
		mGridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.navi_right_btn:
			confirm();
			break;
		}
	}

	/**
	 * 确定：生活照直接上传，其他带着选中的图片返回
	 */
	private void confirm() {
		if (fromTag == FROM_LIFE_PHOTO) {
			if (Constants.mSelectedImage.size() == 0) {
				UIUtils.showToastSafe("请选择图片");
			} else {
				// The progress dialog is closed in both the upload success and upload failure
				// callbacks.
				DialogUtils.showProgressFragment(null, getSupportFragmentManager());
				mPresenter.sendPhotoNotes();
			}
		} else {
			// The selection is not cleared here; the caller reads it from Constants.mSelectedImage
			// after result code 1.
			closeActivity();
		}
	}

	@Override
	public void startCamera() {
		// The limit counts images already chosen in the grid, so a camera shot can only add one
		// while fewer than nine are selected.
		if (Constants.mSelectedImage.size() >= MAX_COUNT) {
			showToast();
			return;
		}
		// The millisecond timestamp gives each shot its own file in the cache folder.
		mCameraFile = new File(FileUtil.getDiskCacheDir(this, "peanut"), "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			startActivityForResult(IntentUtils.getOpenCamera(this, mCameraFile), REQUEST_CAMERA);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
			UIUtils.showToastSafe("无法打开相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍的照片当作选中的一张，然后同点确定
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
			Constants.mSelectedImage.add(mCameraFile.getAbsolutePath());
			confirm();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showToast() {
		UIUtils.showToastSafe("最多只能选择" + MAX_COUNT + "张图片");
	}

	@Override
	public void closeActivity() {
		// 1 differs from Android's RESULT_OK, which is -1, so a caller can tell a plain selection
		// apart from a finished life-photo upload.
		setResult(RESULT_SELECTED);
		finish();
	}

	@Override
	public void setNumText(int num) {
		// Single-pick mode hides the confirm button, so its count text is not updated.
		if (fromTag != FROM_SINGLE) {
			// For example, with 3 selected the button text ends in (3/9).
			mNavigationBar.setRightBtnText(getString(R.string.confirm) + "(" + num + "/" + MAX_COUNT + ")");
		}
	}

	@Override
	public void onUploadPictureSuccess() {
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("上传成功");
		// The shared selection is emptied only after a successful upload, so the next picker
		// starts empty.
		Constants.mSelectedImage.clear();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onUploadPictureFail() {
		DialogUtils.closeProgressFragment();
		// On failure the selection and the screen stay as they are, so confirming again retries
		// the same images.
		UIUtils.showToastSafe("上传失败");
	}
}
