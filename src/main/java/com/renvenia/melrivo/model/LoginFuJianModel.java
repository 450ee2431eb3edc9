package com.renvenia.melrivo.model;

/**
 * 福建渠道登录model.
 * 
 */
public class LoginFuJianModel extends BaseResponse {

}
