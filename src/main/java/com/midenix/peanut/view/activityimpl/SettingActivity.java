/*
 * A settings menu in which each row either opens another activity or starts an action. Share
 * platforms and content are set up during onCreate, so the share row can open its panel at once.
 * Results that come back from activities are passed to the SSO handler matching their request
 * code.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.share.library.UmengOauthUtils;
import com.share.library.UmengShareUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.NavigationBar;
import com.umeng.socialize.sso.UMSsoHandler;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		findViewById(R.id.a_setting_about).setOnClickListener(this);//关于
		findViewById(R.id.a_setting_push).setOnClickListener(this);//新消息通知
		findViewById(R.id.a_setting_feedback).setOnClickListener(this);//意见反馈
		findViewById(R.id.a_setting_blacklist).setOnClickListener(this);//黑名单
		findViewById(R.id.a_setting_share).setOnClickListener(this);//分享
		findViewById(R.id.a_setting_score).setOnClickListener(this);//给我们评分
		// Both setup calls run before any click can reach openShare in the share case.
		UmengShareUtils.configPlatforms(this);
		UmengShareUtils.setShareContent(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.a_setting_push:// 新消息通知
			startActivity(new Intent(getApplicationContext(), PushSettingActivity.class));
			break;
		case R.id.a_setting_feedback:// 意见反馈
			startActivity(new Intent(getApplicationContext(), FeedBackActivity.class));
			break;
		case R.id.a_setting_blacklist:// 黑名单
			startActivity(new Intent(getApplicationContext(), BlackListActivity.class));
			break;
		case R.id.a_setting_share:// 分享
			UmengShareUtils.openShare(this);
			break;
		case R.id.a_setting_score:// 给我们评分
			// startActivity throws when no installed app handles the store intent; the error is
			// logged instead of crashing the screen.
			try {
				startActivity(IntentUtils.marketScore(getApplicationContext()));
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
			break;
		case R.id.a_setting_about:// 关于
			startActivity(new Intent(getApplicationContext(), AboutActivity.class));
			break;
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code; null means the result is not from an SSO
		// login, and nothing further runs.
		UMSsoHandler handler = UmengOauthUtils.getService().getConfig().getSsoHandler(requestCode);
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// only the keys are logged; the values may hold auth tokens
					for (String key : bundle.keySet()) {
						LogUtil.e(TAG, "KEY--" + key);
					}
				}
			}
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
