/*
 * Shows a paged gift picker: the attribute constructor loads eight gift drawables with names and
 * prices from string arrays, cuts them into pages of four, and gives each page a GridView inside a
 * ViewPager. A row of indicator points, one per page, sits beside the pager, and the focused point
 * follows the selected page through onPageSelected. Back and confirm taps are forwarded to an
 * optional PresentListener. The setup order matters: initView creates the lists, initData fills
 * the arrays, incisionData needs both, and addGridView needs the finished pages.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.PresentModel;

import java.util.ArrayList;

public class Present extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener{
	/**
	 * Parallel arrays read by the same index in incisionData; the names and prices arrays must
	 * hold at least as many entries as presentIds.
	 */
	private int [] presentIds;
	private String [] presentNames;
	private String [] presentPrice;
	private ViewPager mViewPager;
	private LinearLayout mPointLayout;
	private ImageView mBackBtn;
	private Button mConfirmBtn;
	/**
	 * Pages of at most four gifts each; page p holds gifts 4p to 4p+3.
	 */
	private ArrayList<ArrayList<PresentModel>> listGrid;
	/**
	 * Indicator images, one per page, in page order, so a list index equals a page index.
	 */
	private ArrayList<ImageView> pointList;
	private PresentListener mListener;

	/**
	 * Only inflates and wires the layout; pages and indicator points are built by the attribute
	 * constructor alone, so a view made here has an empty pager.
	 */
	public Present(Context context) {
		super(context);
		initView(context);
	}
	
	public Present(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData(context);
		incisionData(context);
		addGridView(context);
	}
	
	private void initView(Context context){
		LayoutInflater linner = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linner.inflate(R.layout.chat_input_present_layout, this);
		
		mViewPager = (ViewPager) findViewById(R.id.chat_input_present_vp);
		mPointLayout = (LinearLayout) findViewById(R.id.chat_input_present_point);
		mBackBtn = (ImageView) findViewById(R.id.chat_input_present_back_btn);
		mConfirmBtn = (Button) findViewById(R.id.chat_input_present_confirm_btn);
		
		pointList = new ArrayList<ImageView>();
		listGrid = new ArrayList<ArrayList<PresentModel>>();
		
		mBackBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}
	
	private void initData(Context context){
		
		presentIds = new int[]{
				R.drawable.present01,R.drawable.present02,R.drawable.present03,R.drawable.present04,
				R.drawable.present01,R.drawable.present02,R.drawable.present03,R.drawable.present04
		};
		
		presentNames = context.getResources().getStringArray(R.array.present_name);
		presentPrice = context.getResources().getStringArray(R.array.present_price);
		
	}
	
	private void incisionData(Context context){
		
		for(int i = 0; i < presentIds.length; i++){
			// A new page starts at every fourth gift, so with 8 gifts pages start at i = 0 and i =
			// 4.
			if(i % 4 == 0){
				ArrayList<PresentModel> list = new ArrayList<PresentModel>();
				listGrid.add(list);
			}
			
			PresentModel present = new PresentModel();
			present.setResId(presentIds[i]);
			present.setName(presentNames[i]);
			present.setPrice(presentPrice[i]);
			
			// i / 4 picks the page now being filled; gift 5 goes to page 1 at slot 1 (5 % 4).
			listGrid.get(i / 4).add(present);
		}
		
	}
	
	private void addGridView(Context context){
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(context);
		
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		
		// One point per page, added in page order so pointList matches the page index passed to
		// setPointEffect.
		for(int i = 0; i < listGrid.size(); i++){
			View view = LayoutInflater.from(context).inflate(R.layout.point_layout, null);
			ImageView image = (ImageView) view.findViewById(R.id.point_layout_image);
			mPointLayout.addView(view);
			pointList.add(image);
		}
		
		// Marks the first point explicitly so the indicator matches the initial page.
		mViewPager.setCurrentItem(0);
		setPointEffect(0);
	}
	
	/**
	 * Resets every point to the normal drawable, then marks the given index as focused; the index
	 * must be a valid page, so at least one page must exist.
	 */
	private void setPointEffect(int darkPointNum){
		for(int i = 0; i < pointList.size(); i++){
			pointList.get(i).setBackgroundResource(R.drawable.point_nor);
		}
		pointList.get(darkPointNum).setBackgroundResource(R.drawable.point_foc);
	}
	
	private class MyGridViewAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<PresentModel> list;
		
		public MyGridViewAdapter(Context context, ArrayList<PresentModel> list){
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A holder is made on each call, but on a recycled view it is replaced by the stored
			// tag, so findViewById runs only when a view is freshly inflated.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = View.inflate(context, R.layout.present_grid_item, null);
				
				holder.iamge = (ImageView) convertView.findViewById(R.id.present_grid_item_iv);
				holder.name = (TextView) convertView.findViewById(R.id.present_grid_item_name);
				holder.price = (TextView) convertView.findViewById(R.id.present_grid_item_price);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Binds by position into this page's own sublist, so position runs from 0 to at most
			// 3.
			holder.iamge.setBackgroundResource(list.get(position).getResId());
			holder.name.setText(list.get(position).getName());
			holder.price.setText(list.get(position).getPrice());
			
			return convertView;
		}
		
	}
	
	private static class ViewHolder{
		private ImageView iamge;
		private TextView name;
		private TextView price;
	}
	
	/**
	 * Each page is built on demand as a fresh GridView bound to that page's sublist of listGrid.
	 */
	private class MyViewPagerAdapter extends PagerAdapter{
		private Context context;
		
		public MyViewPagerAdapter(Context context){
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return listGrid != null ? listGrid.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the root view that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.present_grid_layout, null);
			GridView gv = (GridView) view.findViewById(R.id.present_gridview);
			MyGridViewAdapter adapter = new MyGridViewAdapter(context, listGrid.get(position));
			// A transparent selector hides the grid's press highlight.
			gv.setSelector(new ColorDrawable(0));
			gv.setAdapter(adapter);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	/**
	 * Keeps the indicator in step with the page the user swiped to.
	 */
	@Override
	public void onPageSelected(int position) {
		setPointEffect(position);
	}

	@Override
	public void onClick(View view) {
		// Routes by view id; taps are dropped while no listener is set.
		switch(view.getId()){
		case R.id.chat_input_present_back_btn:
			if(mListener != null){
				mListener.onBackClick();
			}
			break;
		case R.id.chat_input_present_confirm_btn:
			if(mListener != null){
				mListener.onConfirmClick();
			}
			break;
		}
	}
	
	public interface PresentListener{//返回和送礼物
		public void onBackClick();
		public void onConfirmClick();
	}
	
	public void setPresentListener(PresentListener listener){
		mListener = listener;
	}
}
