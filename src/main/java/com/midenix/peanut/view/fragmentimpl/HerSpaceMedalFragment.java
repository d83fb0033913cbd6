/*
 * Shows the medals another user has earned, as a grid of icons. load asks a SpaceMedalPresenter
 * for that user's medal counts; the presenter calls back refreshGetMedalList, which hands the
 * response to onLoadFinish, and createLoadedView turns it into a medal list by testing each count
 * against a fixed threshold. The id of the viewed user comes from setSeeUserId and is read back
 * from the arguments in onCreate. The other ISpaceMedalView callbacks open screens where medals
 * can be earned, and onResume and onPause bracket a page view for the statistics service.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpaceMedalPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceMedalView;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceMedalHolder;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class HerSpaceMedalFragment extends BaseLoadingFragment implements ISpaceMedalView {
    private GridView mGridView;
    private View mEmptyView, mToMineView;
    private SpaceMedalPresenter mPresenter;
    private String seeUserId;
    /**
     * The four arrays share an index, so entry i of each belongs to the same medal;
     * createLoadedView reads only medalIcons, at fixed indices 0 to 9.
     */
    String[] medalNames = {"实名认证", "十全十美", "有问必答", "上下求索", "妙笔生花", "怦然心动", "真知灼见", "一言九鼎", "侃侃而谈", "火眼金睛"};
    String[] medalFinishDes = {"", "", "", "", "", "", "", "", "", ""};
    String[] medalUnFinishDes = {"去认证", "去完善", "去QA", "去找人", "去找人", "去找人", "发话题", "看话题", "发动态", "去打脸"};
    int[] medalIcons = {R.drawable.identity_verification, R.drawable.xz_perfect, R.drawable.xz_ama, R.drawable.xz_sxqs, R.drawable.xz_flowerb,
            R.drawable.xz_prxd, R.drawable.xz_zzzj, R.drawable.xz_yyjd, R.drawable.xz_x2, R.drawable.xz_x1};

    public void setSeeUserId(String seeUserId) {
        this.seeUserId = seeUserId;
        // kept in the arguments, so a fragment the system makes anew still has it
        Bundle args = new Bundle();
        args.putString("KEY_USERID", seeUserId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation while the field does not, so the id is read back here,
        // before onCreateView triggers load.
        if (getArguments() != null) {
            seeUserId = getArguments().getString("KEY_USERID");
        }
    }

    @Override
    protected void load() {
        // With no user id there is nothing to request, so the host activity is closed.
        if (seeUserId == null) {
            getActivity().finish();
        } else {
            // A new presenter on each load; its result comes back through refreshGetMedalList or
            // onGetMedalListFail.
            mPresenter = new SpaceMedalPresenter(this);
            mPresenter.getMedalList(seeUserId);
        }
    }

    @Override
    protected View createLoadedView(Object returnData) {
        View view = UIUtils.inflate(R.layout.f_hermedal);
        mGridView = (GridView) view.findViewById(R.id.f_hermedal_gridview);
        mEmptyView = view.findViewById(R.id.empty);
        mToMineView = view.findViewById(R.id.f_hermedal_to);

        // Any other returnData, null included, leaves the grid without an adapter and shows the
        // empty view.
        if (returnData instanceof GetMedalListResponse) {
            GetMedalListResponse response = (GetMedalListResponse) returnData;
            // A medal is added only when its count reaches its threshold, in medalIcons order; for
            // example, a verified identity card, user level 85 and every other count zero give two
            // medals, the first two icons.
            List<MedalView> objects = new ArrayList<MedalView>(10);


            if (response.isIdentityCard()) {
                objects.add(new MedalView(2, null, null, null, "res:///" + medalIcons[0], medalIcons[0], response));
            }

            if (response.getUserLevel() >= 80) {
                objects.add(new MedalView(1, null, null, null, "res:///" + medalIcons[1], medalIcons[1], response));
            }

            if (response.getQaCount() >= 60) {
                objects.add(new MedalView(2, null, null, null, "res:///" + medalIcons[2], medalIcons[2], response));
            }


            if (response.getLookUserCount() >= 50) {
                objects.add(new MedalView(3, null, null, null, "res:///" + medalIcons[3], medalIcons[3], response));
            }

            if (response.getMsgToNum() >= 10) {
                objects.add(new MedalView(4, null, null, null, "res:///" + medalIcons[4], medalIcons[4], response));
            }

            if (response.getLikeUserCount() >= 20) {
                objects.add(new MedalView(5, null, null, null, "res:///" + medalIcons[5], medalIcons[5], response));
            }

            if (response.getSendTopicCount() >= 3) {
                objects.add(new MedalView(6, null, null, null, "res:///" + medalIcons[6], medalIcons[6], response));
            }

            if (response.getSendCommentCount() >= 10) {
                objects.add(new MedalView(7, null, null, null, "res:///" + medalIcons[7], medalIcons[7], response));
            }

            if (response.getSendNotesCount() >= 10) {
                objects.add(new MedalView(8, null, null, null, "res:///" + medalIcons[8], medalIcons[8], response));
            }

            if (response.getScoreUserCount() >= 100) {
                objects.add(new MedalView(9, null, null, null, "res:///" + medalIcons[9], medalIcons[9], response));
            }

            // With no earned medals the grid gets no adapter and only the empty view is shown.
            if (objects.size() > 0) {
                mGridView.setAdapter(new MedalAdapter(objects));
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // Opens the current user's own level screen: an empty user id with KEY_IS_USERSELF set to
        // true.
        mToMineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPraise = new Intent(getActivity(), SpaceLevel2Activity.class);
                intentPraise.putExtra("KEY_USERID", "");
                intentPraise.putExtra("KEY_IS_USERSELF", true);
                intentPraise.putExtra("KEY_FLAG", 8197);
                startActivityForResult(intentPraise, 4228);
            }
        });
        return view;
    }

    /**
     * getView reads straight from the list, because getItem returns null and getItemId always
     * returns 0.
     */
    class MedalAdapter extends BaseAdapter {
        List<MedalView> objects;

        public MedalAdapter(List<MedalView> objects) {
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return objects != null ? objects.size() : 0;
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
            FrameLayout f = new FrameLayout(getActivity());
            ImageView iv = new ImageView(getActivity());
            // A square icon, UIUtils.dip2px(64) on each side, centred in its cell.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtils.dip2px(64), UIUtils.dip2px(64));
            layoutParams.gravity = Gravity.CENTER;
            iv.setLayoutParams(layoutParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The value of getPosition() is passed to setImageResource, so it is treated as a
            // drawable resource id.
            iv.setImageResource(objects.get(position).getPosition());
            f.addView(iv);
            return f;
        }
    }

    /**
     * Adapter over MedalView items with no paging, since hasMore is false; rows come from
     * SpaceMedalHolder bound to this fragment, and item clicks do nothing.
     */
    class PraiseAdapter extends DefaultAdapter<MedalView> {

        public PraiseAdapter(AbsListView listView, List<MedalView> datas) {
            super(listView, datas);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onItemClickInner(int position) {
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceMedalHolder(HerSpaceMedalFragment.this);
        }
    }

    @Override
    public void clickForVerification() {
        Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
        startActivity(intent);
    }

    @Override
    public void refreshGetMedalList(GetMedalListResponse response) {
        LogUtil.i(TAG, " refreshGetMedalList    response>>>>>" + response);
        // Hands the response to the LoadingPage, whose createLoadedView override leads back to
        // this class's createLoadedView.
        onLoadFinish(response);
    }

    @Override
    public void onGetMedalListFail() {
        // Only a toast is shown; onLoadFinish is not called on this path.
        UIUtils.showToastSafe("勋章获取异常");
    }

    @Override
    public void onClickToEditUserInfo() {

    }

    @Override
    public void onClickToQA() {
        Intent intentqa = new Intent(getActivity(), QAActivity.class);
        startActivityForResult(intentqa, 4232);
    }

    @Override
    public void onClickSendNotes() {
        // Empties the shared static image selection before the new-trend screen opens.
        Constants.mSelectedImage.clear();
        Intent intentx = new Intent(getActivity(), SendTrendActivity.class);
        startActivityForResult(intentx, 4233);
    }

    @Override
    public void onClickFind() {
        Intent intentx = new Intent(getActivity(), HomeActivity.class);
        intentx.putExtra("KEY_POSITION", 1);
        startActivityForResult(intentx, 4384);
        // The host activity finishes right after HomeActivity starts with KEY_POSITION set to 1.
        getActivity().finish();
    }

    @Override
    public void onClickSendTopic() {
        String themeId = SharePreferenceUtil.getString("KEY_TOPIC_THEMEID", null);
        String themeName = SharePreferenceUtil.getString("KEY_TOPIC_THEMENAME", null);

        // Both theme values must be in the preferences; if either is missing, a toast is shown and
        // nothing starts.
        if (themeId == null || themeName == null) {
            UIUtils.showToastSafe("获取不到话题主题");
            return;
        }
        Intent intentx = new Intent(getActivity(), SendTopicActivity.class);
        intentx.putExtra("KEY_TOPIC_THEMEID", themeId);
        intentx.putExtra("KEY_TOPIC_THEMENAME", themeName);
        startActivityForResult(intentx, 4248);
    }

    @Override
    public void onClickLookTopic() {
        String themeId = SharePreferenceUtil.getString("KEY_TOPIC_THEMEID", null);
        String themeName = SharePreferenceUtil.getString("KEY_TOPIC_THEMENAME", null);

        // Same preference check as onClickSendTopic, but this opens the theme's detail screen.
        if (themeId == null || themeName == null) {
            UIUtils.showToastSafe("获取不到话题主题");
            return;
        }
        Intent intentx = new Intent(getActivity(), TopicThemeDetailActivity.class);
        intentx.putExtra("KEY_TOPIC_THEMEID", themeId);
        intentx.putExtra("KEY_TOPIC_THEMENAME", themeName);
        startActivityForResult(intentx, 4244);
    }

    @Override
    public void onClickToScore() {
        Intent intentx = new Intent(getActivity(), HomeActivity.class);
        intentx.putExtra("KEY_POSITION", 2);
        startActivityForResult(intentx, 4384);
        // Like onClickFind, but with KEY_POSITION set to 2.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the statistics service can pair the begin
        // and end calls.
        StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "勋章");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "勋章");
    }
}
