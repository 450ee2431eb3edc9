/*
 * Adds to ExternalUserInfo a UserInfoResult holding two ids; toString prints the inherited status
 * and msg plus the ids joined as uid|student_uid, under the label LoginModel.
 */
package com.renvenia.melrivo.model;

/**
 * 甘肃渠道登录接口Model.
 * 
 */
public class LoginGansuModel extends ExternalUserInfo {

    public class LoginResult {
        public String uid;
        public String student_uid;
    }

    public LoginResult UserInfoResult;

    @Override
    public String toString() {
        // Prints null for the result when UserInfoResult is null.
        return "LoginModel [status=" + status + ", msg=" + msg + ", result="
                + (UserInfoResult == null ? null : UserInfoResult.uid + "|" + UserInfoResult.student_uid) + "]";
    }
}
