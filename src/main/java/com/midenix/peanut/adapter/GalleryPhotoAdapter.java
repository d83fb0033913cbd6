/*
 * Supplies full-screen-width pages to a PagerGallery: one photo page per bean in the list, or a
 * placeholder page per entry once setNull(true) has been called. Photo pages load the bean's
 * small-photo URL through a Fresco controller. Its listener hides the page's progress bar when the
 * load ends. When the first page's image arrives, it also nudges the gallery sideways so the user
 * sees that more pages follow. Every getView call shares the list, the placeholder flag and the
 * owner flag, so setData and setNull take effect only when the host refreshes the gallery.
 */
package com.midenix.peanut.adapter;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.List;

import javax.annotation.Nullable;

public class GalleryPhotoAdapter extends BaseAdapter {

    /**
     * Photo beans shown one per page. A null list makes getCount report 0, but getItem and getView
     * still index it directly.
     */
    List<ImageView> list;
    /**
     * Chooses the placeholder wording. True shows the owner a prompt to add a cover. False shows a
     * fixed resource image and a prompt inviting the user to upload.
     */
    boolean isUserSelf;
    /**
     * Gallery moved by the first-image hint. When it is null the hint is skipped.
     */
    PagerGallery mGallery;
    View.OnClickListener nullPhotoListener;
    /**
     * When true, every position renders the placeholder layout instead of a photo, while the page
     * count is still the list size.
     */
    boolean isNull;

    public GalleryPhotoAdapter(boolean isUserSelf, PagerGallery gallery, List<ImageView> list, View.OnClickListener nullPhotoListener) {
        this.list = list;
        this.isUserSelf = isUserSelf;
        this.mGallery = gallery;
        this.nullPhotoListener = nullPhotoListener;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * Swaps the list reference without notifying. Callers must call notifyDataSetChanged before
     * the gallery rebinds.
     */
    public void setData(List<ImageView> list) {
        this.list = list;
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A fresh view is inflated on every call and convertView is never reused, so each page starts
     * from its layout defaults. Every page is forced to SCREEN_WIDTH wide and full parent height.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isNull) {
            convertView = UIUtils.inflate(R.layout.item_photo_null);
            convertView.setLayoutParams(new Gallery.LayoutParams(MyApplication.SCREEN_WIDTH, Gallery.LayoutParams.MATCH_PARENT));
            SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.item_photo_simpledrawee);
            TextView mProfileNull = (TextView) convertView.findViewById(R.id.photo_button);
            if (isUserSelf) {
                mProfileNull.setText("点击添加封面");
            } else {
                draweeView.setImageURI(Uri.parse("res:///2130837944"));
                mProfileNull.setText("邀请TA上传相片");
            }
            // The two button backgrounds differ only in their first color, transparent when idle
            // and R.color.color_9a008990 when pressed. They are combined into a pressed-state
            // selector below.
            GradientDrawable normal = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.WHITE, UIUtils.dip2px(80));
            GradientDrawable pressed = DrawableUtils.createDrawable(UIUtils.getColor(R.color.color_9a008990), Color.WHITE, UIUtils.dip2px(80));
            mProfileNull.setBackgroundDrawable(DrawableUtils.createSelector(normal, pressed));
            mProfileNull.setOnClickListener(nullPhotoListener);
        } else {
            convertView = UIUtils.inflate(R.layout.item_photo_loading);
            convertView.setLayoutParams(new Gallery.LayoutParams(MyApplication.SCREEN_WIDTH, Gallery.LayoutParams.MATCH_PARENT));
            final SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.item_photo_simpledrawee);
            // The drawee is also forced to screen width. params is kept so onFailure can reapply
            // the same width.
            final ViewGroup.LayoutParams params = draweeView.getLayoutParams();
            params.width = MyApplication.SCREEN_WIDTH;
            draweeView.setLayoutParams(params);
            final FrameLayout frameLayout = (FrameLayout) convertView;
            String imageUrl = list.get(position).getSmallPhotoUrl();
            // Without a URL the page shows a fixed local resource scaled CENTER_INSIDE. It hides
            // the spinner at once, because no network load will ever report back.
            if (StringUtil.isEmpty(imageUrl)) {
                imageUrl = "res:///2130837636";

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build();
                draweeView.setHierarchy(hierarchy);
                convertView.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
                draweeView.setImageURI(Uri.parse(imageUrl));
            } else {
                // Auto-rotate turns the decoded image to match its orientation metadata before it
                // is shown.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setAutoRotateEnabled(true).build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new BaseControllerListener<ImageInfo>(){

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // The spinner is hidden here and in onFinalImageSet, so it
                                // disappears whether the load fails or succeeds.
                                frameLayout.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
                                params.width = MyApplication.SCREEN_WIDTH;
                                draweeView.setLayoutParams(params);
                                LogUtil.e("gallery adapter","onFailure");
                                super.onFailure(id, throwable);
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                frameLayout.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
                                LogUtil.i("gallery adapter ", "onFinalImageSet position-->"+position+"..imageInfo=="+imageInfo);
                                // The hint runs only for position 0, with a decoded image, an
                                // attached gallery and at least two pages. For example, with a
                                // single photo getCount() is 1 and nothing moves.
                                if (mGallery != null && position ==0 && imageInfo != null && getCount() > 1) {
                                    // Slides the whole gallery 15dp left over 350 ms. The single
                                    // REVERSE repeat then brings it back over another 350 ms, so
                                    // it ends where it started.
                                    TranslateAnimation mTransX = new TranslateAnimation(0, -UIUtils.dip2px(15), 0, 0);
                                    mTransX.setDuration(350); //动画发生的时长
                                    mTransX.setRepeatCount(1); //动画重复次数
                                    mTransX.setStartTime(3000); //动画开始时间
                                    mTransX.setInterpolator(new AccelerateDecelerateInterpolator()); //速率变化
                                    mTransX.setRepeatMode(TranslateAnimation.REVERSE); //重复的模式
                                    mGallery.startAnimation(mTransX);
                                }
                                super.onFinalImageSet(id, imageInfo, animatable);
                            }
                        })
                        .build();
                // No old controller is passed because this drawee was inflated just above.
                draweeView.setController(controller);
                LogUtil.e("gallery", "---getview imageUrl--->" + imageUrl);
            }
        }
        return convertView;
    }
}
