/*
 * Binds one note in a user's space list to a reused row, drawing its photos as a vertical stack of
 * Fresco drawees inside a LinearLayout. refreshView branches on the note type: types 2 and 3 show
 * a topic or question box and hide the action area, and every other type shows praise controls and
 * one full-width picture per photo built by getPicView. Each picture starts at mPhotoWidth by
 * mPhotoHeight and is resized to the image's aspect ratio once Fresco delivers the image. Praise
 * and delete clicks go to the ISpaceNotesView callback.
 */
package com.midenix.peanut.view.holder;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.util.AnimatorUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceNotesView;

import javax.annotation.Nullable;

public class SpaceNotesHolder2 extends BaseHolder<UserNotesView> implements
		View.OnClickListener {

	private TextView mNotesContentTextView;
	private TextView mPublishDateTextView;
	private LinearLayout mPhotoContainer;
	private ImageView mPraiseIconIV;
	private TextView mPraiseNum2TextView;
	private View mActionView;
	private View mDelView;

	private View mQAContainerView;
	private SimpleDraweeView mIconDrawee;
	private TextView mQAContentTv;
	private View mBottom;
	private View mLine;

	private boolean isUserSelf;

	private int mPhotoWidth;
	private int mPhotoHeight;

	/**
	 * Must be non-null before a praise or delete click arrives, since onClick calls it directly.
	 */
	ISpaceNotesView	mNotesView;
	
	public SpaceNotesHolder2(boolean isSelf,ISpaceNotesView	callBack) {
		this.isUserSelf = isSelf;
		
		int s=20;

		// Pictures span the screen width less 20dp. For example, if dip2px(20) is 60px on a
		// 1080px-wide screen, each picture is 1020px wide. The 188dp height holds only until the
		// image's real size is known.
		mPhotoWidth = MyApplication.SCREEN_WIDTH
				- UIUtils.dip2px(s);
		mPhotoHeight = UIUtils.dip2px(188);
		

		this.mNotesView=callBack;

		if (isUserSelf) {
			mPraiseIconIV.setClickable(false);
		} else {
			mDelView.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_notes);
		mPhotoContainer = (LinearLayout) view
				.findViewById(R.id.item_space_notes_photocontainer);
		mNotesContentTextView = (TextView) view
				.findViewById(R.id.item_space_notes_content);
		mPublishDateTextView = (TextView) view
				.findViewById(R.id.item_space_notes_date);
		mPraiseIconIV = (ImageView) view
				.findViewById(R.id.item_space_notes_praise_icon);
		mPraiseNum2TextView = (TextView) view
				.findViewById(R.id.item_space_notes_praise_num);
		mActionView = view.findViewById(R.id.item_space_notes_other);

		mQAContainerView = view.findViewById(R.id.item_space_notes_qa_container);
		mIconDrawee = (SimpleDraweeView) view
				.findViewById(R.id.item_space_notes_qa_icon);
		mQAContentTv = (TextView) view.findViewById(R.id.item_space_notes_qa_content);
		mBottom = view.findViewById(R.id.item_space_notes_bottom);
		mLine = view.findViewById(R.id.item_space_notes_line);
		mDelView = view.findViewById(R.id.item_space_notes_praise_me_del);
		mDelView.setOnClickListener(this);
		mPraiseIconIV.setOnClickListener(this);
		return view;
	}

	@Override
	public void refreshView() {
		UserNotesView userNotesView = getData();
		mPublishDateTextView.setText(TimeUtil.getRoughDate(userNotesView
				.getPublishTime()));

		// Hidden up front so that only the default branch can show the container, and only after
		// it has added at least one picture.
		mPhotoContainer.setVisibility(View.GONE);
		switch (userNotesView.getNotesType()) { //0.普通 ,1..随机匹配用户的随机话题  2.系统话题   3 系统提问
		case 2:
			mQAContainerView.setVisibility(View.VISIBLE);
			// 话题测试
			mIconDrawee.setImageURI(Uri.parse("res:///2130837989"));
			if (StringUtil.isEmpty(userNotesView.getNotesContent())) {
				mNotesContentTextView.setText("");
			} else {
				CharSequence smiledText = SmileyParser.getInstance(
						UIUtils.getContext()).addSmileySpansWithoutScal(
						userNotesView.getNotesContent());
				mNotesContentTextView.setText(smiledText);
			}
			mQAContentTv.setText(userNotesView.getTopicContent());
			// Types 2 and 3 hide the whole action area for owner and visitor alike. The default
			// branch shows it again, which a reused row needs.
			mActionView.setVisibility(View.GONE);
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0,
					UIUtils.dip2px(18));
			break;
		// Type 3 uses the raw note text, without smiley spans, and puts the question in the QA
		// box.
		case 3:
			mQAContainerView.setVisibility(View.VISIBLE);
			// 提问 测试
			mNotesContentTextView.setText(userNotesView.getNotesContent());
			mIconDrawee.setImageURI(Uri
					.parse("res:///2130837990"));

			mQAContentTv.setText(userNotesView
					.getQuestion());
			mActionView.setVisibility(View.GONE);
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0,
					UIUtils.dip2px(18));
			break;
		// Types 0, 1 and any unlisted value land here and rebuild the photo stack.
		default:
			mQAContainerView.setVisibility(View.GONE);
			mActionView.setVisibility(View.VISIBLE);
			mNotesContentTextView.setText(userNotesView.getNotesContent());
			mPraiseNum2TextView.setText(userNotesView.getPraiseCount() + "");
			// 显示图片
			mPhotoContainer.removeAllViews();
			// The old pictures were removed just above, so a reused row never keeps the previous
			// note's photos. Each photo's small URL becomes one drawee, in list order.
			if (userNotesView.getNotesPhotos() != null
					&& userNotesView.getNotesPhotos().size() > 0) {
				int size = userNotesView.getNotesPhotos().size();
				for (int i = 0; i < size; i++) {
					String url = userNotesView.getNotesPhotos().get(i)
							.getSmallPhotoUrl();
					View picView = getPicView(url, i, size);
					mPhotoContainer.addView(picView);
				}
				mPhotoContainer.setVisibility(View.VISIBLE);
			}
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(40), 0,
					UIUtils.dip2px(20));
			// The owner's praise icon is never clickable. For other viewers, a getIsPraiseId of 1
			// shows the icon selected and locked, and any other value leaves it unselected and
			// clickable.
			if (isUserSelf) {
				mPraiseIconIV.setClickable(false);
			} else {
			if (userNotesView.getIsPraiseId() == 1) { // 是否赞过 true
				mPraiseIconIV.setSelected(true);
				mPraiseIconIV.setClickable(false);
			} else {
				mPraiseIconIV.setSelected(false);
				mPraiseIconIV.setClickable(true);
			}
			}
			break;
		}

		// Runs after every branch, so an empty content hides the text view whatever the branch set
		// it to.
		if (StringUtil.isEmpty(userNotesView.getNotesContent())) {
			mNotesContentTextView.setVisibility(View.GONE);
		} else
			mNotesContentTextView.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds one picture view with auto-rotation on the request, a default_pic placeholder until
	 * the image arrives, and animated images played automatically. The last picture (position
	 * equal to count - 1) gets no bottom margin and the others get 12dp, so three photos get gaps
	 * below the first two only.
	 */
	private View getPicView(String url, int position, int count) {
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(url))
				.setAutoRotateEnabled(true).build();
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
				UIUtils.getResources())
				.setPlaceholderImage(
						UIUtils.getDrawable(R.drawable.default_pic)).build();
		final SimpleDraweeView draweeView = new SimpleDraweeView(
				UIUtils.getContext());
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mPhotoWidth, mPhotoHeight);
		if (position == count - 1)
			params.setMargins(0, 0, 0, 0);
		else
			params.setMargins(0, 0, 0, UIUtils.dip2px(12));
		draweeView.setLayoutParams(params);
		draweeView.setHierarchy(hierarchy);
		PipelineDraweeController controller = (PipelineDraweeController) Fresco
				.newDraweeControllerBuilder().setImageRequest(request)
				.setAutoPlayAnimations(true)
				.setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String id,
							@Nullable ImageInfo imageInfo,
							@Nullable Animatable animatable) {
						// A null info or a width of zero or less returns early, which keeps the
						// division below from dividing by zero. For example, width 1020px and an
						// 800x600 image give a height of 1020 * 600 / 800 = 765px.
						if (imageInfo == null || imageInfo.getWidth() <= 0) {
							return;
						}
						LogUtil.i(TAG, "onFinalImageSet -getWidth-->"
								+ imageInfo.getWidth() + ",,h--->"
								+ imageInfo.getHeight());
						// Height is scaled from the image's aspect ratio while width stays
						// mPhotoWidth. The params object
						// is the one captured above, so the margins are kept.
						params.height = (int) ((long) mPhotoWidth * imageInfo.getHeight()
								/ imageInfo.getWidth());
						// Setting the mutated params again makes the view lay out with the new
						// height.
						draweeView.setLayoutParams(params);
					}

				}).build();
		draweeView.setController(controller);
		return draweeView;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.item_space_notes_praise_icon:
			
			getData().setIsPraiseId(1);
			mPraiseIconIV.setSelected(true);
			mPraiseIconIV.setClickable(false);
			AnimatorUtil.scalePraiseView( mPraiseIconIV); //放大
				mNotesView.onClickNotesPraise(getData());
			break;

		case R.id.item_space_notes_praise_me_del:
			mNotesView.onClickDelNote( getData());
			break;
		default:
			break;
		}
	}

}
