/*
 * Adds MobileQueryBizResult with name, mobile, result and desc; isChecked is not overridden here,
 * so only status is tested.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Hebei extends ExternalUserInfo {


    public UserInfoResult_Hebei MobileQueryBizResult;


    public class UserInfoResult_Hebei {

        public String use_name;
        public String mobile;
        public String result;
        public String desc;
    }


}
