/*
 * Response whose result carries a single integer flag, is_init_passwd.
 */
package com.renvenia.melrivo.model;

/**
 * 是否是新用户model.
 *
 */
public class IsNewUserModel extends BaseResponse {
    public class IsNewUser {
        public int is_init_passwd;
    }

    public IsNewUser result;
}
