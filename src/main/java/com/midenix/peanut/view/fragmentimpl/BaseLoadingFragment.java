/*
 * Base fragment that puts its content inside a LoadingPage, which is built once and reused when
 * the fragment view is recreated. Subclasses supply load to start fetching and createLoadedView to
 * build the finished content, and the page's overridden hooks route back to them. When data
 * arrives, the subclass passes it to onLoadFinish. An optional top bar from onCreateTopBar is
 * stacked above the page in a vertical LinearLayout.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.widget.LoadingPage;

/**
 * 跟随加载状态变换内容的Fragment
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    /**
     * Built on the first onCreateView and reused later, so its state outlives a destroyed fragment
     * view; null until then.
     */
    protected LoadingPage mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mTopBar = onCreateTopBar(inflater, container);

        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                protected View createEmptyView() {
                    // A subclass that returns null here keeps LoadingPage's own empty view.
                    View emptyView = BaseLoadingFragment.this.createEmptyView();
                    if (emptyView == null) {
                        emptyView = super.createEmptyView();
                    }
                    return emptyView;
                }

                @Override
                public void load() {
                    BaseLoadingFragment.this.load();
                }

                @Override
                public View createLoadedView(Object returnData) {
                    return BaseLoadingFragment.this.createLoadedView(returnData);
                }
            };
            mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // show runs only when the page is first made, not on each view recreation.
            show();
        }

        // This local shadows the field; this.mContentView below still means the LoadingPage.
        ViewGroup mContentView;
        if (mTopBar == null) {
            mContentView = this.mContentView;
        } else {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams contentViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout layout = new LinearLayout(UIUtils.getContext());
            mContentView = layout;
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(mTopBar);
            // A View may have only one parent, so on a recreated view the page is detached from
            // the old wrapper before it is added to the new one.
            if (this.mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.mContentView.getParent()).removeView(this.mContentView);
            }
            layout.addView(this.mContentView, contentViewLp);
        }
        return mContentView;
    }

    /**
     * 执行耗时操作
     */
    protected abstract void load();

    /**
     * 创建齐全数据界面
     *
     * @param returnData
     * @return View
     */
    protected abstract View createLoadedView(Object returnData);

    protected View createEmptyView() {
        return null;
    }

    protected View onCreateTopBar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void show() {
        if (mContentView != null)
            mContentView.show();
    }

    /**
     * Unlike show, there is no null check here: call only after onCreateView has built the page.
     */
    public void onLoadFinish(Object returnData) {
        mContentView.onLoadFinish(returnData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
