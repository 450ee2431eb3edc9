/*
 * Adds a UserInfoResult object holding a userId and an app_token string.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Jiangsu extends ExternalUserInfo {


    public UserInfoResult_Jiangsu UserInfoResult;


    public class UserInfoResult_Jiangsu {
        public String userId;
        public String app_token;
    }
}
