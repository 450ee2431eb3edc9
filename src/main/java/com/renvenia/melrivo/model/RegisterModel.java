/*
 * Registration response: status, message, and a UserInfo result extended with a token and an
 * islogin flag.
 */
package com.renvenia.melrivo.model;

public class RegisterModel {
	
	public int status;
	public String msg;
	public RegisterResult result;
	
	public class RegisterResult extends UserInfo{
		public String efd_token;
		public int islogin;
	}
}
