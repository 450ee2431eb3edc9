/*
 * Adds MobileQueryBizResult, with role_type, gender, city_id and school_id as ints and loginname,
 * user_id, user_name and picture as strings.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Shanxi extends ExternalUserInfo {


    public UserInfoResult_Shanxi MobileQueryBizResult;


    public class UserInfoResult_Shanxi {

        public int role_type;
        public String loginname;
        public String user_id;
        public String user_name;
        public int gender;
        public String picture;
        public int city_id;
        public int school_id;
    }

}
