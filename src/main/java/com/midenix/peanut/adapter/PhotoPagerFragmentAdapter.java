/*
 * Feeds a FragmentPagerAdapter with one SimplePhotoFragment per photo. It records every fragment
 * it instantiates, keyed by position, so clearFragments can remove them all from the
 * FragmentManager in a single transaction. Taps inside a fragment are forwarded to the
 * PagerClickListener together with the page position.
 */
package com.midenix.peanut.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.view.fragmentimpl.SimplePhotoFragment;

import java.util.List;

public class PhotoPagerFragmentAdapter extends FragmentPagerAdapter {

	List<ImageView> mPhotos;
	PagerClickListener mPagerClickListener;
	FragmentManager fm;
	/**
	 * Filled by instantiateItem and emptied by clearFragments.
	 */
	SparseArray<Fragment> mPageFragments = new SparseArray<Fragment>();

	public PhotoPagerFragmentAdapter(FragmentManager fm, List<ImageView> photoList) {
		super(fm);
		this.fm = fm;
		this.mPhotos = photoList;
	}
	public PhotoPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		mPageFragments.put(position, (Fragment) item);
		return item;
	}

	@Override
	public int getCount() {
		// Requires mPhotos to be set, either by the first constructor or by setData.
		return mPhotos.size();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(final int position) {
		// The listener field is checked on every tap, so it can be set after the fragment is
		// created.
		return new SimplePhotoFragment(mPhotos.get(position),new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mPagerClickListener != null)
					mPagerClickListener.onClick(view, position);
			}
		});
	}
	
	public void setData(List<ImageView> data){
		this.mPhotos = data;
	}
	
	public void clearFragments() {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i=0; i< mPageFragments.size(); i++) {
			ft.remove(mPageFragments.valueAt(i));
		}
		mPageFragments.clear();
		ft.commit();
		// Runs the commit now instead of queuing it, so the fragments are gone before this method
		// returns.
		fm.executePendingTransactions();
	}
	
	public void setOnPagerClickListener(PagerClickListener pagerClickListener){
		this.mPagerClickListener = pagerClickListener;
	}
	
	public interface PagerClickListener{
		void onClick(View view, int position);
	}
}
