/*
 * Charge lookup result: a result code and message plus user details such as name, class, grade and
 * school section.
 */
package com.renvenia.melrivo.model;

public class ChargeInfo {
    public String resultCode;
    public String resultMsg;
    public EFDUserInfo userInfo;

    public class EFDUserInfo {
        public String username;
        public String className;
        public String gradeName;
        public String schoolSection;
        public String gradeSectionString;
    }
}
