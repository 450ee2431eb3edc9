/*
 * Sends each account request as an asynchronous form POST through a new AsyncHttpClient, so every
 * method returns before any reply arrives. A method fills RequestParams, hashing or encrypting
 * passwords where it does so, and hands the reply to a handler in this package or to a
 * JsonCallback. The handlers read this object's callback when the reply comes. checkNewUser and
 * loadSchools instead pass the callback value held at call time. Calls that need the signed-in
 * user read its id and mobile from AppPrefs.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.AuthAction;
import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.model.IsNewUserModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.CryptoUtil;
import com.renvenia.melrivo.util.DeviceUtil;
import com.renvenia.melrivo.util.Md5Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AccountApi extends BaseApi {

	public AccountApi(Context context) {
		super(context);
	}

	/**
	 * 登录
	 */
	public final void login(String user, String psw)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The password is encrypted by CryptoUtil under a fixed key, and the reply goes through a
		// JsonCallback that wraps LoginGansuHandler. The declared exceptions can only come from
		// that encryption step.
		RequestParams params = new RequestParams();
		LoginGansuHandler handler = new LoginGansuHandler(this);
		JsonCallback jsonCallback = new JsonCallback(context, handler);
		String password = CryptoUtil.encrypt(psw, "<ENCRYPTION_KEY>");
		// A null result skips the request, so no handler or callback ever runs.
		if (password != null) {
			params.put("account", user);
			params.put("pwd", password);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ApiUrls.userInfoUrlAlt, params, jsonCallback);
		}
	}

	/**
	 * 福建登录地址
	 */
	public final void loginWithType(String user, String pwd, int type) {
		// The password is sent unhashed, with the user type as an integer.
		RequestParams params = new RequestParams();
		ExternalUserInfoHandler handler = new ExternalUserInfoHandler(this);
		params.put("UserAccount", user);
		params.put("UserPassword", pwd);
		params.put("UserType", type);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.fujianLoginUrl, params, handler);
	}

	/**
	 * 使用手机号码验证登录
	 */
	public final void loginWithPassword(String mobile, String password) {
		// Only the Md5Util digest of the password is sent. LoginHandler reports the model whatever
		// its status.
		RequestParams params = new RequestParams();
		LoginHandler handler = new LoginHandler(this);
		params.put("mobile", mobile);
		password = Md5Util.md5(password);
		params.put("password", password);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.loginUrl, params, handler);
	}

	/**
	 * 天津登录
	 * */
	public final void loginByPhone(String phone, String pwd) {
		// Hashes the password as loginWithPassword does, but sends it under phoneNumber instead of
		// mobile, to tianjinLoginUrl.
		RequestParams params = new RequestParams();
		LoginTianjinHandler handler = new LoginTianjinHandler(this);
		params.put("phoneNumber", phone);
		pwd = Md5Util.md5(pwd);
		params.put("password", pwd);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.tianjinLoginUrl, params, handler);
	}

	/**
	 * 检查是否是新用户
	 */
	public final void checkNewUser(String mobile) {
		// The JsonCallback receives the callback held now, so replacing callback later does not
		// redirect this reply.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		JsonCallback mCallBack = new JsonCallback(context, callback,
				IsNewUserModel.class);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.isInitialPasswordUrl, params, mCallBack);
	}

	/**
	 * 获取二维码
	 */
	public final void loadQrCode() {
		RequestParams params = new RequestParams();
		params.put("user_id", AppPrefs.getEfdUserId(context));
		QrCodeHandler handler = new QrCodeHandler(this);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.getQrcodeUrl, params, handler);
	}

	/**
	 * 发送短信验证码
	 */
	public final void sendVerifyCode(String picCode,
									 String secCode,
									 String phone,
									 AuthAction type) {
		// The device id JSON stored in AppPrefs is encrypted by DeviceUtil before it is sent.
		String deviceId = DeviceUtil.encrypt(
				AppPrefs.getDeviceIdJson(context));

		RequestParams params = new RequestParams();
		// picCode is sent as picture_url and secCode as picture_code.
		params.put("picture_url", picCode);
		params.put("picture_code", secCode);
		params.put("mobile", phone);
		// The handler also keeps type and phone, so it can choose which send-time record to
		// update.
		params.put("buz_type", type.getCode());
		params.put("device_id", deviceId);
		SendCodeHandler handler =
				new SendCodeHandler(this, type, phone);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.verifyPicUrl, params, handler);
	}


	/**
	 * 使用修改密码
	 */
	public final void changePassword(String oldPsw, String newPsw) {
		RequestParams params = new RequestParams();
		// Both passwords are hashed. Mobile and user_id come from AppPrefs, so a stored login is
		// expected.
		params.put("mobile", AppPrefs.getEfdMobile(context));
		params.put("old_password", Md5Util.md5(oldPsw));
		params.put("password", Md5Util.md5(newPsw));
		params.put("user_id", AppPrefs.getEfdUserId(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.updatePasswordUrl,
				params,
				new ChangePwdHandler(this));
	}

	/**
	 * 修改密码，通过手机验证修改
	 */
	public final void resetPassword(String mobile,
									String psw,
									String code) {
		// Unlike changePassword, this reads no stored login. ResetPwdHandler signs the user in
		// when the reply has status 0 and a result.
		RequestParams params = new RequestParams();
		params.put("verify_code", code);
		params.put("mobile", mobile);
		params.put("password", Md5Util.md5(psw));
		AsyncHttpClient client = new AsyncHttpClient();
		ResetPwdHandler handler = new ResetPwdHandler(this);
		client.post(ApiUrls.setPasswordUrl, params, handler);
	}

	/**
	 * 注册
	 */
	public final void register(String mobile, String psw, String code) {
		RequestParams params = new RequestParams();
		RegisterHandler handler = new RegisterHandler(this);
		params.put("mobile", mobile);
		params.put("password", Md5Util.md5(psw));
		params.put("verify_code", code);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.registerUrl, params, handler);
	}


	/**
	 * 获取用户信息
	 * */
	public final void loadUserInfo() {
		// The reply passes through a JsonCallback wrapping UserInfoSaveHandler, which saves the
		// result to AppPrefs on status 0.
		RequestParams params = new RequestParams();
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("mobile", AppPrefs.getEfdMobile(context));
		params.put("version", AppPrefs.getAppVersion(context));
		UserInfoSaveHandler handler = new UserInfoSaveHandler(this);
		JsonCallback jsonCallback = new JsonCallback(context, handler);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.getPerInfoUrl, params, jsonCallback);
	}

	/**
	 * 获取学校信息
	 * */
	public final void loadSchools(int areaId) {
		// As in checkNewUser, the callback value held at call time receives the parsed
		// EduSchoolModel.
		RequestParams params = new RequestParams();
		params.put("area_id", areaId);
		JsonCallback mCallBack = new JsonCallback(context, callback,
				EduSchoolModel.class);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.userSchoolUrl, params, mCallBack);
	}

	/**
	 * 更新用户信息
	 * */
	public final void updateProfile(RequestParams params) {
		// The stored user_id and mobile are added to the caller's params object in place, so
		// reusing that object keeps these keys.
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("mobile", AppPrefs.getEfdMobile(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.updatePerInfoUrl,
				params,
				new UserInfoHandler2(this));
	}

	/**
	 * 更新用户资料（学校、年级、文理）
	 * */
	public final void updateUserInfo(RequestParams params) {
		// Differs from updateProfile only in the URL. UserInfoHandler2 handles both replies.
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("mobile", AppPrefs.getEfdMobile(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.updateUserInfoUrl,
				params,
				new UserInfoHandler2(this));
	}

	/**
	 * 查询问题
	 * */
	public final void queryQuestion(String qid) {
		RequestParams params = new RequestParams();
		// QuestionLogHandler only logs the reply, so the callback is never told.
		params.put("user_q_id", qid);
		params.put("user_id", AppPrefs.getEfdUserId(context));
		QuestionLogHandler handler = new QuestionLogHandler(this);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.initOneQuestionUrl, params, handler);

	}

	/**
	 * 退出
	 * */
	public final void logout() {
		RequestParams params = new RequestParams();
		// LogoutHandler clears local login state on every reply, even on a network failure.
		params.put("mobile", AppPrefs.getEfdMobile(context));
		params.put("user_id", AppPrefs.getEfdUserId(context));
		LogoutHandler handler = new LogoutHandler(this);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.logoutUrl, params, handler);
	}
}
