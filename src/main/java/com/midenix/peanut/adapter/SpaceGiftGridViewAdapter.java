/*
 * Lists a user's received gifts in a grid, one row per UserReceiveGiftView in a list kept by
 * reference from the caller. A first entry flagged as the send-gift icon gets a fixed label, and
 * every other entry shows its image and an "x" count. clear, removeData and addItem change that
 * same list, but only removeData refreshes the grid, so callers of the other two must call
 * notifyDataSetChanged themselves.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class SpaceGiftGridViewAdapter extends BaseAdapter {
    private static final String TAG = SpaceGiftGridViewAdapter.class.getSimpleName();

    private List<UserReceiveGiftView> photos = null;

    public SpaceGiftGridViewAdapter(List<UserReceiveGiftView> photos) {
        this.photos = photos;
    }

    /**
     * Count of real entries. It is 0 when there is no list, as getCount is.
     */
    public int getDataCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * Does not call notifyDataSetChanged, so the grid keeps showing the old rows until the caller
     * does.
     */
    public void clear() {
        if (photos != null) {
            // remove everything except the first item, from the end so no index is skipped
            for (int i = photos.size() - 1; i >= 1; i--) {
                photos.remove(i);
            }
        }
    }

    public void removeData(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(final int positionToAdd, UserReceiveGiftView image) {
        photos.add(positionToAdd, image);
    }


    @Override
    public int getCount() {
        if (photos == null) {
            return 0;
        } else {
            return photos.size();
        }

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
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier item can carry over.
        View view = UIUtils.inflate(R.layout.item_space_gift);
        SimpleDraweeView mGiftDrawee = (SimpleDraweeView) view.findViewById(R.id.item_space_gift_drawee);
        TextView textView = (TextView) view.findViewById(R.id.item_space_gift_text);

        UserReceiveGiftView userReceiveGiftView = photos.get(position);
        // Only position 0 is checked for the send-gift flag; a flagged item at any other position
        // goes to the count branch.
        if (position == 0 && userReceiveGiftView.isSendGiftIcon()) {

            textView.setText("送礼物");
            mGiftDrawee.setImageURI(Uri.parse(userReceiveGiftView.getGiftImg()));

        } else {
            if (!StringUtil.isEmpty(userReceiveGiftView.getGiftImg())) {
                // A gift count of 3 shows as "x3". When the image URL is empty, the row keeps the
                // layout's defaults.
                textView.setText("x" + userReceiveGiftView.getGiftNum());
                mGiftDrawee.setImageURI(Uri.parse(userReceiveGiftView.getGiftImg()));
            }
        }
        return view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mGiftDrawee;
        private TextView mTextView;


        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
