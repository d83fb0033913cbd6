/*
 * Collects a real name and an ID-card number and passes both to IDVerifyPresenter, which answers
 * through the view callbacks showToast and finish(boolean). The btnresponse flag links the two
 * sides. A tap on the action button clears it before calling the presenter, and either callback
 * sets it again. Further taps are ignored until one of those callbacks runs.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.IDVerifyPresenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IdentityVerticationView;
import com.midenix.peanut.view.widget.NavigationBar;

public class IdentityVerificationActivity extends BaseActivity implements View.OnClickListener, IdentityVerticationView {

	private NavigationBar navigation;
	private EditText mName;
	private EditText mIDCard;
	private TextView mButton;
	private IDVerifyPresenter mPresenter;
	/**
	 * Blocks repeat submits: set false when a tap on the action button goes to the presenter, and
	 * set true again only when the presenter calls showToast or finish(boolean).
	 */
	private boolean btnresponse = true;

	private void assignViews() {
		navigation = (NavigationBar) findViewById(R.id.navigation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_identityvf);
		mPresenter = new IDVerifyPresenter(this);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		mButton = (TextView) findViewById(R.id.a_identity_action);
		mButton.setOnClickListener(this);

		mName = (EditText) findViewById(R.id.a_identity_realname);
		mIDCard = (EditText) findViewById(R.id.a_identity_identity);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.a_identity_action:
			if (btnresponse) {
				btnresponse = false;
				if (mPresenter != null) {
					// Both fields are trimmed first, so leading or trailing spaces never reach the
					// presenter, and an empty field arrives as an empty string.
					mPresenter.idVerify(mName.getText().toString()
							.trim(), mIDCard.getText().toString().trim());
				}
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

	@Override
	public void showToast(String msg) {
		// The button is re-armed before the message shows, so the user can retry right after an
		// error toast.
		btnresponse = true;
		ToolsUtil.showToast(this, msg);
	}

	@Override
	public void finish(boolean isSuccess) {
		// On success, result code 1 is set and the screen closes. On failure, -1 is set but the
		// screen stays open with the entered text. Both paths re-arm the button.
		if (isSuccess) {
			setResult(1);
			finish();
		} else {
			setResult(-1);
		}
		btnresponse = true;
	}

}
