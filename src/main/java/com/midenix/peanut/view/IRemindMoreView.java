package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsUserRemindView;

import java.util.List;

/**
 * Remind list contract; the view redraws from the given reminds.
 */
public interface IRemindMoreView {
    public void refreshListView(List<BbsUserRemindView> data);
}
