/*
 * Shows one photo from an ImageView bean as a screen-wide image with 5dp rounded corners, and uses
 * a bundled default resource when the bean's small-photo URL is empty. onCreateView builds the
 * Fresco request and view. The broadcast receiver reloads the same bean's URL into that view when
 * a photo-change broadcast arrives, and onDestroy unregisters it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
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
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

/**
 * Takes its image in the constructor and registers for photo-change broadcasts there, so each
 * instance listens from the moment it is built. The image is kept in the saved state; a click
 * listener is not, so a fragment made anew takes no clicks. Lint's check on non-default fragment
 * constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class SimplePhotoFragment extends BaseFragment {

    /**
     * Set only by the two-argument constructor; while it is null the image has no click handler.
     */
    View.OnClickListener mClickListener;

    /**
     * Read by onCreateView and the receiver, so by then it must be non-null, either from a
     * constructor or from the saved state.
     */
    ImageView mImageView;
    /**
     * Null until onCreateView runs; the receiver checks it, so a broadcast that arrives earlier
     * changes nothing.
     */
    private SimpleDraweeView mDraweeView;

    /**
     * The system makes a fragment anew through this one; onCreate then takes the image back from
     * the saved state. The other constructors register through it too.
     */
    public SimplePhotoFragment() {
        // The action string must match the one the sender broadcasts, or onReceive never runs.
        IntentFilter intentFilter = new IntentFilter("ACTION_NOTIFY_PHOTO_CHANGE");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).
                registerReceiver(receiver, intentFilter);
    }

    public SimplePhotoFragment(ImageView imageView) {
        this();
        mImageView = imageView;
    }

    public SimplePhotoFragment(ImageView imageView, View.OnClickListener clickListener) {
        this();
        mImageView = imageView;
        mClickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mImageView = savedInstanceState.getParcelable("KEY_IMAGEVIEW");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_IMAGEVIEW", mImageView);
    }

    /**
     * Sets no arguments bundle, so the image survives recreation only through onSaveInstanceState.
     */
    public static SimplePhotoFragment newInstance(ImageView imageView) {
        return new SimplePhotoFragment(imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty URL falls back to the bundled resource, the same fallback the receiver uses.
        String imageUrl = mImageView.getSmallPhotoUrl();
        if (StringUtil.isEmpty(imageUrl)) {
            imageUrl = "res:///2130837636";
        }
        // Auto-rotate turns the photo upright from its orientation metadata.
        final ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setAutoRotateEnabled(true)
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius(UIUtils.dip2px(5)))
                .build();
        mDraweeView = new SimpleDraweeView(UIUtils.getContext());
        // The view is as wide as the screen and fills its parent's height, whatever width the
        // container has.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApplication.SCREEN_WIDTH,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mDraweeView.setLayoutParams(params);
        mDraweeView.setHierarchy(hierarchy);
        mDraweeView.setController(controller);
        if (mClickListener != null) {
            mDraweeView.setOnClickListener(mClickListener);
        }
        return mDraweeView;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the bean and ignores the intent, so the view changes only if the bean itself
            // was updated before the broadcast.
            String imageUrl = mImageView.getSmallPhotoUrl();
            if (StringUtil.isEmpty(imageUrl)) {
                imageUrl = "res:///2130837636";
            }
            if (mDraweeView != null) {
                mDraweeView.setImageURI(Uri.parse(imageUrl));
            }
            LogUtil.e("SimplePhotoFragment", "  onReceive");
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration starts in the constructor and ends only here, so the receiver also stays
        // active while the view is gone.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(receiver);
    }
}
