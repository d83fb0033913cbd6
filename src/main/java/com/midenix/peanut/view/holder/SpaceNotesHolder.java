/*
 * Binds one note in a user's space list to a reused row view. initView finds the child views once,
 * and refreshView redraws them from getData() each time the row shows a note. refreshView branches
 * on the note type: types 2 and 3 show a topic or question box with a fixed icon, and every other
 * type shows praise controls plus, through showNotePhotos, a photo grid. isUserSelf is fixed at
 * construction and decides whether the row offers delete or praise. Praise and delete clicks, and
 * taps on grid photos, all go back through the ISpaceNotesView callback.
 */
package com.midenix.peanut.view.holder;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.TopicThemeDetailRecycleViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.util.AnimatorUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceNotesView;
import com.midenix.peanut.view.custome.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SpaceNotesHolder extends BaseHolder<UserNotesView> implements
		View.OnClickListener {

	private TextView mNotesContentTextView;
	private TextView mPublishDateTextView;

	private RecyclerView mRecycleView;
	private ImageView mPraiseIconIV;
	private TextView mPraiseNum2TextView;
	private View mActionView;
	private View mDelView;

	private View mQAContainerView;
	private SimpleDraweeView mIconDrawee;
	private TextView mQAContentTv;
	private View mBottom;
	private View mLine;

	/**
	 * True when the space belongs to the viewing user. Such rows keep the delete control and never
	 * let the praise icon be clicked, while other users' rows hide the delete control and the
	 * divider line.
	 */
	private boolean isUserSelf;

	private int mPhotoWidth;
	private int mPhotoHeight;


	/**
	 * Receives praise, delete and photo-click events, and is called directly on each of them, so
	 * it must be non-null whenever a click can reach this row.
	 */
	ISpaceNotesView	mNotesView;

	public SpaceNotesHolder(boolean isSelf, ISpaceNotesView callBack) {
		this.isUserSelf = isSelf;
		
		int s=20;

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
		mRecycleView = (RecyclerView) view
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

		// Photos are hidden first so that only the default branch, which may turn them back on,
		// can show them; a reused row that last showed a photo note shows none for types 2 and 3.
		mRecycleView.setVisibility(View.GONE);
		switch (userNotesView.getNotesType()) { //0.普通 ,1..随机匹配用户的随机话题  2.系统话题   3 系统提问
		// Type 2 shows the note's text with smiley spans added and the topic text in the QA box,
		// and an empty note content becomes blank text.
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
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0,
					UIUtils.dip2px(18));

			// For the owner, the praise icon, count and line are hidden here and the default
			// branch turns them back on. This matters because the same row view is reused across
			// note types.
			if (isUserSelf) {
				mPraiseIconIV.setClickable(false);
				mPraiseIconIV.setVisibility(View.GONE);
				mPraiseNum2TextView.setVisibility(View.GONE);
				mLine.setVisibility(View.GONE);
			} else {
				mActionView.setVisibility(View.GONE);
			}
			break;
		// Type 3 shows the note text plainly, without smiley parsing, and puts the question in the
		// QA box.
		case 3:
			mQAContainerView.setVisibility(View.VISIBLE);
			// 提问 测试
			mNotesContentTextView.setText(userNotesView.getNotesContent());
			mIconDrawee.setImageURI(Uri
					.parse("res:///2130837990"));

			mQAContentTv.setText(userNotesView
					.getQuestion());
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0,
					UIUtils.dip2px(18));
			if (isUserSelf) {
				mPraiseIconIV.setClickable(false);
				mPraiseIconIV.setVisibility(View.GONE);
				mPraiseNum2TextView.setVisibility(View.GONE);
				mLine.setVisibility(View.GONE);
			} else {
				mActionView.setVisibility(View.GONE);
			}
			
			break;
		// Types 0, 1 and any unlisted value land here: the QA box is hidden, the praise count is
		// shown as text, and the bottom padding grows to 40dp top and 20dp bottom.
		default:
			mActionView.setVisibility(View.VISIBLE);
			mQAContainerView.setVisibility(View.GONE);
			mNotesContentTextView.setText(userNotesView.getNotesContent());
			mPraiseNum2TextView.setText(userNotesView.getPraiseCount() + "");

			List<com.midenix.peanut.model.bean.ImageView> photoList = userNotesView
					.getNotesPhotos();
			if(photoList != null && photoList.size() > 0)
			{
				showNotePhotos(mRecycleView,photoList);
				mRecycleView.setVisibility(View.VISIBLE);
			}
			else
				mRecycleView.setVisibility(View.GONE);
			mBottom.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(40), 0,
					UIUtils.dip2px(20));
			if (isUserSelf) {
				mPraiseIconIV.setClickable(false);
				mPraiseIconIV.setVisibility(View.VISIBLE);
				mPraiseNum2TextView.setVisibility(View.VISIBLE);
				mLine.setVisibility(View.VISIBLE);
			} else {
			// A getIsPraiseId of 1 means this viewer already praised the note, so the icon shows
			// selected and cannot be clicked again; any other value leaves it unselected and
			// clickable.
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
	 * Builds a new layout manager and adapter on each bind. One photo gives 1 column, four photos
	 * give 2 columns so they form a 2x2 block, and any other count gives 3 columns; for example, 5
	 * photos lay out as a row of 3 and a row of 2.
	 */
	private void showNotePhotos(RecyclerView mRecyclerView,List<com.midenix.peanut.model.bean.ImageView> photos)
	{
		int nCount = photos.size();

		int streCount = nCount == 1 ? 1 : 3;
		if(nCount == 4)
			streCount = 2;

		GridLayoutManager gridLayoutManager = new MyGridLayoutManager(MyApplication.getInstance(), streCount, photos.size());
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		gridLayoutManager.setSmoothScrollbarEnabled(false);

		mRecyclerView.setLayoutManager(gridLayoutManager);

		// Tells the RecyclerView that adapter changes do not change its own size, so it need not
		// re-measure itself for them.
		mRecyclerView.setHasFixedSize(true);

		TopicThemeDetailRecycleViewAdapter topicThemeDetailRecycleViewAdapter = new TopicThemeDetailRecycleViewAdapter(mRecyclerView,photos);

		topicThemeDetailRecycleViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The cast requires the list passed in to be an ArrayList; position is the tapped
				// photo's index in that list.
				mNotesView.onClickPhoto((ArrayList<com.midenix.peanut.model.bean.ImageView>) photos,position);

			}
		});

		mRecyclerView.setAdapter(topicThemeDetailRecycleViewAdapter);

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
