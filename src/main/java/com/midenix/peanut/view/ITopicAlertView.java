package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsUserRemindView;

import java.util.List;

/**
 * Topic remind contract: list refresh, item start and delete result callbacks.
 */
public interface ITopicAlertView {
    public void refreshListView(List<BbsUserRemindView> data);
    public void onGetRemindsServerError();
    public void clickStartActivity(Intent intent);
    public void onDelRemindSuccess();
    public void onDelRemindFail();
    public void onDelAllRemindSuccess();
    public void onDelAllRemindFail();
}
