/*
 * Binds a list of Gift objects to grid cells that show an image, a name and a price. Cells are
 * reused through a ViewHolder stored as the view's tag. The list is held by reference, and
 * getCount treats a null list as empty.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Gift;
import com.midenix.peanut.util.StringUtil;

import java.util.List;

/**
 * 礼物列表网格适配器，getItem 返回 Gift
 */
public class GiftGridAdapter extends BaseAdapter {

    private List<Gift> gifts;

    public GiftGridAdapter(List<Gift> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid shows nothing.
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gift_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Gift gift = gifts.get(position);
        // Only values that pass StringUtil.isUrl are loaded; anything else sets a null URI, so a
        // reused cell drops the previous gift's picture.
        if (StringUtil.isUrl(gift.getGiftImg())) {
            holder.mImage.setImageURI(Uri.parse(gift.getGiftImg()));
        } else {
            holder.mImage.setImageURI((Uri) null);
        }
        holder.mName.setText(gift.getGiftName());
        // 与送礼弹窗一致：1 为免费，其他显示价格
        if (gift.getIsCharge() == 1) {
            holder.mPrice.setText("免费");
        } else {
            // Any isCharge value other than 1 shows the price followed by 豆, so a price of 10
            // shows as 10豆.
            holder.mPrice.setText(gift.getPrice() + "豆");
        }
        return convertView;
    }

    private static class ViewHolder {
        private SimpleDraweeView mImage;
        private TextView mName;
        private TextView mPrice;

        public ViewHolder(View view) {
            mImage = (SimpleDraweeView) view.findViewById(R.id.gift_grid_item_image);
            mName = (TextView) view.findViewById(R.id.gift_grid_item_name);
            mPrice = (TextView) view.findViewById(R.id.gift_grid_item_price);
        }
    }
}
