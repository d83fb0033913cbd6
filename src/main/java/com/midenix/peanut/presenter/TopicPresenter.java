/*
 * Backs a topic screen that loads the theme list, the user's topics and the topic reminders
 * through a TopicModelImpl, with this presenter as the callback of every request. onSuccess lets
 * the base Presenter go first, then routes by error code and request path. Themes are shown at
 * once and, when present, cached in MyApplication and saved to the database on a long pool thread.
 * Reminders toggle the view's indicator and are saved the same way. onFailure reports only theme
 * failures and separates HTTP 500 from other codes.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicView;

import java.util.List;

public class TopicPresenter extends Presenter {

    private ITopicView mView;
    private String mThemeId = "recommend";
    private ITopicModel mModel;

    public TopicPresenter(ITopicView iTopicView){
        mModel = new TopicModelImpl();
        this.mView = iTopicView;
    }

    /**
     * Issues exactly the same request as getBbsUserRemind(): a 60 dp square in pixels with 1 as
     * the read flag.
     */
    public void getOther() {
        getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60),1);
    }

    // 获取话题提醒
    public void getBbsUserRemind() {
        // Delegates to the three-argument overload with fixed values, so the size always follows
        // the current display density.
        getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60),1);
    }

    /**
     * 获取话题的theme
     */
    public void getBbsTheme() {
       mModel.getBbsTheme(this);
    }

    /**
     * 获取话题提醒
     * @param width 宽度
     * @param height 高度
     * @param isRead 是否已读
     */
    public void getBbsUserRemind(int width, int height, int isRead) {
        // Results come back under the "/bbs/getBbsUserRemind.gg" tag.
        mModel.getBbsUserRemind(width, height, isRead, this);
    }

    /**
     * 获取我的话题
     * @param width 宽度
     * @param height 高度
     */
    public void getMeTopicList(int width, int height) {
        mModel.getMeTopicList(width, height,this);
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // Logs every response with its tag before any handling, including the ones the base class
        // consumes.
        LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
        if (!super.onSuccess(tag, object)) {
            // The cast is unconditional, so every response handled here must extend BaseResponse.
            BaseResponse r = (BaseResponse)object;
            switch(r.getErrorCode()) {
            // An error code of -20 ends handling for every tag without any view call.
            case -20:
                if("/bbs/getBbsTopicList.gg".equals(tag)) {
                    //什么都没做也没问题
                } else if("/bbs/getMeTopicList.gg".equals(tag)) {
                    //什么都没做也没问题
                }
                break;
            default:
                if ("/bbs/getBbsTopicList.gg".equals(tag)) {
                    if (object instanceof GetBbsTopicListResponse) {
                        GetBbsTopicListResponse response = (GetBbsTopicListResponse)object;
                        if(response.getBbsTopicViewList() != null) {
                        }
                    }
                } else if ("/bbs/getBbsTheme.gg".equals(tag)) {
                    if (object instanceof GetBbsThemeResponse) {
                        GetBbsThemeResponse response = (GetBbsThemeResponse)object;
                        // 保存theme到数据库
                        final List<BbsTheme> themeList = response.getThemeList();
                        // The view gets the list as received, even when it is null or empty,
                        // before the size check; only a non-empty list is cached and persisted.
                        mView.refreshTheme(response.getThemeList());
                        if (themeList != null && themeList.size() > 0) {
                            ThreadManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // 讲内存数据集应用到内存中，同时并把网络数据集更新到数据库
                                    MyApplication.getInstance().setBbsThemes(themeList);
                                    // The cache update and the bulk insert both run on the pool
                                    // thread, which is only started after refreshTheme has
                                    // returned.
                                    mModel.bulkInsertTheme(UIUtils.getContentResolver(), themeList);
                                }
                            });
                        }
                    }
                } else if ("/bbs/getMeTopicList.gg".equals(tag)) {
                    if (object instanceof GetMeTopicListResponse) {
                        GetMeTopicListResponse response = (GetMeTopicListResponse)object;
                        if(response.getBbsTopicViewList() != null) {
                        }
                    }
                }else if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
                    if(object instanceof GetBbsUserRemindResponse) {
                        GetBbsUserRemindResponse response = (GetBbsUserRemindResponse)object;
                        final List<BbsUserRemindView> remindViewList = response.getRemindViewList();
                        // A null reminder list leaves the indicator as it is; an empty one
                        // switches it off with refreshReminds(false).
                        if (remindViewList != null && remindViewList.size() > 0) {
                            mView.refreshReminds(true);
                            // The view is told first, on the calling thread, and the database
                            // insert follows on a long pool thread.
                            ThreadManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), remindViewList);
                                }
                            });
                        } else if (remindViewList != null) {
                            mView.refreshReminds(false);
                        }
                    }
                    
                } else {
                    // Unknown tags are logged and still reported as handled by returning true.
                    LogUtil.i(TAG, "the tag is not expected");
                }
            }

        }
        return true;

    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        // Only error code 500 is singled out: a failed theme request with 500 calls
        // onGetBbsThemeServerError, and any other code, such as 404, calls onGetBbsThemeError.
        switch(errorCode) {
        case 500:
            if("/bbs/getBbsTopicList.gg".equals(url)) {
            } else if("/bbs/getBbsTheme.gg".equals(url)) {
                mView.onGetBbsThemeServerError();
            }
            break;
        default:
            if("/bbs/getBbsTopicList.gg".equals(url)) {
            } else if("/bbs/getBbsTheme.gg".equals(url)) {
                mView.onGetBbsThemeError();
            }
            break;
        }
        
        // The log line runs after the switch, for every failed path.
        LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg=" + errorMsg);
        return true;
    }

}
