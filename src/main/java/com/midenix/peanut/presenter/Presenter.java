/*
 * Base network callback for the presenters: it turns common server error codes and failure numbers
 * into toasts and tells subclasses through its return value whether a response was already dealt
 * with. Subclasses call super.onSuccess and use the data only when it returns false. Subclasses
 * can override showToast to route messages through their own view.
 */
package com.midenix.peanut.presenter;

import android.content.Intent;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetWorkConstants;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.activityimpl.WelecomActivity;

public abstract class Presenter implements NetWorkCallBack {

	protected final String TAG = getClass().getSimpleName();

	@Override
	public boolean onSuccess(String apiName, Object response) {
		// Returns true for a null response, both server errors and token expiry; false for the
		// sensitive-word code and any other code, so the caller still handles those.
		boolean error = true;
		BaseResponse r = (BaseResponse) response;

		if (r == null) {
			showToast(UIUtils.getString(R.string.server_error));
		} else {
			switch (r.getErrorCode()) {
			case NetWorkConstants.SERVERCODE_HITTING_SENSITIVE_WORD:
				showToast("有敏感词,请重新输入");
				error = false;
				break;
			case NetWorkConstants.SERVERCODE_SERVERERROR_2:
				showToast(r.getErrorMsg());
				error = true;
				break;
			case NetWorkConstants.SERVERCODE_SERVERERROR_1:
				showToast(r.getErrorMsg());
				error = true;
				break;
			case NetWorkConstants.SERVERCODE_TOKEN_OVERDUE:
				showToast("登录已失效,重新登录");
				// NEW_TASK is needed because the activity is started from the application object;
				// CLEAR_TASK removes the existing activities so the welcome screen stands alone.
				Intent intent =  new Intent(MyApplication.getInstance().getApplicationContext(), WelecomActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyApplication.getInstance().startActivity(intent);
				error = true;
				break;
			default:
				error = false;
				break;
			}
		}

		return error;
	}

	@Override
	public boolean onStart(String apiName) {
		return false;
	}

	@Override
	public boolean onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		boolean inRecursion = true;
		// Returns true only when a toast was shown (1001 with the caller's message, 500 with the
		// generic string), false for any other number.
		if (errorNo == 1001) {
			showToast(strMsg);
		} else if (errorNo == 500) {
			showToast(UIUtils.getString(R.string.server_error));
		} else {
			inRecursion = false;
		}

		return inRecursion;
	}

	@Override
	public boolean onLoading(String apiName, long count, long current,
			boolean isUploading) {
		return false;
	}

	void showToast(String msg) {
		UIUtils.showToastSafe(msg);
	}

}
