package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.SubmitVerifyInfo;
import com.renvenia.melrivo.model.UploadVerifyInfo;
import com.renvenia.melrivo.model.VerifyModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 教师认证：查询认证信息、上传认证资料、提交审核。
 */
public final class VerifyApi extends BaseApi {

	public VerifyApi(Context context) {
		super(context);
	}

	/**
	 * Verification requests send the mobile number in place of the efd_id the other clients use.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("mobile", AppPrefs.getEfdMobile(context));
		return params;
	}

	/**
	 * 获取认证信息
	 */
	public final void loadVerifyInfo() {
		JsonCallback jsonCallback = new JsonCallback(context, callback, VerifyModel.class);
		new AsyncHttpClient().post(ApiUrls.getVerifyPicUrl, userParams(), jsonCallback);
	}

	/**
	 * 上传认证资料；a local picture is sent as the file certificate_pic, an already uploaded one
	 * by its path.
	 */
	public final void uploadVerifyInfo(String name, String certificateNumber,
			String idNumber, String certificatePicPath) {
		// The callback is taken when the request is built; set it before calling.
		RequestParams params = userParams();
		params.put("name", name);
		params.put("certificate_number", certificateNumber);
		params.put("id_number", idNumber);
		// An existing local file is uploaded as certificate_pic. Any other value is sent as a path
		// string.
		if (certificatePicPath != null && new File(certificatePicPath).isFile()) {
			try {
				params.put("certificate_pic", new File(certificatePicPath));
			} catch (FileNotFoundException e) {
				// If the file can't be opened after the isFile check, its path is sent instead.
				params.put("certificate_pic_path", certificatePicPath);
			}
		} else {
			params.put("certificate_pic_path", certificatePicPath);
		}
		JsonCallback jsonCallback = new JsonCallback(context, callback, UploadVerifyInfo.class);
		new AsyncHttpClient().post(ApiUrls.verifyPicUrl, params, jsonCallback);
	}

	/**
	 * 提交审核
	 */
	public final void submitVerifyInfo() {
		// Only the user fields are sent, so the details must have been uploaded first.
		JsonCallback jsonCallback = new JsonCallback(context, callback, SubmitVerifyInfo.class);
		new AsyncHttpClient().post(ApiUrls.teacherVerifyUrl, userParams(), jsonCallback);
	}
}
