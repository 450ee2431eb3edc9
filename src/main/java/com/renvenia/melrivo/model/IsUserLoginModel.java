/*
 * Standalone reply with msg and status, plus a result holding one is_login boolean.
 */
package com.renvenia.melrivo.model;

public class IsUserLoginModel {
    public String msg;
    public int status;

    public class IsLoginResult {
        // 是否已登录
        public boolean is_login;
    }

    public IsLoginResult result;
}
