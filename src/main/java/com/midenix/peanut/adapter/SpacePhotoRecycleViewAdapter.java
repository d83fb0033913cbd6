/*
 * Shows a user's photos as a row of small rounded thumbnails, one per ImageView bean in a list
 * taken from the UserView. Unlike SpacePhotoAdapter, the constructor receives the owner flag and
 * the ISpaceZiliaoView, so the add-photo entry at index 0 and the tap routing are set up at
 * creation. addAllFromLocal appends local picks, and each bind loads an item's small-photo URL.
 * Taps go back to the view: index 0 to add a photo, other indexes to show the list.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceZiliaoView;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoRecycleViewAdapter extends RecyclerView.Adapter<SpacePhotoRecycleViewAdapter.ViewHolder> {
    private static final String TAG = "SpacePhotoRecycleViewAdapter";
    private static final int TYPE_ADD_PHOTO = 0;
    private static final int TYPE_NORMAL_PHOTO = 1;
    private List<ImageView> mPhotoList;
    UserView mUserView;
    boolean isUserSelf;
    ISpaceZiliaoView mView;

    public SpacePhotoRecycleViewAdapter(UserView userView, ISpaceZiliaoView iSpaceZiliaoView, boolean isUserSelf) {
        mUserView = userView;
        // The owner flag is stored before the list is built, because it decides whether the add
        // entry is inserted.
        this.isUserSelf = isUserSelf;
        mView = iSpaceZiliaoView;

        if (mUserView != null) {
            mPhotoList = mUserView.getPhotoList();
        }
        // Falls back to a new empty list when there is no user or no photo list, so later calls
        // always have a list to read.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        // Inserting at index 0 shifts every user photo one place right. The same resource URI
        // serves both sizes.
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
    public SpacePhotoRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each thumbnail gets 5dp rounded corners and shows the default picture until its image
        // loads.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius(UIUtils.dip2px(5)))
                .setPlaceholderImage(UIUtils.getDrawable(R.drawable.default_pic))
                .build();
        SimpleDraweeView draweeView = new SimpleDraweeView(UIUtils.getContext());
        // A fixed 68dp square with a 12dp left margin, so every thumbnail has a gap before it in
        // the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(68), UIUtils.dip2px(68));
        layoutParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
        draweeView.setLayoutParams(layoutParams);
        draweeView.setHierarchy(hierarchy);
        return new ViewHolder(draweeView);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public void onBindViewHolder(SpacePhotoRecycleViewAdapter.ViewHolder convertView, final int position) {
        ImageView imageView = mPhotoList.get(position);
        String smallPhotoUrl = imageView.getSmallPhotoUrl();
        // An item with an empty URL clears the image, tag and listener left on the recycled view.
        if (!StringUtil.isEmpty(smallPhotoUrl)) {
            ((SimpleDraweeView) convertView.itemView).setImageURI(Uri.parse(smallPhotoUrl));
            // The tag holds the bound bean for code that reads it from the view.
            convertView.itemView.setTag(mPhotoList.get(position));
            ((SimpleDraweeView) convertView.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. Index 0 calls clickAddPhoto only for
                    // the owner, and other indexes pass the full list to clickShowPhoto.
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
