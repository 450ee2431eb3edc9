/*
 * Login reply whose result extends UserInfo with a token and two integer flags, is_new and
 * is_login. The getters and setters only pass the inherited msg and status and the result through
 * without checks, and toString prints the result with its own toString, or prints null.
 */
package com.renvenia.melrivo.model;

public class LoginModel extends BaseResponse {

    public class LoginResult extends UserInfo {
        public String efd_token;
        public int is_new;
        public int is_login;
    }

    public LoginResult result;

    public String getMsg() {
        return msg;
    }

    public LoginResult getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LoginModel [status=" + status + ", msg=" + msg + ", result=" + result + "]";
    }

}
