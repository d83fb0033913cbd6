/*
 * Shows the images picked for a new post as a grid of at most nine cells, reading and editing the
 * static list Constants.mSelectedImage, which other code also reads. getCount sizes the grid from
 * that list, getView reuses rows through a tag-held ViewHolder, and bindData decides per position
 * whether a cell shows a picked image or the trailing add cell. Tapping a cell's delete icon
 * removes that entry from the shared list and refreshes the whole grid.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;

import java.io.File;

public class SendTrendGridAdapter extends BaseAdapter {
    /**
     * Upper limit of picked images; once the list holds this many, no add cell is shown.
     */
    private static final int CAPACITY = 9;

    /**
     * Leaves the shared selection as it is, so images already chosen stay in the grid.
     */
    public SendTrendGridAdapter(boolean needNull) {

    }
    /**
     * Empties the shared selection, so a grid built this way starts with only the add cell.
     */
    public SendTrendGridAdapter() {
        Constants.mSelectedImage.clear();
    }

    @Override
    public int getCount() {
        // One extra cell is kept for the add button until the list is full: 3 images give 4 cells,
        // the last being the add cell, while 9 images give exactly 9 cells.
        if (Constants.mSelectedImage.size() == CAPACITY) {
            return CAPACITY;
        }
        return Constants.mSelectedImage.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.send_grend_item, null);
            holder = new ViewHolder();
            holder.addIcon = (ImageView) convertView.findViewById(R.id.send_trend_item_add);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.send_trend_item_image);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.send_trend_item_delete_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //  更新界面
        bindData(position, holder);
        return convertView;
    }

    /**
     * 绑定界面
     *
     * @param position
     * @param holder
     */
    private void bindData(final int position, ViewHolder holder) {
        // The index equal to the list size is the one past the last image, which is the cell
        // getCount adds for the add button.
        if (position == Constants.mSelectedImage.size()) {
            holder.addIcon.setImageResource(R.drawable.picture_add1);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.GONE);
            }
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            String path = Constants.mSelectedImage.get(position);
            if (!StringUtil.isEmpty(path)) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(path)))
                        .setAutoRotateEnabled(true)
                        .build();
                // Passing the old controller lets Fresco reuse it for a recycled view. Auto-rotate
                // turns the local file by its orientation data.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.image.getController())
                        .setImageRequest(request)
                        .build();
                holder.image.setController(controller);
            }
        }
        // The listener is set again on every bind, so its captured position matches the current
        // list after notifyDataSetChanged rebinds the cells.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.mSelectedImage.remove(position);
                SendTrendGridAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder {
        private ImageView addIcon;
        private SimpleDraweeView image;
        private ImageView deleteIcon;
    }
}
