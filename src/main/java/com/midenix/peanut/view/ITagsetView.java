package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserTagView;

import java.util.List;

/**
 * Tag setting contract: tag list plus update result callbacks.
 */
public interface ITagsetView {
    public void refreshTagList(List<UserTagView> userTagList);
    public void onUpdateUserTagSuccess();
    public void onUpdateUserTagFail();
    public void onUpdateUserTagServerError();
}
