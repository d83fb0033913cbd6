/*
 * Drives the home recommendation list from one mixed list of Advertisement, UserView and
 * RecommendNotesView objects, picking each row's layout by the entry's class. User rows bind the
 * avatar, nickname, age, sign and the hi and like buttons. Note rows bind content with smiley
 * spans, a photo grid sized by photo count, and a praise button. A tap disables the tapped button
 * and reports to Tab1ListAdapterListener with type 1, 2 or 3. After success the caller passes the
 * same position and type to refreshData, which records the new state on the item and redraws.
 */
package com.midenix.peanut.adapter;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.Advertisement;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.AnimatorUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ITab1View;
import com.midenix.peanut.view.custome.MyGridLayoutManager;
import com.midenix.peanut.view.custome.MyMWImageView;
import com.midenix.peanut.view.fragmentimpl.Tab1Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐列表适配器：广告、推荐用户、推荐随记三种条目按添加顺序排列。
 * 打招呼(type 1)、喜欢(type 2)、点赞(type 3)交给 listener，成功后由 refreshData 刷新该条目。
 */
public class Tab1ListAdapter extends BaseAdapter {

    /**
     * Type ids must cover 0 to 2 because getViewTypeCount returns 3.
     */
    private static final int ITEM_AD = 0;
    private static final int ITEM_USER = 1;
    private static final int ITEM_NOTE = 2;

    /**
     * Holds entries of three classes; any entry that is neither a UserView nor a
     * RecommendNotesView is treated as an ad and cast to Advertisement in getView.
     */
    private final ArrayList<Object> list = new ArrayList<>();
    /**
     * Used only by the send-note click, where it is cast to Tab1Fragment, so the view passed in
     * must be that fragment.
     */
    private ITab1View mView;
    private Tab1ListAdapterListener mListener;

    public Tab1ListAdapter(ITab1View view) {
        mView = view;
    }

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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from class checks: a RecommendNotesView at position 4 gives ITEM_NOTE,
        // and any other non-user object falls through to ITEM_AD.
        Object item = list.get(position);
        if (item instanceof UserView) {
            return ITEM_USER;
        } else if (item instanceof RecommendNotesView) {
            return ITEM_NOTE;
        }
        return ITEM_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case ITEM_USER:
                // A holder is created only when inflating; a reused view of the same type already
                // carries its holder in the tag.
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.tab1_list_item_user, null);
                    convertView.setTag(new UserHolder(convertView));
                }
                bindUser((UserHolder) convertView.getTag(), (UserView) list.get(position), position);
                break;
            case ITEM_NOTE:
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.tab1_list_item_note, null);
                    convertView.setTag(new NoteHolder(convertView));
                }
                bindNote((NoteHolder) convertView.getTag(), (RecommendNotesView) list.get(position), position);
                break;
            default:
                if (convertView == null) {
                    // Ad rows keep no holder; the MyMWImageView is looked up on each bind and
                    // bound to the ad's window key.
                    convertView = View.inflate(parent.getContext(), R.layout.tab1_list_item_ad, null);
                }
                ((MyMWImageView) convertView.findViewById(R.id.tab1_item_ad))
                        .bindEvent(((Advertisement) list.get(position)).getWindowKey());
                break;
        }
        return convertView;
    }

    private void bindUser(UserHolder holder, final UserView user, final int position) {
        if (!StringUtil.isEmpty(user.getUserIcon())) {
            holder.mIcon.setImageURI(Uri.parse(user.getUserIcon()));
        } else {
            // A null URI clears the avatar of a reused row when the user has no icon.
            holder.mIcon.setImageURI((Uri) null);
        }
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtil.startSpaceActivity(user.getUserId());
            }
        });
        holder.mNick.setText(user.getNickName());
        // The age is shown with the 岁 suffix, so 23 shows as 23岁.
        holder.mAge.setText(user.getAge() + "岁");
        holder.mSign.setText(user.getSign());
        // 已打招呼/已喜欢的不能再点
        if (user.getIsSayHi() != 0) {
            holder.mHi.setImageResource(R.drawable.hi_aready);
            holder.mHi.setClickable(false);
        } else {
            holder.mHi.setImageResource(R.drawable.selector_space_hi);
            holder.mHi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button first blocks repeat taps while the request runs; the
                    // tapped view is also passed to the listener.
                    v.setClickable(false);
                    if (mListener != null) {
                        // Type 1 means a greeting and must match the value that refreshData
                        // checks.
                        mListener.sayHi(user, position, 1, v);
                    }
                }
            });
        }
        if (user.getIsCollect() != 0) {
            holder.mLike.setImageResource(R.drawable.like_aready);
            holder.mLike.setClickable(false);
        } else {
            holder.mLike.setImageResource(R.drawable.like_space);
            holder.mLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    if (mListener != null) {
                        // Type 2 means a like, sent through the same sayHi callback as greetings.
                        mListener.sayHi(user, position, 2, v);
                    }
                }
            });
        }
    }

    private void bindNote(NoteHolder holder, final RecommendNotesView note, final int position) {
        if (!StringUtil.isEmpty(note.getUserIcon())) {
            holder.mIcon.setImageURI(Uri.parse(note.getUserIcon()));
        } else {
            holder.mIcon.setImageURI((Uri) null);
        }
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtil.startSpaceActivity(note.getUserId());
            }
        });
        holder.mNick.setText(note.getNickName());
        // Empty content hides the text view rather than leaving a blank line.
        if (StringUtil.isEmpty(note.getNotesContent())) {
            holder.mContent.setVisibility(View.GONE);
        } else {
            holder.mContent.setVisibility(View.VISIBLE);
            // Uses the application context and addSmileySpansWithoutScal, unlike the chat rows.
            holder.mContent.setText(SmileyParser.getInstance(MyApplication.getInstance())
                    .addSmileySpansWithoutScal(note.getNotesContent()));
        }
        List<com.midenix.peanut.model.bean.ImageView> photos = note.getNotesPhotos();
        if (photos != null && photos.size() > 0) {
            // 1张一列，4张两列，其他三列
            int spanCount = photos.size() == 1 ? 1 : (photos.size() == 4 ? 2 : 3);
            // A new layout manager and adapter are set on every bind, because a reused row may
            // have shown another note's photos.
            GridLayoutManager layoutManager = new MyGridLayoutManager(MyApplication.getInstance(), spanCount, photos.size());
            holder.mPhotos.setLayoutManager(layoutManager);
            // The cast requires getNotesPhotos to return an ArrayList; any other List type throws
            // ClassCastException here.
            holder.mPhotos.setAdapter(new ItemType2ListAdapter((ArrayList<com.midenix.peanut.model.bean.ImageView>) photos,
                    note.getNotesContent(), note.getUserId(), note.getNotesId()));
            holder.mPhotos.setVisibility(View.VISIBLE);
        } else {
            holder.mPhotos.setVisibility(View.GONE);
        }
        holder.mPraiseNum.setText(note.getPraiseCount() + "");
        // Only the value 1 counts as praised, whereas the user buttons treat any nonzero value as
        // done.
        if (note.getIsPraiseId() == 1) {
            holder.mPraise.setImageResource(R.drawable.browse_praise_pre);
            holder.mPraise.setClickable(false);
        } else {
            holder.mPraise.setImageResource(R.drawable.browse_praise_nor);
            holder.mPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    if (mListener != null) {
                        // Type 3 goes through notePraise; refreshData then marks the note praised
                        // and increments its count.
                        mListener.notePraise(note, position, 3, v);
                    }
                }
            });
        }
        // 给随记的主人写纸条
        holder.mSendNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Tab1Fragment) mView).sendPaperNote(note);
            }
        });
    }

    /**
     * 操作成功后记到数据上再刷新：1 已打招呼，2 已喜欢，3 已点赞(赞数加一)
     */
    public void refreshData(int position, int type, View root) {
        // position must still point to the tapped item: types 1 and 2 cast it to UserView, and
        // type 3 casts it to RecommendNotesView.
        Object item = list.get(position);
        if (type == 1) {
            ((UserView) item).setIsSayHi(1);
        } else if (type == 2) {
            ((UserView) item).setIsCollect(1);
        } else if (type == 3) {
            RecommendNotesView note = (RecommendNotesView) item;
            note.setIsPraiseId(1);
            // Worked example: a note with 7 praises shows 8 after a successful praise.
            note.setPraiseCount(note.getPraiseCount() + 1);
            // root must be the praise ImageView handed to the listener, because it is cast here
            // for the scale animation.
            AnimatorUtil.scalePraiseView((ImageView) root);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加推荐用户或推荐随记
     */
    public void addData(ArrayList<?> data) {
        // Elements are not checked here; each one's row type is decided later by getItemViewType.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addAdertisement(Advertisement advertisement) {
        // Ads are appended at the current end, so their position depends on the order of calls
        // relative to addData.
        list.add(advertisement);
        notifyDataSetChanged();
    }

    /**
     * 不刷新，之后的 add 和 SetAdapter 负责刷新
     */
    public void clearData() {
        // Empties the mixed list without redrawing.
        list.clear();
    }

    public void setAdapterListener(Tab1ListAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped view along with the position and type; for type 3 that view is what
     * refreshData later expects back as root.
     */
    public interface Tab1ListAdapterListener {
        void sayHi(UserView user, int position, int type, View root);

        void notePraise(RecommendNotesView note, int position, int type, View view);
    }

    private static class UserHolder {
        private SimpleDraweeView mIcon;
        private TextView mNick;
        private TextView mAge;
        private TextView mSign;
        private ImageView mHi;
        private ImageView mLike;

        public UserHolder(View view) {
            mIcon = (SimpleDraweeView) view.findViewById(R.id.tab1_item_user_icon);
            mNick = (TextView) view.findViewById(R.id.tab1_item_user_nickname);
            mAge = (TextView) view.findViewById(R.id.tab1_item_user_age);
            mSign = (TextView) view.findViewById(R.id.tab1_item_user_sign);
            mHi = (ImageView) view.findViewById(R.id.tab1_item_user_hi);
            mLike = (ImageView) view.findViewById(R.id.tab1_item_user_like);
        }
    }

    private static class NoteHolder {
        private SimpleDraweeView mIcon;
        private TextView mNick;
        private TextView mContent;
        private RecyclerView mPhotos;
        private ImageView mPraise;
        private TextView mPraiseNum;
        /**
         * Kept as a plain View because only its click is used.
         */
        private View mSendNote;

        public NoteHolder(View view) {
            mIcon = (SimpleDraweeView) view.findViewById(R.id.tab1_item_note_icon);
            mNick = (TextView) view.findViewById(R.id.tab1_item_note_nickname);
            mContent = (TextView) view.findViewById(R.id.tab1_item_note_content);
            mPhotos = (RecyclerView) view.findViewById(R.id.tab1_item_note_photos);
            mPraise = (ImageView) view.findViewById(R.id.tab1_item_note_praise);
            mPraiseNum = (TextView) view.findViewById(R.id.tab1_item_note_praise_num);
            mSendNote = view.findViewById(R.id.tab1_item_note_send);
        }
    }
}
