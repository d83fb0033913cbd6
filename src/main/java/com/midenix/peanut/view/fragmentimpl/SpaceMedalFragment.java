/*
 * Builds the current user's medal list. load asks a SpaceMedalPresenter for the medal data.
 * createLoadedView combines that response with the name, description and icon arrays inherited
 * from HerSpaceMedalFragment into one MedalView per medal, shown through a PraiseAdapter.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpaceMedalPresenter;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章(SpaceLevel2Activity 8197): 十个勋章的完成情况, 未完成的可以去做任务. 任务的跳转与Ta的勋章相同.
 */
public class SpaceMedalFragment extends HerSpaceMedalFragment {

    @Override
    protected void load() {
        // 空id表示自己
        new SpaceMedalPresenter(this).getMedalList("");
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
        listView.setAdapter(new PraiseAdapter(listView, medals));
        return listView;
    }

    @Override
    public void onGetMedalListFail() {
        UIUtils.showToastSafe("勋章获取异常");
        onLoadFinish(null);
    }

    @Override
    public void onClickToEditUserInfo() {
        // Opens the profile editor with its own request code, 4241.
        startActivityForResult(new Intent(getActivity(), ZiLiaoActivity.class), 4241);
    }
}
