/*
 * A HashSet that calls one optional listener with the new size each time add really inserts an
 * element.
 */
package com.midenix.peanut.util;

import java.util.HashSet;

/**
 * A HashSet that records its size after each add and holds a size change listener.
 */
public class ObservableSet<E> extends HashSet<E> {

    private static final long serialVersionUID = -7851041923850158592L;

    /**
     * Size after the most recent add; remove and clear leave it unchanged.
     */
    int mSize;

    onSizeChangeListener mSizeChangeListener = null;

    public interface onSizeChangeListener {
        void onSizeChange(int newSize);
    }

    public void setOnSizeChangeListener(onSizeChangeListener sizeChangeListener) {
        mSizeChangeListener = sizeChangeListener;
    }

    @Override
    public boolean add(E object) {
        boolean result;
        result = super.add(object);
        mSize = size();
        // A duplicate makes super.add return false, so no callback fires; the listener runs on the
        // calling thread.
        if (result && mSizeChangeListener != null) {
            mSizeChangeListener.onSizeChange(mSize);
        }
        return result;
    }
}
