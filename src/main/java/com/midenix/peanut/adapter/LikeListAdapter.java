/*
 * Binds a grid of users who liked something, three items per row, from an internal list that grows
 * only through addAllData. getView reuses rows through a ViewHolder kept in the view tag.
 * bindDataToItem fills in the avatar, nickname, relative time and new-marker, and toggles spacer
 * views so the first and last rows get extra margin. Tapping an avatar opens that user's space.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never replaced. Callers change it only through addAllData and
     * clearList.
     */
    private final ArrayList<LikeView> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItem(position, convertView, parent);
    }

    private View createItem(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Freshly inflated rows store their ViewHolder in the tag, so later binds of a reused row
        // skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.recent_list_item_type2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindDataToItem(viewHolder, position);
        return convertView;
    }

    private void bindDataToItem(ViewHolder holder, int position) {
        final LikeView like = list.get(position);
        // A null entry skips all binding, so a reused row keeps whatever the previous item set.
        if (like != null) {
            // 三列网格：第一行显示顶部间距，最后一行显示底部间距
            if (position == 0 || position == 1 || position ==2) {
                holder.marginTop.setVisibility(View.VISIBLE);
            } else {
                holder.marginTop.setVisibility(View.GONE);
            }

            // size % 3 is the number of items in the last row, with 0 meaning a full row, and
            // exactly those positions get the bottom spacer. With 7 items only position 6 shows
            // it, with 8 positions 6 and 7 do, and with 9 positions 6, 7 and 8 do.
            if (list != null) {
                if (list.size() % 3 == 0) {
                    if (position == list.size() - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else if (position == list.size() - 1 - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else if (position == list.size() - 1 - 1 - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.marginBottom.setVisibility(View.GONE);
                    }
                } else if (list.size() % 3 == 1) {
                    if (position == list.size() - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.marginBottom.setVisibility(View.GONE);
                    }
                } else if (list.size() % 3 == 2) {
                    if (position == list.size() - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else if (position == list.size() - 1 - 1) {
                        holder.marginBottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.marginBottom.setVisibility(View.GONE);
                    }
                }
            }

            // With an empty icon the recycled view's previous image is cleared.
            if (!StringUtil.isEmpty(like.getUserIcon())) {
                holder.mIcon.setImageURI(Uri.parse(like.getUserIcon()));
            } else {
                holder.mIcon.setImageURI((Uri) null);
            }

            // The listener captures this row's bean, so a reused row gets a listener for its new
            // user on every bind.
            holder.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.startSpaceActivity(like.getUserId());
                }
            });

            holder.mNick.setText(like.getNickName());
            holder.mTime.setText(TimeUtil.whatTime(like.getCollectTime()));
            // The marker is visible only when getIsRead() returns 1. Any other value hides it.
            if (like.getIsRead() == 1) {
                holder.mNewIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mNewIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Appends rather than replaces. Call clearList first to reload from scratch.
     */
    public void addAllData(List<LikeView> result) {
        list.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the grid keeps showing old rows until
     * notifyDataSetChanged runs, which addAllData does.
     */
    public void clearList () {
        if (list != null) {
            list.clear();
        }
    }

    private static class ViewHolder {
        private ImageView mIcon;
        private TextView mNick;
        private TextView mTime;
        private TextView mNewIcon;
        private View marginTop;
        private View marginBottom;

        public ViewHolder(View view) {
            mIcon = (ImageView) view.findViewById(R.id.recent_visitor_user_head);
            mNick = (TextView) view.findViewById(R.id.recent_visitor_user_nick);
            mTime = (TextView) view.findViewById(R.id.recent_visitor_user_active_time);
            mNewIcon = (TextView) view.findViewById(R.id.recent_visitor_user_status);
            marginTop = view.findViewById(R.id.grid_item_margin_top);
            marginBottom = view.findViewById(R.id.grid_item_margin_bottom);
        }
    }
}
