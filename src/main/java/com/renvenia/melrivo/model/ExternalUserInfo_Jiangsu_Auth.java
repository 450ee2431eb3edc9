/*
 * Adds a data object with ret and msg strings, three token strings and expires_in as an int.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Jiangsu_Auth extends ExternalUserInfo {

    public class UserInfoResult_Jiangsu_Auth {
        public String ret;
        public String msg;
        public String app_token;
        public String access_token;
        public String refresh_token;
        public int expires_in;
    }

    public UserInfoResult_Jiangsu_Auth data;
}
