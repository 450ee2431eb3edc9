/*
 * Extends ExternalUserInfo with a data object holding an id, a nickname, a type, a picture, sex
 * and a birthday string.
 */
package com.renvenia.melrivo.model;

/**
 * 登录成功后 Efd id服务器返回的结果
 * 
 */
public class UserInfo_Jiangsu_External_User extends ExternalUserInfo {
	public UserInfoResult_Jiangsu_User data;

	public class UserInfoResult_Jiangsu_User {

		public String userId;

		/*
		 * 昵称
		 */
		public String nickName;

		public int userType;
		// 头像
		public String picture;
		public int sex;
		public String birthday;
	}

}
