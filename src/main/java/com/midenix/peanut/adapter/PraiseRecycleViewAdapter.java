/*
 * Shows a grid of fixed-size 68 dp Fresco thumbnails in a RecyclerView. Every holder's hierarchy
 * fits the image inside the cell and shows default_pic as a centered placeholder. Binding sets a
 * bundled drawable resource for positions 0 to 2 and no image for the rest, so the entries in
 * photos decide only how many cells exist. With a null list, three cells are shown. Clicks go to
 * an AdapterView.OnItemClickListener, and removeData and addItem change the list and tell the
 * RecyclerView which cell changed.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class PraiseRecycleViewAdapter extends RecyclerView.Adapter<PraiseRecycleViewAdapter.ViewHolder> {
    private static final String TAG = PraiseRecycleViewAdapter.class.getSimpleName();

    private List<ImageView> photos = null;
    AdapterView.OnItemClickListener onItemClickListener;

    public PraiseRecycleViewAdapter(List<ImageView> photos) {
        this.photos = photos;
    }

    @Override
    public PraiseRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loaded image is scaled to fit inside the cell, while the placeholder is centered
        // without scaling.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setPlaceholderImage(UIUtils.getDrawable(R.drawable.default_pic), ScalingUtils.ScaleType.CENTER)
                .build();
        SimpleDraweeView sdvItem = new SimpleDraweeView(UIUtils.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(68),
                UIUtils.dip2px(68));
        sdvItem.setLayoutParams(params);
        sdvItem.setHierarchy(hierarchy);
        return new ViewHolder(sdvItem);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final PraiseRecycleViewAdapter.ViewHolder viewHolder, final int position) {
        final SimpleDraweeView itemView = (SimpleDraweeView) viewHolder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after addItem or removeData shift the cells. NO_POSITION, reported for a
                // cell being removed, is ignored.
                int currentPosition = viewHolder.getAdapterPosition();
                if (onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // No AdapterView exists here, so null is passed as the parent and the position
                    // doubles as the id.
                    onItemClickListener.onItemClick(null, itemView, currentPosition, currentPosition);
                }
            }
        });
        // the first three items show fixed bundled drawable resources
        switch (position) {
            case 0:
                itemView.setImageURI(Uri.parse("res:///2130838130"));
                break;
            case 1:
                itemView.setImageURI(Uri.parse("res:///2130838128"));
                break;
            case 2:
                itemView.setImageURI(Uri.parse("res:///2130838133"));
                break;
            default:
                // Clears any image a recycled cell was showing.
                itemView.setImageURI((Uri) null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports three cells, matching the three fixed images bound above.
        return photos != null ? photos.size() : 3;
    }

    public void removeData(int position) {
        photos.remove(position);
        // notifyItemRemoved updates just this cell instead of rebinding the whole grid.
        notifyItemRemoved(position);
    }

    public void addItem(int positionToAdd, ImageView img) {
        // positionToAdd may range from 0 to the current size, as List.add requires.
        photos.add(positionToAdd, img);
        notifyItemInserted(positionToAdd);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
