package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.DefaultAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpaceMedalPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceMedalView;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;
import com.midenix.peanut.view.holder.BaseHolder;
import com.midenix.peanut.view.holder.SpaceMedalHolder;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章(SpaceLevel2Activity 8197): 十个勋章的完成情况, 未完成的可以去做任务.
 */
public class SpaceMedalFragment extends BaseLoadingFragment implements ISpaceMedalView {

    private SpaceMedalPresenter mPresenter;
    String[] medalNames = {"实名认证", "十全十美", "有问必答", "上下求索", "妙笔生花", "怦然心动", "真知灼见", "一言九鼎", "侃侃而谈", "火眼金睛"};
    String[] medalUnFinishDes = {"去认证", "去完善", "去QA", "去找人", "去找人", "去找人", "发话题", "看话题", "发动态", "去打脸"};
    int[] medalIcons = {R.drawable.identity_verification, R.drawable.xz_perfect, R.drawable.xz_ama, R.drawable.xz_sxqs, R.drawable.xz_flowerb,
            R.drawable.xz_prxd, R.drawable.xz_zzzj, R.drawable.xz_yyjd, R.drawable.xz_x2, R.drawable.xz_x1};

    @Override
    protected void load() {
        mPresenter = new SpaceMedalPresenter(this);
        // 空id表示自己
        mPresenter.getMedalList("");
    }

    @Override
    protected View createLoadedView(Object returnData) {
        GetMedalListResponse response = (GetMedalListResponse) returnData;
        // 位置0-9对应SpaceMedalHolder里的十个勋章
        List<MedalView> medals = new ArrayList<MedalView>(10);
        for (int i = 0; i < medalNames.length; i++) {
            medals.add(new MedalView(0, "", medalUnFinishDes[i], medalNames[i], "res:///" + medalIcons[i], i, response));
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new MedalAdapter(listView, medals));
        return listView;
    }

    @Override
    public void refreshGetMedalList(GetMedalListResponse response) {
        onLoadFinish(response);
    }

    @Override
    public void onGetMedalListFail() {
        UIUtils.showToastSafe("勋章获取异常");
        onLoadFinish(null);
    }

    @Override
    public void clickForVerification() {
        startActivity(new Intent(getActivity(), IdentityVerificationActivity.class));
    }

    @Override
    public void onClickToEditUserInfo() {
        startActivityForResult(new Intent(getActivity(), ZiLiaoActivity.class), 4241);
    }

    @Override
    public void onClickToQA() {
        startActivityForResult(new Intent(getActivity(), QAActivity.class), 4232);
    }

    @Override
    public void onClickSendNotes() {
        Constants.mSelectedImage.clear();
        startActivityForResult(new Intent(getActivity(), SendTrendActivity.class), 4233);
    }

    @Override
    public void onClickFind() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("KEY_POSITION", 1);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClickToScore() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("KEY_POSITION", 2);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClickSendTopic() {
        String themeId = SharePreferenceUtil.getString("KEY_TOPIC_THEMEID", null);
        String themeName = SharePreferenceUtil.getString("KEY_TOPIC_THEMENAME", null);
        if (themeId == null || themeName == null) {
            UIUtils.showToastSafe("获取不到话题主题");
            return;
        }
        Intent intent = new Intent(getActivity(), SendTopicActivity.class);
        intent.putExtra("KEY_TOPIC_THEMEID", themeId);
        intent.putExtra("KEY_TOPIC_THEMENAME", themeName);
        startActivityForResult(intent, 4248);
    }

    @Override
    public void onClickLookTopic() {
        String themeId = SharePreferenceUtil.getString("KEY_TOPIC_THEMEID", null);
        String themeName = SharePreferenceUtil.getString("KEY_TOPIC_THEMENAME", null);
        if (themeId == null || themeName == null) {
            UIUtils.showToastSafe("获取不到话题主题");
            return;
        }
        Intent intent = new Intent(getActivity(), TopicThemeDetailActivity.class);
        intent.putExtra("KEY_TOPIC_THEMEID", themeId);
        intent.putExtra("KEY_TOPIC_THEMENAME", themeName);
        startActivityForResult(intent, 4244);
    }

    class MedalAdapter extends DefaultAdapter<MedalView> {

        public MedalAdapter(AbsListView listView, List<MedalView> datas) {
            super(listView, datas);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        protected BaseHolder getHolder() {
            return new SpaceMedalHolder(SpaceMedalFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(MyApplication.getInstance().getApplicationContext(), "勋章");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(MyApplication.getInstance().getApplicationContext(), "勋章");
    }
}
