/*
 * Adds resultCode and resultMsg strings beside the inherited status, and a userInfo object holding
 * name, class, grade and school-section text.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Zhejiang extends ExternalUserInfo {

    public UserInfoResult_Zhejiang userInfo;

    public String resultCode;

    public String resultMsg;


    public class UserInfoResult_Zhejiang {
        public String username;
        public String gradeSectionString;
        public String className;
        public String gradeName;
        public String schoolSection;
    }


}
