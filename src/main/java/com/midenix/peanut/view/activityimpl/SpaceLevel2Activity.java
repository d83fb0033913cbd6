/*
 * Hosts one space sub-list fragment in R.id.a_herspace_f, chosen by KEY_FLAG. The intent also says
 * whether the viewer is the user, which user is being looked at, and carries a parcelled UserView.
 * onCreate sets the title and builds the fragment for the flag, then commits it only on a fresh
 * start; after recreation it takes the fragment the system restored. The right navigation button
 * is made visible only for the user's own notes, and a tap on it is forwarded to
 * SpaceNotesFragment.toSendTrend.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.fragmentimpl.BaseFragment;
import com.midenix.peanut.view.fragmentimpl.HerSpaceMedalFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceGiftFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceHerGiftFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceMedalFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceNotesFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceQAFragment;
import com.midenix.peanut.view.fragmentimpl.SpacelikeFragment;
import com.midenix.peanut.view.widget.NavigationBar;

public class SpaceLevel2Activity extends BaseActivity implements OnClickListener {


    private NavigationBar mNavigationBar;
    /**
     * Kept so onClick can reach the hosted fragment; after recreation it points to the restored
     * instance instead of the one built in onCreate.
     */
    BaseFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_spacelevle2);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        mNavigationBar.setRightBtnOnClickListener(this);
        // Missing extras default to false, 0 and null.
        boolean isUserSelf = getIntent().getBooleanExtra("KEY_IS_USERSELF", false);
        int mFlag = getIntent().getIntExtra("KEY_FLAG", 0);
        String looKUserId = getIntent().getStringExtra("KEY_USERID");
        UserView userView = getIntent().getParcelableExtra("KEY_PARCELABLE_USERVIEW");

        // Six flags are handled. 8201 and 8195 ignore both the viewer flag and the looked-at user
        // id.
        switch (mFlag) {
            case 8201:
                setMyTitle("我的礼物");
                mFragment = new SpaceGiftFragment();
                break;
            case 8208:
                setMyTitle("Ta的礼物");
                mFragment = new SpaceHerGiftFragment(looKUserId);
                break;
            case 8194:
                if (isUserSelf) {
                    // This is the only branch that shows the right button, so toSendTrend can only
                    // be triggered on the user's own notes.
                    mNavigationBar.setRightBtnVisiable(View.VISIBLE);
                    setMyTitle("我的动态");
                } else {
                    getIntent().getStringExtra("KEY_USERNICKNAME");
                    setMyTitle("Ta的动态");
                }
                mFragment = new SpaceNotesFragment(userView, looKUserId, isUserSelf);
                break;
            case 8195:
                setMyTitle("喜欢");
                mFragment = new SpacelikeFragment();
                break;
            case 8196:
                if (isUserSelf) {
                    setMyTitle("我的QA");
                } else {
                    setMyTitle("Ta的QA");
                }
                mFragment = new SpaceQAFragment(userView, looKUserId, isUserSelf);
                break;
            case 8197:
                if (isUserSelf) {
                    setMyTitle("我的勋章");
                    mFragment = new SpaceMedalFragment();
                } else {
                    setMyTitle("Ta的勋章");
                    // The other user's medal fragment gets the id through a setter, unlike the
                    // constructor arguments used by the other branches.
                    HerSpaceMedalFragment f = new HerSpaceMedalFragment();
                    f.setSeeUserId(looKUserId);
                    mFragment = f;
                }
                break;
            default:
                break;
        }

        // KEY_FLAG must match one of the cases above. Otherwise mFragment is still null when it is
        // handed to replace.
        // A screen made anew keeps the fragment the system restored, with its own arguments.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment built in the switch is dropped unused, and the return skips the
            // transaction so a second fragment is not placed in the container.
            mFragment = (BaseFragment) supportFragmentManager.findFragmentById(R.id.a_herspace_f);
            return;
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace, not add, so whatever was in the container is removed first.
        beginTransaction.replace(R.id.a_herspace_f, mFragment);
        beginTransaction.commit();
    }

    public void setMyTitle(String midText) {
        mNavigationBar.setTitle(midText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                // For any other fragment the right button does nothing.
                if (mFragment instanceof SpaceNotesFragment) {
                    SpaceNotesFragment f = (SpaceNotesFragment) mFragment;
                    f.toSendTrend();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
