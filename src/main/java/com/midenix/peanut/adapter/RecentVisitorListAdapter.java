/*
 * Binds visitor records to rows inflated from recent_list_item_type2, reusing each row's
 * ViewHolder through the view tag. Each bind places top and bottom spacer views as though the
 * items sit in rows of three. It also loads the visitor's icon, opens their space on an icon tap,
 * and fills in the nickname, the relative visit time and a new-marker. addVisitors appends and
 * redraws; clearList empties the data without redrawing.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.VisitorMsgView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

/**
 * 最近访客列表适配器
 */
public class RecentVisitorListAdapter extends BaseAdapter {

	/**
	 * Starts empty and changes only in place, through addVisitors and clearList.
	 */
	private ArrayList<VisitorMsgView> visitors = new ArrayList<VisitorMsgView>();

	@Override
	public int getCount() {
		return visitors.size();
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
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
		// Only a fresh row is inflated and searched for its children; a recycled row returns its
		// holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.recent_list_item_type2, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindDataToItem(viewHolder, position);
		return convertView;
	}

	private void bindDataToItem(ViewHolder holder, int position) {
		final VisitorMsgView visitor = visitors.get(position);
		if (visitor != null) {
			// The first three positions make up the top row and get the top spacer.
			if (position == 0 || position == 1 || position == 2) {
				holder.marginTop.setVisibility(View.VISIBLE);
			} else {
				holder.marginTop.setVisibility(View.GONE);
			}

			if (visitors != null) {
				// The remainder is how many items fill the last row, and those items get the
				// bottom spacer. For example, 5 visitors gives 5 % 3 = 2, so positions 3 and 4
				// show it, and 4 visitors gives 1, so only position 3 shows it. 9 visitors gives
				// 0, which means a full last row, so positions 6, 7 and 8 show it.
				int i = visitors.size() % 3;
				if (i == 0) {
					if (position == visitors.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == visitors.size() - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == visitors.size() - 1 - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				} else if (i == 1) {
					if (position == visitors.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				} else if (i == 2) {
					if (position == visitors.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == visitors.size() - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				}
			}

			/** 显示头像 **/
			String path = visitor.getUserIcon();
			if (!StringUtil.isEmpty(path)) {
				holder.mIcon.setImageURI(Uri.parse(path));
			} else {
				// A null URI clears the icon left by a recycled row when this visitor has none.
				holder.mIcon.setImageURI((Uri) null);
			}
			// Set on every bind, so a reused row opens the space of the visitor it now shows.
			holder.mIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToolsUtil.startSpaceActivity(visitor.getUserId());
				}
			});
			/** 显示昵称 **/
			holder.mNick.setText(visitor.getNickName());
			holder.mTime.setText(TimeUtil.whatTime(visitor.getVisitorTime()));
			holder.mNewIcon.setVisibility(View.GONE);
			// Only the value 1 shows the new-marker; the hide just above is overridden here either
			// way.
			if(visitor.getIsRead()==1){
				holder.mNewIcon.setVisibility(View.VISIBLE);
			}else{
				holder.mNewIcon.setVisibility(View.GONE);
			}
		}
	}

	private static class ViewHolder {
		private ImageView mIcon;
		private TextView mNick;
		private TextView mTime;
		private TextView mNewIcon;
		private View marginTop;
		private View marginBottom;

		/**
		 * Finds each child once per inflated row.
		 */
		public ViewHolder(View view) {
			mIcon = (ImageView) view.findViewById(R.id.recent_visitor_user_head);
			mNick = (TextView) view.findViewById(R.id.recent_visitor_user_nick);
			mTime = (TextView) view.findViewById(R.id.recent_visitor_user_active_time);
			mNewIcon = (TextView) view.findViewById(R.id.recent_visitor_user_status);
			marginTop = view.findViewById(R.id.grid_item_margin_top);
			marginBottom = view.findViewById(R.id.grid_item_margin_bottom);
		}
	}

	public void addVisitors(ArrayList<VisitorMsgView> result) {
		// A null result adds nothing, but the list is still redrawn.
		if (visitors != null && result != null)
			visitors.addAll(result);
		notifyDataSetChanged();
	}

	public void clearList() {
		// The view is not notified here.
		if (visitors != null) {
			visitors.clear();
		}
	}

}
