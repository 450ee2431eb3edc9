package com.renvenia.melrivo.model;

/**
 * Has no fields of its own beyond BaseResponse.
 */
public class LoginTianjinModel extends BaseResponse {

}
