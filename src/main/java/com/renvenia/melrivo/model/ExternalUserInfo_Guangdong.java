/*
 * Adds a data object made only of string fields, even the ids and Sex. Their capitalized names
 * must match the incoming keys exactly if the data is mapped by field name.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Guangdong extends ExternalUserInfo {

    public UserInfoMsgBody_Guangdong data;

    public class UserInfoMsgBody_Guangdong {
        public String SchoolId;
        public String CityId;
        public String UserId;
        public String LoginName;
        public String IcNo;
        public String UserName;
        public String RoleType;
        public String HeadImage;
        public String Email;
        public String Sex;
        public String checkCode;
    }
}
