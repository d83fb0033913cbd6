/*
 * Shows a grid of gifts that can be sent to one other user, whose id, nickname and portrait come
 * from the intent. onCreate shows a progress dialog and asks GiftPresenter for the list;
 * refreshListView closes the dialog and fills the grid. Tapping a gift opens a confirmation popup,
 * and confirming a charged gift sends it through the presenter, whose success or failure callback
 * closes the progress again. On success a chat text naming the sender and the gift goes to the
 * receiver.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GiftGridAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.Gift;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.GiftPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IGiftView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

/**
 * 礼物列表中转activity
 */

public class GiftAvtivity extends BaseActivity implements View.OnClickListener,IGiftView {

    private NavigationBar mNavi;
    private GridView mGrid;
    /**
     * The receiving user's details, used both for the popup and for the chat message after a
     * successful send.
     */
    private String mUserId;
    private String mUserNickname;
    private String mUserPortrait;
    GiftPresenter mPresenter;
    /**
     * The gift last confirmed in the popup, kept so onSendGiftSuccess can name it in the message.
     */
    Gift mClickGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("KEY_LOOKUSERID");
        mUserNickname = intent.getStringExtra("KEY_LOOKUSER_NICKNAME");
        mUserPortrait = intent.getStringExtra("KEY_LOOKUSERICON");
        initView();
        // Progress is shown before the request starts, and refreshListView is what closes it.
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        mPresenter = new GiftPresenter(this);
        mPresenter.getGiftList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initView() {
        mNavi = (NavigationBar) findViewById(R.id.gift_top_bar);
        mNavi.setRightBtnText("Ta的礼物");
        mNavi.setRightBtnOnClickListener(this);
        mNavi.setLeftBtnOnClickListener(this);
        mGrid = (GridView) findViewById(R.id.gift_grid);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the grid's adapter, so the items are the Gift
                // objects given in refreshListView.
                final Gift gift = (Gift) mGrid.getItemAtPosition(position);
                PopupWindow window = DialogUtils.getPopubSendGift(mUserPortrait, mUserId, mUserNickname, gift, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mClickGift is recorded for any confirmed gift, but a request is sent
                        // only when getIsCharge() is 1. For any other value the tap has no further
                        // effect here.
                        mClickGift = gift;
                        if (gift.getIsCharge() == 1) {
                        	DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            mPresenter.sendGift(gift.getGuid(),mUserId);
                        }
                    }
                });
                // With NO_GRAVITY and offsets 0,0 the popup is placed at the top-left of the
                // window holding the grid.
                window.showAtLocation(parent,Gravity.NO_GRAVITY,0,0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                // Opens a screen for the same user with KEY_IS_USERSELF false, so that screen
                // treats them as someone other than the current user.
                Intent intentGift = new Intent(this.getApplicationContext(), SpaceLevel2Activity.class);
                intentGift.putExtra("KEY_USERID", mUserId);
                intentGift.putExtra("KEY_IS_USERSELF", false);
                intentGift.putExtra("KEY_FLAG", 8208);
                startActivityForResult(intentGift, 4377);
                break;
        }
    }

    @Override
    public void onSendGiftSuccess() {
    	DialogUtils.closeProgressFragment();
        UserView me = MyApplication.getInstance().getUserView();
        // The message and toast need the gift and the logged-in user's nickname. If either is
        // missing, the progress is still closed but nothing is sent or shown.
        if(mClickGift != null && me != null && !StringUtil.isEmpty(me.getNickName())){
        	String msg = me.getNickName() + "给你送了" + mClickGift.getGiftName() + "，看来是很中意你哦，快去表达谢意吧 ~";
        	// The message goes to the receiver's id along with their nickname and portrait. The
        	// last argument is passed as null.
        	HXHelper.sendText(msg, mUserId, mUserNickname, mUserPortrait, null);
        	UIUtils.showToastSafe("赠送成功(^o^)/YES！");
        }
    }

    @Override
    public void onSendGiftFail() {
    	DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("赠送失败:-(");
    }

    @Override
    public void refreshListView(List<Gift> mData) {
        DialogUtils.closeProgressFragment();
        LogUtil.e(TAG, "refreshListView>>>>" + mData);
        // A null or empty list keeps any earlier adapter and only shows a toast.
        if(mData != null && mData.size() > 0){
        	GiftGridAdapter adapter = new GiftGridAdapter(mData);
        	mGrid.setAdapter(adapter);
        }else {
        	UIUtils.showToastSafe("暂无礼物");
        }
    }
}
