/*
 * isChecked passes only when status is 0 and MobileQueryBizResult exists with its result exactly
 * "D". Because the literal calls equals, a null result fails instead of throwing.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Gansu extends ExternalUserInfo {


    public UserInfoResult_Hebei MobileQueryBizResult;


    @Override
    public boolean isChecked() {
        return status == 0 && MobileQueryBizResult != null
                && "D".equals(MobileQueryBizResult.result);
    }

    public class UserInfoResult_Hebei {

        public String mobile;
        public String result;
        public String desc;
    }
}
