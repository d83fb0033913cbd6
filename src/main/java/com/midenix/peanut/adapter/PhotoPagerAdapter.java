/*
 * Pages photos in a ViewPager as rounded-corner Fresco views, one per entry of mPhotos. Each view
 * loads that entry's small photo URL with auto-rotation, or a bundled drawable resource when the
 * URL is empty. Each page view is stored in mView at its position so destroyItem can detach that
 * same view later. mView is sized from the list in the constructor and in setData, so it exists
 * only for a non-empty list. The click hook is attached when a page is built, so the listener must
 * be set before pages are instantiated to reach them.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * Views indexed by page position, holding the most recent view built for each page.
	 */
	View[] mView;
	List<ImageView> mPhotos;
	PagerClickListener mPagerClickListener;
	public PhotoPagerAdapter(List<ImageView> photoList){
		this.mPhotos = photoList;
		if(mPhotos != null && mPhotos.size() > 0)
		{
			mView = new View[mPhotos.size()];
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		String imagePath = null;
		// A position past the end of the list leaves imagePath null, which then takes the fallback
		// below.
		if(position < mPhotos.size()){
			imagePath = mPhotos.get(position).getSmallPhotoUrl();
		}
		// fall back to a bundled drawable resource when there is no photo url
		if(StringUtil.isEmpty(imagePath))
			imagePath = "res:///2130837636";
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
				.setAutoRotateEnabled(true)
				.build();
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
			    .setRoundingParams(new RoundingParams().setCornersRadius(UIUtils.dip2px(5)))
			    .build();
		SimpleDraweeView sdvItem = new SimpleDraweeView(UIUtils.getContext());
		// Each page is the full screen width and fills the pager's height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApplication.SCREEN_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		sdvItem.setLayoutParams(params);
		sdvItem.setHierarchy(hierarchy);
		sdvItem.setController(controller);
		// The hook is installed only if a listener exists now; the callback then reads the field
		// at tap time and reports this page's position.
		if(mPagerClickListener != null)
		{
			sdvItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPagerClickListener.onClick(v,position);
				}
			});
		}
		container.addView(sdvItem);
		mView[position] = sdvItem;
		return sdvItem;
	}

	@Override
	public int getCount() {
		return mPhotos != null ? mPhotos.size() : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view cached for this position rather than the passed object, and skips
		// positions no longer inside the list.
		if(position < mPhotos.size()){
			container.removeView(mView[position]);
		}
	}
	
	@Override
	public boolean isViewFromObject(View v, Object o) {
		// instantiateItem returns the view itself, so identity is enough to match a page to its
		// key.
		return v==o;
	}
	
	public void setData(List<ImageView> data){
		// Replaces the list and reallocates mView for the new size, without notifying the pager
		// itself.
		this.mPhotos = data;
		if(mPhotos != null && mPhotos.size() > 0)
		{
			mView = new View[mPhotos.size()];
		}
	}
	
	public void setOnPagerClickListener(PagerClickListener pagerClickListener){
		this.mPagerClickListener = pagerClickListener;
	}
	
	public interface PagerClickListener{
		void onClick(View view, int position);
	}
}
