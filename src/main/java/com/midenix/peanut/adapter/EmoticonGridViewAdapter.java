/*
 * Shows a grid of emoticon images from a list of maps, each holding a drawable id under "emo_id",
 * followed by one delete cell. Taps on the delete cell call onDeleteEmoticon, and taps on any
 * other cell pass that cell's map to onClickEmoticonItem.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.peanut.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EmoticonGridViewAdapter extends BaseAdapter{
	private ArrayList<HashMap<String, Object>> emos;
	private Context context;
	private EmoticonItemListener mlistener;
	public EmoticonGridViewAdapter(Context context,ArrayList<HashMap<String, Object>> emos) {
		this.emos = emos;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// One extra cell holds the delete button, so 20 emoticons give 21 cells; a null list gives
		// none.
		return emos==null?0:emos.size()+1;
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
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.emoticon_item, null);
			holder.iamge = (ImageView) convertView
					.findViewById(R.id.emoticon_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position equal to the list size is the delete cell. Every other cell uses its map's
		// "emo_id" value as a background resource.
		if(position==emos.size()){
			holder.iamge.setBackgroundResource(R.drawable.delete_emoticon);
		}else{
			holder.iamge.setBackgroundResource((Integer) emos.get(position).get("emo_id"));
		}
		// Set on every bind, not only on inflate, because recycled cells move to new positions and
		// the listener captures position.
		holder.iamge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at tap time; with none set, taps do nothing.
				if(mlistener!=null){
					if (position == emos.size()) {// 最后一个位置是删除按钮
						mlistener.onDeleteEmoticon();//删除
					} else { // 否则得到emos中的数据
						mlistener.onClickEmoticonItem(emos.get(position));
					}
				}
			}
		});

		return convertView;
	}

	public void setEmoticonItemListener(EmoticonItemListener l){
		this.mlistener = l;
	}
	public interface EmoticonItemListener{
		void onDeleteEmoticon();
		void onClickEmoticonItem(HashMap<String, Object> Emoticon);
	}
	private static class ViewHolder {
		private ImageView iamge;
	}
}
