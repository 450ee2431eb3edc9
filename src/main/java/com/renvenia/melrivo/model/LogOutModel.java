/*
 * Logout reply whose package-private result is read from outside only through isLogOut; a missing
 * result counts as not logged out.
 */
package com.renvenia.melrivo.model;

public class LogOutModel extends BaseResponse {

    LogOutResult result;

    /**
     * 是否注销成功,当且仅当status为0并且is_login不为1时返回true
     */
    public boolean isLogOut() {
        return status == 0 && result != null && result.is_login != 1;
    }

    class LogOutResult {
        // 1代表登录状态 0代表未登录，注销成功
        int is_login;
        String efd_token;
        String userid;
    }
}
