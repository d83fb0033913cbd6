/*
 * Shows photos from the launching intent full screen in a ViewPager with an "n/total" counter. The
 * action button depends on the FROM_KEY extra. From a trend it is a praise button: a tap sends a
 * PhotoPraiseRequest through BrowsePicturePresenter, plays a scale animation and marks the photo
 * praised locally. From my space the button is hidden. The presenter sets the button's state
 * through setPraiseBtn and setPraiseBtnByPraise. onDeletePhotoSuccess removes a photo and rebuilds
 * the pager. Tapping any image closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.request.PhotoPraiseRequest;
import com.midenix.peanut.presenter.BrowsePicturePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IBrowsePictureView;
import com.midenix.peanut.view.custome.MyAmimatorListener;
import com.midenix.peanut.view.custome.ZoomImageViewFressco;

import java.util.ArrayList;

/**
 *
 * 说明：查看照片
 *
 */
public class BrowsePictureActivity extends BaseActivity implements View.OnClickListener, IBrowsePictureView {
	/** 图片数据实体的key */
	public final static String PHOTO_LIST = "photo_list";
	/**from参数的key*/
	public static final String FROM_KEY = "browsepic";
	/**from参数的value-动态跳转*/
	public static final String FROM_TREND = "from_dynamic";
	/**from参数的value-我的空间*/
	public static final String FROM_MYSPACE = "my_space";
	/**
	 * Further values the caller may pass under FROM_KEY.
	 */
	public static final String FROM_HERSPACE = "her_space";
	public static final String FROM_CONTENT = "content";
	/**
	 * Intent keys for the starting page index, the praised user's id and the note id used in
	 * praise requests.
	 */
	public static final String KEY_POSITION = "position";
	public static final String KEY_BYUSERID = "byuserid";
	public static final String KEY_NOTEID = "noteid";
	private ViewPager mPager;
	/**
	 * Page views stored by position so destroyItem can remove them; sized once in initViewPager
	 * from the initial photo count.
	 */
	private ImageView[] mImages;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Elements are the model bean named ImageView, not the Android widget, hence the fully
	 * qualified name.
	 */
	private ArrayList<com.midenix.peanut.model.bean.ImageView> photos;
	private RelativeLayout mPicBtn;
	private ImageView mBtnIcon;
	private TextView mPicNum;
	/**
	 * Index of the page on screen; praise requests and the animation's end handler read it.
	 */
	private int currentPosition;
	
	private String fromTag;
	private BrowsePicturePresenter mPresenter;
	private TextView mPicPraiseNum;
	private String byUserId;
    private String noteId;
    private boolean mHasChange;
    private String content;
    protected int mDeletePosition;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browsepicture);
        // Null when the extra is missing; initView and initViewPager both check before use.
        photos = getIntent().getParcelableArrayListExtra(PHOTO_LIST);
        fromTag = getIntent().getStringExtra(FROM_KEY);
		content = getIntent().getStringExtra("content");
		// Defaults to 0 when the caller gives no position.
		currentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
		byUserId = getIntent().getStringExtra(KEY_BYUSERID);
        noteId = getIntent().getStringExtra(KEY_NOTEID);
		mPresenter = new BrowsePicturePresenter(this);
		initView();
	}
	
	private void initView() {
        mPicNum = (TextView) findViewById(R.id.browsepic_picnum);
		mPicBtn = (RelativeLayout) findViewById(R.id.browse_pic_btn);
        mBtnIcon = (ImageView) findViewById(R.id.browse_pic_btn_icon);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPicPraiseNum = (TextView) findViewById(R.id.browse_pic_praise_num);

        if (photos != null){
            // The counter is one-based: index 2 of 5 photos shows "3/5".
            mPicNum.setText((currentPosition + 1) + "/" + photos.size());
        }

		mPicBtn.setOnClickListener(this);
		mPicBtn.setClickable(true);

		// In effect only FROM_MYSPACE hides the button; a trend origin or any other value leaves
		// it visible.
		if (!StringUtil.isEmpty(fromTag)) {
			if (!fromTag.equals(FROM_TREND)) {
				if (fromTag.equals(FROM_MYSPACE)) {
                    mBtnIcon.setVisibility(View.GONE);
                    mPicBtn.setVisibility(View.GONE);
				}
			}
		}
		
		initViewPager();
	}
	
	private void initViewPager() {

		// With no photos the pager gets no adapter, and myPagerAdapter stays null.
		if (photos == null || photos.size() == 0) {
			return;
		}
			mImages = new ImageView[photos.size()];
			myPagerAdapter = new MyPagerAdapter();
			mPager.setAdapter(myPagerAdapter);
			// The page is selected before the listener is attached, so onPageSelected does not
			// fire for it. The next line asks the presenter for its praise state instead.
			mPager.setCurrentItem(currentPosition);
		mPresenter.preIsPhotoPraise(photos.get(currentPosition).getPhotoId());
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				LogUtil.i(TAG, "onPageSelected(int arg0) :: " + arg0);
				currentPosition = arg0;
				mPicNum.setText((currentPosition + 1) + "/" + photos.size());

                // isPraiseLocal is set when the praise animation ends; a praised photo gets a
                // non-clickable button.
                if (photos.get(currentPosition).isPraiseLocal()){
                    setPraiseBtn(false);
                } else {
                    setPraiseBtn(true);
                }
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				LogUtil.i(TAG, "onPageScrolled(int arg0, float arg1, int arg2) :: " + arg0 + ":" +arg1 + "::" + arg2);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				LogUtil.i(TAG, "onPageScrollStateChanged(int arg0) :: " + arg0);
			}
		});
	}

	private class MyPagerAdapter extends PagerAdapter {

		public MyPagerAdapter() {
		}

		/** return the number of pages */
		@Override
		public int getCount() {
			// Counts the current list; after a delete, a new adapter is built over the shortened
			// list.
			return photos.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key object.
			return arg0 == arg1;
		}
		

		public Object instantiateItem(ViewGroup container, final int position) {
			// Loads the large URL; Fresco's auto-rotate applies the image's EXIF orientation, and
			// auto-play runs animated images.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photos.get(position).getBigPhotoUrl()))
                    .setAutoRotateEnabled(true)
                    .build();
			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setAutoPlayAnimations(true)
					.build();
			ZoomImageViewFressco imageView = new ZoomImageViewFressco(getApplicationContext());
			imageView.setController(controller);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView);
			
			// Stored so destroyItem can find the view for this position.
			mImages[position] = imageView;
			return imageView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            // mImages is never resized after a delete, so positions outside its length are skipped
            // rather than indexed.
            if (position < mImages.length) {
                container.removeView(mImages[position]);
            }
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browse_pic_btn:
			clickPicBtn();
			break;
		}
	}
	
	private void clickPicBtn() {
		// A note id passed in the intent takes precedence over the photo's own notes id.
		if (FROM_TREND.equals(fromTag)) {
            PhotoPraiseRequest request = new PhotoPraiseRequest();
            request.setByPraiseUserId(byUserId);
            if (StringUtil.isEmpty(noteId)) {
                request.setNotesId(photos.get(currentPosition).getNotesId());
            } else {
                request.setNotesId(noteId);
            }
            request.setPhotoId(photos.get(currentPosition).getPhotoId());
            request.setIsIcon(1);
            mPresenter.prePhotoPraise(request,photos.get(currentPosition));
            // The icon switches to the praised look at once, before the presenter answers.
            mBtnIcon.setBackgroundResource(R.drawable.browse_praise_pre);
            createPraiseAnim();
            starAnim.start();
		} else if (FROM_MYSPACE.equals(fromTag)) {
		}
	}

    /**
     * Set to null when the animation ends, so the next tap builds a new set.
     */
    private AnimatorSet starAnim;
	/**
	 * Scales the icon 1 → 1.3 → 1 over 500 ms, then plays once in reverse, about 1000 ms in all.
	 * The end listener marks the photo at currentPosition as praised and locks the button.
	 */
	protected void createPraiseAnim() {
        if(starAnim == null){
            starAnim = new AnimatorSet();
        }
        starAnim.addListener(new MyAmimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                starAnim = null;
                mBtnIcon.setBackgroundResource(R.drawable.browse_praise_pre);
                photos.get(currentPosition).setPraiseLocal(true);
                setPraiseBtn(false);
            }
        });
        if(mBtnIcon != null){
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1, 1.3f, 1);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1, 1.3f, 1);
            ObjectAnimator oa =
                    ObjectAnimator.ofPropertyValuesHolder(mBtnIcon, pvhY, pvhZ);
            oa.setDuration(500);
            oa.setRepeatCount(1);
            oa.setRepeatMode(ValueAnimator.REVERSE);
            starAnim.playTogether(oa);
        }
    }

    @Override
	public void setPraiseBtn(boolean isPraise) {
		if (FROM_TREND.equals(fromTag)){
            mBtnIcon.setBackgroundResource(R.drawable.browse_praise_nor);
            if (isPraise){
                mPicBtn.setClickable(true);
                mPicPraiseNum.setVisibility(View.GONE);
                mBtnIcon.setBackgroundResource(R.drawable.browse_praise_nor);
            } else {
                mPicBtn.setClickable(false);
                mBtnIcon.setBackgroundResource(R.drawable.browse_praise_pre);
                mPicBtn.setFocusable(true);
            }
        }else if(FROM_MYSPACE.equals(fromTag)){
            mPicBtn.setClickable(true);
            mBtnIcon.setBackgroundResource(R.drawable.selector_broser_delete);
            mPicBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPraiseBtnByPraise(boolean isCanClick) {
		// Only the trend origin can block the button; any other origin always leaves it clickable.
		if (FROM_TREND.equals(fromTag)) {
			if (isCanClick) {
				mPicBtn.setClickable(true);
			} else {
				// 只是禁止点击而已，按钮还在正常亮显，不是直接灰掉，所以enable不一定得是false
				mPicBtn.setClickable(false);
				mPicBtn.setFocusable(true);
			}
		}else {
			mPicBtn.setClickable(true);
		}
	}

    @Override
    public void onDeletePhotoFail() {
        DialogUtils.closeProgressFragment();
    }

    @Override
	public void onDeletePhotoSuccess() {
        LogUtil.e(TAG,"---onDeletePhotoSuccess-----");
		mHasChange = true;
        setResult(4371);
        if (mDeletePosition < photos.size()) {
            com.midenix.peanut.model.bean.ImageView remove = photos.remove(mDeletePosition);
            LogUtil.e(TAG,"---onDeletePhotoSuccess-----remove--->"+remove);
        }
        myPagerAdapter = new MyPagerAdapter();
        mPager.setAdapter(myPagerAdapter);
        myPagerAdapter.notifyDataSetChanged();
        DialogUtils.closeProgressFragment();
        if (myPagerAdapter.getCount() > 0) {
            mPicNum.setText((mPager.getCurrentItem() + 1) + "/" + photos.size());
            if (mDeletePosition == photos.size()) {
                mPager.setCurrentItem(photos.size() - 1, false);
            } else if (mDeletePosition < photos.size()) {
                mPager.setCurrentItem(mDeletePosition, false);
            }
        } else {
            finish();
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
