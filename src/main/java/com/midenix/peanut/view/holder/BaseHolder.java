package com.midenix.peanut.view.holder;

import android.view.View;

/**
 * 列表条目的Holder基类: 构造时由initView创建根view(根view的tag就是holder本身),
 * setData后调用refreshView刷新界面
 */
public abstract class BaseHolder<T> {

    public final String TAG = getClass().getSimpleName();

    protected View mRootView;
    private T mData;
    private int mPosition;

    public BaseHolder() {
        // initView runs before the subclass constructor body, so subclass fields are not set yet.
        mRootView = initView();
        mRootView.setTag(this);
    }

    /**
     * 创建条目的根view
     */
    protected abstract View initView();

    /**
     * 根据getData()刷新界面
     */
    public abstract void refreshView();

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 条目移出屏幕时调用, 子类可以在这里释放资源
     */
    public void recycle() {
    }
}
