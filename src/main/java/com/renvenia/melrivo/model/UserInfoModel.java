/*
 * Response with a status, a message and a UserInfo result object.
 */
package com.renvenia.melrivo.model;

/**
 * 存放登陆过的用户信息
 * 
 */
public class UserInfoModel {

	public int status;
	public String msg;
	public UserInfo result;
}
