package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.ArrayList;

/**
 * Grid of a post's photos. Tapping one opens the browser on the full list at that index.
 */
public class ItemType2ListAdapter extends RecyclerView.Adapter<ItemType2ListAdapter.ViewHolder> {
    private static final String TAG = ItemType2ListAdapter.class.getSimpleName();
    private ArrayList<ImageView> photos = null;
    private String content;
    private String byUserId;
    private String noteId;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public ItemType2ListAdapter(ArrayList<ImageView> photos, String content,
                                String byUserId, String noteId) {
        this.photos = photos;
        this.content = content;
        this.byUserId = byUserId;
        this.noteId = noteId;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type2_list_item_2, parent, false);
        // Set the view to the ViewHolder
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // - get data from your dataset at this position
        // - replace the contents of the view with that element
        if (photos != null && photos.size() == 1) { //只有一张图的话，把宽高设置成190dp
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            lp.height = UIUtils.dip2px(190);
            lp.width = UIUtils.dip2px(190);
            viewHolder.itemView.setLayoutParams(lp);
        }

        if (photos != null) {
            // Null entries are cleared: no image, no tag and no click listener.
            if(photos.get(position) != null) {
                ImageView image = photos.get(position);

                // With an empty URL no new controller is set, so the drawee keeps whatever it
                // showed before.
                if(!StringUtil.isEmpty(image.getSmallPhotoUrl())) {
                    ImageRequest imageRequest =
                            ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(image.getSmallPhotoUrl()))
                                    .setAutoRotateEnabled(true)
                                    .build();
                    // Passing the old controller lets Fresco reuse it for the recycled view
                    // instead of allocating a new one.
                    PipelineDraweeController controller = (PipelineDraweeController)  Fresco.newDraweeControllerBuilder()
                            .setOldController(viewHolder.textViewSample.getController())
                            .setImageRequest(imageRequest)
                            .build();
                    viewHolder.textViewSample.setController(controller);
                }
                viewHolder.itemView.setTag(image);

                viewHolder.textViewSample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is read at click time. The whole list is handed over, not
                        // just this photo.
                        int currentPosition = viewHolder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ToolsUtil.startBrowseActivity(photos, content, "from_dynamic", currentPosition, byUserId, noteId);
                    }
                });
            } else {
                viewHolder.textViewSample.setController(null);
                viewHolder.itemView.setTag(null);
                viewHolder.textViewSample.setOnClickListener(null);
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * Requires a non-null list and a valid index. Notifying the same position lets RecyclerView
     * animate just that item.
     */
    public void removeData(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * positionToAdd may equal the current size to append. The list must be non-null.
     */
    public void addItem(int positionToAdd, ImageView image) {
        photos.add(positionToAdd, image);
        notifyItemInserted(positionToAdd);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView textViewSample;

        public ViewHolder(View v) {
            super(v);

            textViewSample = (SimpleDraweeView) v.findViewById(R.id.item_type2_list_item_iv);
        }
    }

}
