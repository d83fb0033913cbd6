/*
 * Binds praise records to rows inflated from recent_list_item_type2, reusing each row's ViewHolder
 * through the view tag. For every row it toggles top and bottom spacer views as if the items sit
 * in rows of three. It also loads the sender's icon, opens their space on an icon tap, and shows
 * the nickname, the relative praise time and a new-marker. Data grows only through addAllData and
 * is emptied by clearList.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 萌屏列表适配器
 */
public class PraiseListAdapter extends BaseAdapter {

	/**
	 * Final, so it is never null and changes only in place.
	 */
	private final ArrayList<UserPraiseView> list = new ArrayList<UserPraiseView>();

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
		// A recycled row already carries its ViewHolder in its tag, so only fresh rows are
		// inflated and searched for their children.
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
		final UserPraiseView praise = list.get(position);
		if (praise != null) {
			// Positions 0 to 2 form the first row of three and get the top spacer.
			if (position == 0 || position == 1 || position == 2) {
				holder.marginTop.setVisibility(View.VISIBLE);
			} else {
				holder.marginTop.setVisibility(View.GONE);
			}

			if (praise != null) {
				// size % 3 is how many items sit in the last row, and those items get the bottom
				// spacer. For example, 7 items gives 1, so only position 6 shows it, and 8 items
				// gives 2, so positions 6 and 7 show it. 6 items gives 0, which means a full last
				// row, so positions 3, 4 and 5 show it.
				int i = list.size() % 3;
				if (i == 0) {
					if (position == list.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == list.size() - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == list.size() - 1 - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				} else if (i == 1) {
					if (position == list.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				} else if (i == 2) {
					if (position == list.size() - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else if (position == list.size() - 1 - 1) {
						holder.marginBottom.setVisibility(View.VISIBLE);
					} else {
						holder.marginBottom.setVisibility(View.GONE);
					}
				}
			}

			/** 显示头像 **/
			if (!StringUtil.isEmpty(praise.getLaunchUserIcon())) {
				holder.mIcon.setImageURI(Uri.parse((praise.getLaunchUserIcon())));
			} else {
				// A null URI clears the icon left behind by a recycled row when this sender has
				// none.
				holder.mIcon.setImageURI((Uri) null);
			}
			// The listener is replaced on every bind, so a recycled row opens the space of the
			// user it now shows.
			holder.mIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToolsUtil.startSpaceActivity(praise.getLaunchUserId());
				}
			});
			/** 显示昵称 **/
			holder.mNick.setText(praise.getLaunchNickName());
			holder.mTime.setText(TimeUtil.whatTime(praise.getPraiseTime()));
			// The marker shows only when getIsRead returns 1; every other value hides it.
			if (praise.getIsRead() == 1) {
				holder.mNewIcon.setVisibility(View.VISIBLE);
			} else {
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
		 * Looks up each child once, when the row is inflated.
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

	public void addAllData(List<UserPraiseView> result) {
		// A null result is ignored; otherwise the items are appended and the list is redrawn.
		if (result != null && list != null) {
			list.addAll(result);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		// Empties the data without notifying the view.
		if (list != null) {
			list.clear();
		}
	}

}
