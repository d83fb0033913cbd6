package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements IBackPressListener {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Returns false: back is not consumed here, so the activity's default handling runs.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }
}
