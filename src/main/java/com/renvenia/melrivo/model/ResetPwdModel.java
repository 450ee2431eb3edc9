/*
 * Password-reset response whose result is UserInfo plus a token string.
 */
package com.renvenia.melrivo.model;

public class ResetPwdModel extends BaseResponse{
	public RegisterResult result;
	
	public class RegisterResult extends UserInfo{
		public String efd_token;
	}
}
