/*
 * Binds the photo-picker grid for one directory. Each item is a file name joined to mDirPath, and
 * the full path is the key into the shared Constants.mSelectedImage list. A tap on position 0 asks
 * the listener to open the camera. A tap elsewhere toggles selection, capped at nine paths, and
 * reports the new count. The host learns every outcome through MyAdapterListener, and all
 * callbacks are skipped until setMyAdapterListener is called.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PhotoUtils;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.util.ViewHolder;

import java.util.List;

public class MyAdapter extends SelectPicCommonAdapter<String> {

    private String mDirPath;
    private int fromTag; //表示从哪个activity跳过来
    private MyAdapterListener mListener;//用来回调activity

    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
                     String dirPath, int fromTag) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.fromTag = fromTag;
    }

    @Override
    public void convert(final ViewHolder helper, final String item) {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        //设置no_selected
        helper.setImageResource(R.id.id_item_select, R.drawable.unselect_photo);
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
        LogUtil.e("myadapter","convert--->"+mDirPath + "/" + item);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        // Together with the two image resets above, this gives every bind an unselected starting
        // look. The check after the listener reapplies the tick and dimming only for paths already
        // in the shared list.
        mImageView.setColorFilter(null);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (helper.getPosition()==0){ //照相机条目
                    if (mListener!=null){
                        mListener.startCamera();
                    }
                }else {
                    // 已经选择过该图片
                    if (Constants.mSelectedImage.contains(mDirPath + "/" + item)) {
                        // Deselecting removes the same full path string that selecting added, so
                        // the key must be built identically in both places.
                        Constants.mSelectedImage.remove(mDirPath + "/" + item);
                        if (mListener!=null){
                            mListener.setNumText(Constants.mSelectedImage.size());
                        }

                        mSelect.setImageResource(R.drawable.unselect_photo);
                        mImageView.setColorFilter(null);
                    } else {
                        //判断有多少张, 已选9张给与提示
                        if (Constants.mSelectedImage.size() == 9) {
                            if (mListener!=null){
                                mListener.showToast();
                            }
                            return;
                        }
                        // Only paths accepted by PhotoUtils.isPhotoPath are added. Any other file
                        // shows a toast and returns before the fromTag check, so that tap never
                        // closes the screen.
                        if (PhotoUtils.isPhotoPath(item)) {
                            Constants.mSelectedImage.add(mDirPath + "/" + item);
                            if (mListener!=null){
                                mListener.setNumText(Constants.mSelectedImage.size());
                            }
                            mSelect.setImageResource(R.drawable.select_photo);
                            // The dim filter is a translucent dark overlay marking the cell as
                            // selected. It is cleared again on deselect and on every bind.
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                        } else {// item is not a photo path
                            UIUtils.showToastSafe("不支持的图片类型");
                            return;
                        }
                    }

                    //通知关闭当前activity
                    if (fromTag == 10) {
                        // With fromTag 10 the screen closes after any accepted select or deselect.
                        // Taps refused by the nine-photo cap or the type check return earlier and
                        // never reach this.
                        if (mListener!=null){
                            mListener.closeActivity();
                        }
                    }
                }
            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (Constants.mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.select_photo);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
        // The count is pushed on every bind as well as on every toggle, so the host's counter
        // follows the shared list even when it was changed elsewhere.
        if (mListener!=null){
            mListener.setNumText(Constants.mSelectedImage.size());
        }
    }
    /**
     * Rejects null with a NullPointerException. Before a listener is set, the null checks in
     * convert and onClickCamera skip every callback.
     */
    public void setMyAdapterListener(MyAdapterListener listener){
        if (listener==null){
            throw new NullPointerException("the myadapter listener is null");
        }
        mListener=listener;
    }


    @Override
    public void onClickCamera() {
        if (mListener!=null){
            mListener.startCamera();
        }
    }

    /**
     * 使用监听器
     */
    public interface MyAdapterListener {
        public void startCamera();//启动相机

        public void showToast();// 提示已经选择9张图片了

        public void closeActivity();//关闭当前activity

        public void setNumText(int num);// 设置个数


    }

}
