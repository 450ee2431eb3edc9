/*
 * Base response for checking an external account. isChecked treats status 0 as success, and
 * subclasses add fields or override the check.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo extends BaseResponse {

    public ExternalUser result;

    public String errorMsg;//云错误的描述

    public boolean isChecked() {
        return status == 0;
    }

    public class ExternalUser extends UserInfo{
        public String efd_token;
    }
}
