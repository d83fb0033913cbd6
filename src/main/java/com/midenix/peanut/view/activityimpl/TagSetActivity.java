/*
 * Lets the user pick up to nine of their tags to show, using two grids backed by one shared list
 * of UserTagView objects. The presenter delivers the list to refreshTagList, which hands it to
 * both adapters and keeps a copy as the baseline. A tag with isShow 0 appears in the upper my-tags
 * grid, and a tag with isShow 1 appears in the lower addable grid. Tapping a tag flips its isShow,
 * and both adapters rebuild their filtered lists from the shared list. On save, only tags whose
 * isShow differs from the baseline are sent to the presenter; an empty tag list shows the QA entry
 * instead.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.presenter.TagsetPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITagsetView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签设置
 */
public class TagSetActivity extends BaseActivity implements ITagsetView, OnClickListener {

    private NavigationBar mNavigationBar;
    private GridView mTagListGv, mMyTagGv;
    TagsetPresenter mPresenter;
    private MyTagAdapter mMyTagAdapter;
    /**
     * Both adapters filter these same objects, so a setIsShow on one item moves it between grids
     * once setData is called again.
     */
    List<UserTagView> mUserTagList;
    /**
     * Index i here must match index i in mUserTagList, which getChangedTagList relies on when it
     * compares.
     */
    List<UserTagView> mUserTagListClone;
    private TagAddableAdapter mTagAddableAdapter;
    private View mQAView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tagset);

        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        mQAView = findViewById(R.id.a_tagset_qa);
        mQAView.setOnClickListener(this);
        mMyTagGv = (GridView) findViewById(R.id.a_tagset_mytag);
        mTagListGv = (GridView) findViewById(R.id.a_tagset_taglist);
        mUserTagListClone = new ArrayList<UserTagView>();
        mMyTagAdapter = new MyTagAdapter();
        mMyTagGv.setAdapter(mMyTagAdapter);
        mPresenter = new TagsetPresenter(this);
        // Loading starts at creation; the result arrives through refreshTagList.
        mPresenter.findUserTagList();

    }

    @Override
    public void onUpdateUserTagSuccess() {
        // The dialog is closed through DialogUtils rather than a held reference, pairing with
        // showProgressFragment in onClick.
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改成功");
        // Result code 4354 tells the caller the tags changed.
        setResult(4354);
        finish();
    }

    @Override
    public void onUpdateUserTagFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserTagServerError() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("服务故障");
    }

    @Override
    public void refreshTagList(List<UserTagView> userTagList) {
        LogUtil.i(TAG, " refreshTagList--- userTagList》" + userTagList);
        mUserTagList = userTagList;
        // When the list is null or empty, only the QA entry is shown. Save then finds no changes,
        // since getChangedTagList returns null for a null list and loops zero times for an empty
        // one.
        if (userTagList != null && userTagList.size() > 0) {
            mMyTagAdapter.setData(mUserTagList);
            mMyTagAdapter.notifyDataSetChanged();
            // The addable adapter is created anew on each call, while the my-tags adapter is
            // reused and only given new data.
            mTagAddableAdapter = new TagAddableAdapter(mUserTagList);
            mTagListGv.setAdapter(mTagAddableAdapter);
            // Keep a snapshot to detect which tags changed visibility
            for (UserTagView userTagView : userTagList) {
                // Baseline entries are compared against the live ones on save, so any change found
                // relies on these copies not sharing state with the list the user edits.
                mUserTagListClone.add(UserTagView.copy(userTagView));
            }
        } else {
            mQAView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lists tags with isShow 1, which can still be added to the shown set.
     */
    public class TagAddableAdapter extends BaseAdapter {

        List<UserTagView> mTagViews;

        /**
         * With null or empty input, mTagViews stays null and getCount reports 0.
         */
        public TagAddableAdapter(List<UserTagView> tagViews) {
            if (tagViews != null && tagViews.size() > 0) {
                mTagViews = new ArrayList<UserTagView>();
                for (UserTagView userTagView : tagViews) {
                    if (userTagView.getIsShow() == 1) {
                        mTagViews.add(userTagView);
                    }
                }
            }
        }

        public void setData(List<UserTagView> tagViews) {
            if (tagViews != null && tagViews.size() > 0) {
                mTagViews = new ArrayList<UserTagView>();
                for (UserTagView userTagView : tagViews) {
                    if (userTagView.getIsShow() == 1) {
                        mTagViews.add(userTagView);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return mTagViews != null ? mTagViews.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserTagView userTagView = mTagViews.get(position);
            // A new TextView is built on every call; convertView is not reused.
            final TextView tagNameTextView = new TextView(getApplicationContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    GridView.LayoutParams.MATCH_PARENT,
                    UIUtils.dip2px(34));
            tagNameTextView.setGravity(Gravity.CENTER);
            tagNameTextView.setLayoutParams(params);
            tagNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tagNameTextView.setTextColor(UIUtils.getColor(R.color.color_5e6773));
            tagNameTextView.setBackgroundResource(R.drawable.selector_tag_addable);
            tagNameTextView.setText(userTagView.getTagName());
            tagNameTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cap counts filled slots via getAdapterCount, not getCount, which is
                    // always 9. With 9 tags already shown the toast appears and the tag stays put.
                    if (mMyTagAdapter.getAdapterCount() < 9) {
                        // Setting 0 moves the tag to the shown grid. Both lists are refiltered
                        // from the whole shared list, so the order follows the loaded order, not
                        // the tap order.
                        userTagView.setIsShow(0);
                        mTagAddableAdapter.setData(mUserTagList);
                        mMyTagAdapter.setData(mUserTagList);
                        mMyTagAdapter.notifyDataSetChanged();
                        mTagAddableAdapter.notifyDataSetChanged();
                    } else {
                        UIUtils.showToastSafe("最多可以显示9个标签哟~");
                    }
                }
            });
            return tagNameTextView;
        }
    }


    /**
     * Shows tags with isShow 0 in a fixed grid of nine cells.
     */
    public class MyTagAdapter extends BaseAdapter {

        List<UserTagView> mTagViews;

        public void setData(List<UserTagView> tagViews) {
            if (tagViews != null && tagViews.size() > 0) {
                mTagViews = new ArrayList<UserTagView>();
                for (UserTagView userTagView : tagViews) {
                    if (userTagView.getIsShow() == 0) {
                        mTagViews.add(userTagView);
                    }
                }
            }
        }

        /**
         * The real number of shown tags, used for the nine-tag cap.
         */
        public int getAdapterCount() {
            return mTagViews != null ? mTagViews.size() : 0;
        }

        @Override
        public int getCount() {
            // Always nine cells, so unused ones become placeholders. For example, 3 shown tags
            // give 3 labelled cells and 6 empty ones.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addItem() {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(getApplicationContext());
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            float textSize = getResources().getDimension(R.dimen.tagset_tagname_textsize);
            LogUtil.e(TAG, "---->textSize>>>" + textSize);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine();
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(30));
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            // Filled slots show a tag; the rest show an empty placeholder
            if (mTagViews != null && mTagViews.size() > position) {
                tv.setBackgroundResource(R.drawable.selector_tag_edit);
                final UserTagView userTagView = mTagViews.get(position);
                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setting 1 returns the tag to the addable grid; this direction has no
                        // cap.
                        userTagView.setIsShow(1);
                        mTagAddableAdapter.setData(mUserTagList);
                        mMyTagAdapter.setData(mUserTagList);
                        mTagAddableAdapter.notifyDataSetChanged();
                        mMyTagAdapter.notifyDataSetChanged();
                    }
                });
                tv.setText(userTagView.getTagName());
            } else {
                // Placeholders get no click listener, so tapping them does nothing.
                tv.setBackgroundResource(R.drawable.labselect_button);
            }
            return tv;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                List<UserTagView> changedTagList = getChangedTagList();
                // null means nothing was loaded or no tag changed, so the screen closes without a
                // request.
                if (changedTagList == null) {
                    finish();
                    break;
                }
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                mPresenter.updateUserTag(changedTagList);
                break;
            case R.id.a_tagset_qa:
                Intent intent = new Intent(getApplicationContext(), QAActivity.class);
                // Opens QAActivity with request code 4232 and then closes this screen.
                startActivityForResult(intent, 4232);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Compares each tag with its baseline at the same index and returns the ones whose isShow
     * differs, or null if none differ. For example, if the tag at index 2 went from 1 to 0, the
     * result holds only that tag with isShow 0. A tag tapped twice is back at its baseline value
     * and is left out.
     */
    private List<UserTagView> getChangedTagList() {
        List<UserTagView> changeTagList = null;
        if (mUserTagList == null) {
            return null;
        }
        for (int i = 0; i < mUserTagList.size(); i++) {
            UserTagView newTag = mUserTagList.get(i);
            UserTagView oldTag = mUserTagListClone.get(i);
            LogUtil.i(TAG, "newTag->" + newTag + ",,oldTag->" + oldTag);
            if (newTag.getIsShow() != oldTag.getIsShow()) {
                if (changeTagList == null)
                    changeTagList = new ArrayList<UserTagView>();
                changeTagList.add(newTag);
            }
        }
        LogUtil.i(TAG, " ,changeTagList->" + changeTagList);
        return changeTagList;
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
