package com.renvenia.melrivo.model;

public class UserInfoResult {
	public int status;
	public String msg;

	/**
	 * Field shares the class name; the JSON key must be "UserInfoResult".
	 */
	public UserInfoInnerResult UserInfoResult;

	/**
	 * 登录成功后 Efd id服务器返回的结果
	 * 
	 */
	public class UserInfoInnerResult {
		// Efd id
		public String userId;
	}
}
