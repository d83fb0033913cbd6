/*
 * Shows received gifts in a RecyclerView from a caller-owned list of UserReceiveGiftView, using
 * the same layout and send-gift rule as the grid version. ViewHolder looks up the image and text
 * views once per created row, and onBindViewHolder fills them by position. The edit methods change
 * the list and then send per-item change events, so the list and the RecyclerView stay in step
 * without a full refresh.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class SpaceGiftRecycleViewAdapter extends RecyclerView.Adapter<SpaceGiftRecycleViewAdapter.ViewHolder> {
    private static final String TAG = SpaceGiftRecycleViewAdapter.class.getSimpleName();

    private List<UserReceiveGiftView> photos = null;
    /**
     * Read only when a row is created, so only rows created after it is set get the click handler.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public SpaceGiftRecycleViewAdapter(List<UserReceiveGiftView> photos) {
        this.photos = photos;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = UIUtils.inflate(R.layout.item_space_gift);
        // Each click is passed on with a null parent and a position and id of 0, whichever row was
        // tapped.
        if (onItemClickListener != null) {
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("onCreateViewHolder", "lll");
                    onItemClickListener.onItemClick(null, v, 0, 0);
                }
            });
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder convertView, final int position) {
        SimpleDraweeView mGiftDrawee = convertView.mGiftDrawee;
        TextView textView = convertView.mTextView;
        UserReceiveGiftView userReceiveGiftView = photos.get(position);
        // The label is a fixed string and the image comes from the item's own URL.
        if (position == 0 && userReceiveGiftView.isSendGiftIcon()) {
            textView.setText("送礼物");
            mGiftDrawee.setImageURI(Uri.parse(userReceiveGiftView.getGiftImg()));
        } else {
            // When this item has no image URL, the text and image are cleared, as a newly
            // inflated row shows them.
            if (!StringUtil.isEmpty(userReceiveGiftView.getGiftImg())) {
                // A count of 5 shows as "x5".
                textView.setText("x" + userReceiveGiftView.getGiftNum());
                mGiftDrawee.setImageURI(Uri.parse(userReceiveGiftView.getGiftImg()));
            } else {
                textView.setText("");
                mGiftDrawee.setImageURI((Uri) null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    public int getDataCount() {
        return photos != null ? photos.size() : 0;
    }

    public void clear() {
        if (photos != null) {
            // remove everything except the first item, from the end so no index is skipped
            for (int i = photos.size() - 1; i >= 1; i--) {
                photos.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void removeData(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(final int positionToAdd, UserReceiveGiftView image) {
        photos.add(positionToAdd, image);
        notifyItemInserted(positionToAdd);
    }

    /**
     * Finds both child views once, when the row is created, so binding only has to set their
     * content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mGiftDrawee;
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mGiftDrawee = (SimpleDraweeView) itemView.findViewById(R.id.item_space_gift_drawee);
            mTextView = (TextView) itemView.findViewById(R.id.item_space_gift_text);
        }
    }
}
