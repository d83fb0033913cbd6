/*
 * Shows a list of image URL strings as Fresco drawee views, one view per string. The adapter keeps
 * the caller's list as given, so that list's size sets the item count, and each string is parsed
 * into a Uri only when its row is bound.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class TopicDetailHeaderAdapter extends RecyclerView.Adapter<TopicDetailHeaderAdapter.ViewHolder> {

    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    List<String> mPhotos;

    public TopicDetailHeaderAdapter(List<String> photos) {
        mPhotos = photos;
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.simpleDraweeView.setImageURI(Uri.parse(mPhotos.get(position)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params, and RecyclerView adds the view itself.
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.draweeview, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView simpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of the draweeview layout to be a SimpleDraweeView.
            simpleDraweeView = (SimpleDraweeView) itemView;
            // The ratio is width over height, so a view 500 pixels wide is drawn 400 pixels tall.
            simpleDraweeView.setAspectRatio(1.25f);
        }
    }
}
