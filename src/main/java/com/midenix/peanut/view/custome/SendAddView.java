/*
 * Panel of three SendAddItem entries, for camera, album and gift, inflated from one layout. Each
 * entry gets its icon here, album and gift also their label, and taps on them are routed by view
 * id to the matching SendAddViewListener callback. With no listener set, taps do nothing.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.peanut.R;

/**
 * 聊天界面输入框的三个选项，拍照，相册，礼物
 * 
 */
public class SendAddView extends RelativeLayout implements View.OnClickListener {

	private SendAddItem mCamera;
	private SendAddItem mAlbum;
	private SendAddItem mPresent;
	private SendAddViewListener mListener;

	public SendAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SendAddView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater linner = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linner.inflate(R.layout.send_add_layout, this);

		mCamera = (SendAddItem) findViewById(R.id.send_add_layout_camera);
		mAlbum = (SendAddItem) findViewById(R.id.send_add_layout_picture);
		mPresent = (SendAddItem) findViewById(R.id.send_add_layout_present);

		// The camera entry gets only an image, so its label comes from the item layout.
		mCamera.setImage(R.drawable.chat_camara);
		mAlbum.setImage(R.drawable.chat_photo);
		mAlbum.setText(R.string.album);
		mPresent.setImage(R.drawable.present);
		mPresent.setText(R.string.present);

		// Listeners are attached after the items are found, since initEvents reads the fields.
		initEvents();
	}

	private void initEvents() {
		mCamera.setOnClickListener(this);
		mAlbum.setOnClickListener(this);
		mPresent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are those given to the items in send_add_layout; any other view id falls through
		// without a callback.
		switch (v.getId()) {
		case R.id.send_add_layout_camera:
			if (mListener != null) {
				mListener.onCameraClick();
			}
			break;
		case R.id.send_add_layout_picture:
			if (mListener != null) {
				mListener.onAlbumClick();
			}
			break;
		case R.id.send_add_layout_present:
			if (mListener != null) {
				mListener.onPresentClick();
			}
			break;
		}
	}

	public interface SendAddViewListener {// 照相、相册和送礼物
		public void onCameraClick();

		public void onAlbumClick();

		public void onPresentClick();
	}

	public void setSendAddViewListener(SendAddViewListener listener) {
		mListener = listener;
	}
}
