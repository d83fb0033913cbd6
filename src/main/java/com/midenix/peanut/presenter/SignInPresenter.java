/*
 * Runs sign-up in two steps: request a code for a phone number, then register with phone, code and
 * password. Each step writes into the User returned by MyApplication's getUser_2: the mobile
 * number on each request, the token, user id and regStep when the code reply arrives, the password
 * on register, and the login time just before the user is saved to the database. regStep is set
 * only after a code reply, so calling regist before getCode skips the already-registered check.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISignInModel;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.impl.SignInModeImpl;
import com.midenix.peanut.model.response.RegisterResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISignInView;

/**
 * 注册
 */
public class SignInPresenter extends Presenter {
	/**
	 * Hides the TAG inherited from Presenter, so logs from this class carry its own class name.
	 */
	private static final String TAG = SignInPresenter.class.getSimpleName();
	private ISignInModel mSignInModel;
	private ISignInView mSignInView;
	private User user;
	/**
	 * Null until a code reply that is not -6 stores the server's registration step.
	 */
	private String regStep = null;
	
	public SignInPresenter(ISignInView mSignInView) {

		this.mSignInView = mSignInView;
		mSignInModel = new SignInModeImpl();
		user = MyApplication.getInstance().getUser_2();
	}

	public void getCode() {
		if (mSignInModel == null || mSignInView == null)
			return;
		String phone = mSignInView.getPhone();
		
		if (!StringUtil.isEmpty(phone)) {
			// The number is written to the user before the server replies, so it stays set even if
			// the request fails.
			user.setMobileNo(phone);
			mSignInModel.getCode(phone, this);
		} else {
			mSignInView.showToast("请输入正确的电话号码");
		}
	}

	public void regist() {
		// Registration is refused when the stored step is "register", "addUserInfo" or
		// "perfectInfo". A null step or any other value goes on to the checks below.
		if (!StringUtil.isEmpty(regStep)&&(regStep.equals("register")||regStep.equals("addUserInfo")||regStep.equals("perfectInfo"))) {
			mSignInView.showToast("该用户已注册,请登录");
			return;
		}
		if (mSignInModel == null || mSignInView == null)
			return;
		String phone = mSignInView.getPhone();
		String code = mSignInView.getCode();
		String password = mSignInView.getPassword();
		String thirdpartyid = mSignInView.getThirdpartyid();
		// Phone, code and password must all be non-empty; thirdpartyid is passed through
		// unchecked.
		if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(code)
				&& !StringUtil.isEmpty(password)) {
			mSignInModel.regist(phone, code, password,thirdpartyid, this);
			// Phone and password are copied into the user after the request is issued but before
			// any reply.
			user.setMobileNo(phone);
			user.setPassword(password);
		} else {
			mSignInView.showToast("请填写相应的内容");
		}
	}

	@Override
	public boolean onStart(String apiName) {
		// Returns true without calling the base onStart, so none of the base class's start
		// handling runs here.
		return true;
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		if (!super.onSuccess(apiName, response)) {
			if ("/user/validate.gg".equals(apiName)) {
				if (response instanceof RegisterResponse) {
					RegisterResponse registerResponse = (RegisterResponse) response;
					getCodeSuccess(registerResponse);
				}
			} else if ("/user/register.gg".equals(apiName)) {
				if (response instanceof RegisterResponse) {
					RegisterResponse registerResponse = (RegisterResponse) response;
					registSuccess(registerResponse);
				}

			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}
		}
		return true;
	}

	private void registSuccess(RegisterResponse registerResponse) {
		// -8 and -3 are checked before status. Status 1 moves to the index screen and saves the
		// user; any other status does nothing visible.
		if (registerResponse.getErrorCode() == -8) {// "手机号验证失败"
			mSignInView.showToast("手机号验证失败");
			mSignInView.resetGetCodeBtn();
		} else if (registerResponse.getErrorCode() == -3) {
			mSignInView.showToast(registerResponse.getErrorMsg());
		} else {
			if (registerResponse.getStatus() == 1) {
				LogUtil.i(TAG, "regist success,status = " + registerResponse.getStatus());

				mSignInView.moveToIndex();

				// The insert runs on a background thread and stamps the login time there, after
				// the index screen has been requested.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						user.setLoginTime(System.currentTimeMillis());
						ContentResolver cr = MyApplication.getInstance().getContentResolver();
						
						//保存用户
						PeanutContract.UserEntry.insertUser(cr, user);
						return null;
					}

				}.execute();
			}
		}
	}

	private void getCodeSuccess(RegisterResponse registerResponse) {
		// Only -6 counts as failure. Any other code stores regStep, token and user id and starts
		// the countdown.
		if (registerResponse.getErrorCode() == -6) {
			mSignInView.showToast(registerResponse.getErrorMsg());
			mSignInView.resetGetCodeBtn();
		} else {
			regStep = registerResponse.getRegStep();
			mSignInView.showCountDown();
			LogUtil.i(TAG, "put the token and id into cache");
			user.setToken(registerResponse.getToken());
			user.setUserId(registerResponse.getUserId());
		}
	}
	@Override
	public boolean onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		if ("/user/validate.gg".equals(apiName)) {// "获取code"
			// errorNo and strMsg are joined with no separator; for example, 500 and "error" give
			// "500error".
			mSignInView.showToast(errorNo+strMsg);
		} else if ("/user/register.gg".equals(apiName)) {// "注册"
			mSignInView.showToast(errorNo+strMsg);
		}
		return true;
	}
	@Override
	void showToast(String content) {
		mSignInView.showToast(content);
	}
}
