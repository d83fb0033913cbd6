/*
 * Shows a grid of photo beans as square Fresco image views. Each view is sized when it is created
 * and spaced when it is bound. The column count is read once from the RecyclerView's layout
 * manager in the constructor. That count then drives both the per-column margins and the last-row
 * check in onBindViewHolder. Binding loads the small photo URL through a Fresco controller and
 * stores the bean as the view's tag, while removeData and addItem change the shared list and
 * notify the view so later items are rebound with their new margins.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.List;

public class TopicThemeDetailRecycleViewAdapter extends RecyclerView.Adapter<TopicThemeDetailRecycleViewAdapter.ViewHolder> {
    private static final String TAG = TopicThemeDetailRecycleViewAdapter.class.getSimpleName();
    /**
     * The list is used as given, not copied; a null list shows zero items.
     */
    private List<ImageView> photos = null;

    //列数，用于计算item间距
    private final int mSpanCount;
    AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Used only to read the span count in the constructor.
     */
    RecyclerView mRecyclerView;

    /**
     * The layout manager must already be set on recyclerView, since the span count is read here
     * only once; with none, getSpanCount returns 1 and onBindViewHolder sets no margins.
     */
    public TopicThemeDetailRecycleViewAdapter(RecyclerView recyclerView, List<ImageView> photos) {
        this.mRecyclerView = recyclerView;
        //获得列的数量
        mSpanCount = getSpanCount(mRecyclerView);
        this.photos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置drawee的层级
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(UIUtils.getResources())
                //设置默认的图片
                .setPlaceholderImage(UIUtils.getDrawable(R.drawable.default_pic), ScalingUtils.ScaleType.CENTER)
                .build();
        SimpleDraweeView draweeView = new SimpleDraweeView(UIUtils.getContext());

        // Three columns share the screen width less 41dp; for example, if the screen is 1080
        // pixels and dip2px(41) gives 123, each side of the square is 319 pixels.
        int mPhotoWidth = (MyApplication.SCREEN_WIDTH - UIUtils.dip2px(41)) / 3;
        // A single photo gets a fixed 190dp square instead; the size is checked only when a holder
        // is created, so holders created earlier keep their width.
        if (photos!= null  &&photos.size()==1) {
            mPhotoWidth = UIUtils.dip2px(190);
        }

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(mPhotoWidth, mPhotoWidth);
        draweeView.setLayoutParams(params);

        draweeView.setHierarchy(hierarchy);
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return new ViewHolder(draweeView);
    }

    /**
     * 获得列的数量.兼容Grid/StaggeredGrid 两种格式
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;
        // Any other layout manager, or none at all, leaves the count at 1.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final TopicThemeDetailRecycleViewAdapter.ViewHolder viewHolder, final int position) {
        // photos is non-null here, because getItemCount returns 0 for a null list and so no item
        // is bound.
        LogUtil.e(TAG, "----onBindViewHolder--position/Size->>" + position + "/" + photos.size());
        LogUtil.e(TAG, "----onBindViewHo item >>> " + photos.get(position));

        // The listener is attached only while binding, so it must be set before items are bound;
        // rows bound earlier get none. It receives null for parent and view, and the position at
        // click time as both position and id.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time so it stays current after inserts or
                    // removals; NO_POSITION, given while an update is pending or after the item is
                    // removed, is skipped.
                    int currentPosition = viewHolder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(null, null, currentPosition, currentPosition);
                    }
                }
            });
        }

        // 多列时按所在列和是否最后一行设置间距
        if (mSpanCount > 1) {
            int verticalSpace = 11;
            int rightSide = mSpanCount - 1;
            // side is the item's column: 0 is the left edge and rightSide is the right edge.
            int side = position % mSpanCount;
            // Views built in onCreateViewHolder carry RecyclerView.LayoutParams, so the cast
            // holds, and the margins are changed on that existing object.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // Worked example with 3 columns and 7 photos: position 3 is in column 0 with 4 photos
            // from it onward, so it gets a bottom margin of 11. Position 6 has 1 photo left, so it
            // counts as the last row and gets none. Position 5 is in the right column with 2 left,
            // fewer than 3, so it also gets none.
            if (side == 0) {
                if (photos.size() - position <= mSpanCount) {
                    LogUtil.e(TAG, "----onBindViewHo  \u5de6\u8fb9\u680f\u300b\u300b\u6700\u540e\u4e00\u884c");
                    layoutParams.setMargins(0, 0, 5, 0);
                } else {
                    LogUtil.e(TAG, "----onBindViewHo  \u5de6\u8fb9\u680f\u300b\u300bNONONO\u6700\u540e\u4e00\u884c");
                    layoutParams.setMargins(0, 0, 5, verticalSpace);
                }
            } else if (side == rightSide) {
                if (photos.size() - position < mSpanCount) {
                    layoutParams.setMargins(5, 0, 0, 0);
                    LogUtil.e(TAG, "----onBindViewHo  \u53f3---\u8fb9\u680f\u300b\u300b \u6700\u540e\u4e00\u884c");
                } else {
                    LogUtil.e(TAG, "----onBindViewHo  \u53f3---\u8fb9\u680f\u300b\u300bNONONO\u6700\u540e\u4e00\u884c");
                    layoutParams.setMargins(5, 0, 0, verticalSpace);
                }
            } else {
                if (photos.size() - position < mSpanCount) {
                    LogUtil.e(TAG, "----onBindViewHo  \u4e2d\u95f4\u90e8\u5206  \u300b\u300b \u6700\u540e\u4e00\u884c");
                    layoutParams.setMargins(5, 0, 5, 0);
                } else {
                    LogUtil.e(TAG, "----onBindViewHo  \u4e2d\u95f4\u90e8\u5206  \u300b\u300b NONONO\u6700\u540e\u4e00\u884c");
                    layoutParams.setMargins(5, 0, 5, verticalSpace);
                }
            }
            // Setting the params again makes the view request a new layout with the changed
            // margins.
            viewHolder.itemView.setLayoutParams(layoutParams);

        }

        //绑定内容
        if (photos.get(position) != null) {
            ImageView image = photos.get(position);
            // If the small URL is empty, the view's controller is left unchanged, but the tag is
            // still set below.
            if (!StringUtil.isEmpty(image.getSmallPhotoUrl())) {
                SimpleDraweeView draweeView = (SimpleDraweeView) viewHolder.itemView;
                //生成请求
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.getSmallPhotoUrl()))
                        //允许自动旋转
                        .setAutoRotateEnabled(true)
                        .build();

                //pipeline builder
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController());

                // Auto-play starts animated images such as GIFs as soon as they load.
                PipelineDraweeController controller = (PipelineDraweeController)
                        builder.setImageRequest(request)
                                .setAutoPlayAnimations(true)
                                .build();

                draweeView.setController(controller);
            }
            //将图片数据绑定到item上
            viewHolder.itemView.setTag(image);
        } else {
            ((SimpleDraweeView) viewHolder.itemView).setController(null);
            // Together with the cleared controller, this leaves a recycled view with no earlier
            // photo or bean attached.
            viewHolder.itemView.setTag(null);
        }
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * Both methods need a non-null, modifiable list and a position in range. The photos after it
     * change column, so they are bound again for their margins.
     */
    public void removeData(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 1 from 5 photos leaves 4, so positions 1 to 3 are rebound.
        notifyItemRangeChanged(position, photos.size() - position);
    }

    public void addItem(int positionToAdd, ImageView image) {
        photos.add(positionToAdd, image);
        notifyItemInserted(positionToAdd);
        // Example: inserting at 1 into 4 photos gives 5, so positions 2 to 4 are rebound, while
        // the insert notice binds the new item itself.
        notifyItemRangeChanged(positionToAdd + 1, photos.size() - positionToAdd - 1);
    }

    /**
     * Holds no fields; binding reaches the drawee view by casting itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
