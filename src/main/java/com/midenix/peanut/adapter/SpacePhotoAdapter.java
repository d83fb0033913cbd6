/*
 * Feeds a user's photos to a RecyclerView, one full-width image view per ImageView bean in a list.
 * The constructor takes the list from the UserView and can put an add-photo entry first, and
 * addAllFromLocal appends picked files. onBindViewHolder loads each small-photo URL. Through the
 * ISpaceZiliaoView held in mView, it routes a tap at index 0 to adding a photo and taps elsewhere
 * to showing the list.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceZiliaoView;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoAdapter extends RecyclerView.Adapter<SpacePhotoAdapter.ViewHolder> {
    private static final String TAG = "SpacePhotoRecycleViewAdapter";
    private static final int TYPE_ADD_PHOTO = 0;
    private static final int TYPE_NORMAL_PHOTO = 1;
    private List<ImageView> mPhotoList;
    UserView mUserView;
    boolean isUserSelf;
    ISpaceZiliaoView mView;

    public SpacePhotoAdapter(UserView userView) {
        mUserView = userView;
        // Works on the list returned by getPhotoList. A new empty list is used when the user or
        // that list is null, so getItemCount always has a list to read.
        if (mUserView != null) {
            mPhotoList = mUserView.getPhotoList();
        }
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        // The add entry uses a resource URI for both sizes and takes index 0, which the click
        // handler treats as the add cell.
        if (isUserSelf) { //如果是自己,添加左侧加号
            ImageView imageView = new ImageView();
            imageView.setBigPhotoUrl("res:///2130837788");
            imageView.setSmallPhotoUrl("res:///2130837788");
            mPhotoList.add(0, imageView);
        }
    }

    public void addAll(List<String> urlLists) {
    }

    public void addAllFromLocal(List<String> photoList) {
        for (String url : photoList) {
            url = "file://" + url;
            ImageView imageView = new ImageView();
            imageView.setBigPhotoUrl(url);
            imageView.setSmallPhotoUrl(url);
            mPhotoList.add(imageView);
        }
        notifyDataSetChanged();
    }


    @Override
    public SpacePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A rotating loading drawable shows while each image loads.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                .setProgressBarImage(UIUtils.getDrawable(R.anim.dialog_loading_rotate))
                .build();
        SimpleDraweeView draweeView = new SimpleDraweeView(UIUtils.getContext());
        // Width is the screen width, and -1 is MATCH_PARENT, so each photo spans the screen and
        // the parent's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.SCREEN_WIDTH, -1);
        draweeView.setLayoutParams(layoutParams);
        draweeView.setHierarchy(hierarchy);
        return new ViewHolder(draweeView);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when entries are inserted before it.
        return position;
    }

    @Override
    public void onBindViewHolder(SpacePhotoAdapter.ViewHolder convertView, final int position) {
        ImageView imageView = mPhotoList.get(position);
        String smallPhotoUrl = imageView.getSmallPhotoUrl();
        // An item with an empty URL clears the image, tag and click listener left on the recycled
        // view.
        if (!StringUtil.isEmpty(smallPhotoUrl)) {
            ((SimpleDraweeView) convertView.itemView).setImageURI(Uri.parse(smallPhotoUrl));
            // The tag carries the bean bound to this view.
            convertView.itemView.setTag(mPhotoList.get(position));
            ((SimpleDraweeView) convertView.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 adds a photo only when isUserSelf is true; otherwise a tap on it
                    // does nothing. Any other index passes the whole list, not just the tapped
                    // photo.
                    if (position == 0) {//点击添加照片
                        if (isUserSelf) {
                            mView.clickAddPhoto();
                        }
                    } else {//点击放大照片
                        mView.clickShowPhoto(mPhotoList);
                    }
                }
            });
        } else {
            ((SimpleDraweeView) convertView.itemView).setImageURI((Uri) null);
            convertView.itemView.setTag(null);
            convertView.itemView.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
