/*
 * Settings screen with three push switches. Only the silence switch is stored, as a boolean under
 * KEY_PUSHSET_SWITCH in shared preferences, and it is restored on create. Turning silence on hides
 * the voice and vibration rows, and turning it off shows them again. The voice and vibration
 * switches only show a fixed toast when toggled. Back on the navigation bar closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.midenix.peanut.R;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.custome.UISwitchButton;
import com.midenix.peanut.view.widget.NavigationBar;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener{
	private NavigationBar navigation;
	private UISwitchButton aSetPushSilence;
	private UISwitchButton aSetPushVoice;
	private UISwitchButton aSetPushShake;

	private void assignViews()
	{
		navigation = (NavigationBar) findViewById(R.id.navigation);
		aSetPushSilence = (UISwitchButton) findViewById(R.id.a_set_push_silence);
		aSetPushVoice = (UISwitchButton) findViewById(R.id.a_set_push_voice);
		aSetPushShake = (UISwitchButton) findViewById(R.id.a_set_push_shake);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_set_push);
		assignViews();
		// Listeners are attached before the saved value is restored. When setChecked changes the
		// state, the restore goes through onCheckedChanged and applies the matching row
		// visibility.
		setListener();
		// Defaults to false when nothing has been saved yet.
		boolean switchStatus = SharePreferenceUtil.getBoolean("KEY_PUSHSET_SWITCH", false);
		aSetPushSilence.setChecked(switchStatus);
	}

	private void setListener()
	{
		navigation.setLeftBtnOnClickListener(this);
		aSetPushSilence.setOnCheckedChangeListener(this);
		aSetPushVoice.setOnCheckedChangeListener(this);
		aSetPushShake.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.navi_left_btn:
			finish();
			break;
		}
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId())
		{
		case R.id.a_set_push_silence:
			// INVISIBLE rather than GONE keeps the rows' space in the layout, so the rest of the
			// screen does not shift when silence is toggled.
			if (isChecked) {
				findViewById(R.id.a_set_push_shake11).setVisibility(View.INVISIBLE);
				findViewById(R.id.a_set_push_voice11).setVisibility(View.INVISIBLE);
			} else  {
				findViewById(R.id.a_set_push_shake11).setVisibility(View.VISIBLE);
				findViewById(R.id.a_set_push_voice11).setVisibility(View.VISIBLE);
			} 
			// Saved on every change of the silence switch, including one triggered by the restore
			// in onCreate.
			SharePreferenceUtil.saveBoolean("KEY_PUSHSET_SWITCH", isChecked);
			break;
		// These two switches are not stored, so their state is not restored when the screen is
		// opened again.
		case R.id.a_set_push_voice:
			UIUtils.showToastSafe("声音");
			break;
		case R.id.a_set_push_shake:
			UIUtils.showToastSafe("震动");
			break;
		}
	}
}
