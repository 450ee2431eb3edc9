/*
 * Phone-binding reply with status, message and a BindResult that carries URL, mobile, login name,
 * token, binding flag and login details, exposed through plain getters and setters.
 */
package com.renvenia.melrivo.model;

/**
 * Describe:绑定手机验证实体类
 */
public class BindModel {
    public int status;
    public String msg;
    public BindResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BindResult getResult() {
        return result;
    }

    public void setResult(BindResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // String concatenation turns a null result into the text "null"; otherwise this embeds
        // BindResult.toString.
        return "BindModel [status=" + status + ", msg=" + msg + ", result="
                + result + "]";
    }

    public class BindResult {
        public String url;
        public String mobile;
        public String loginname;
        public String token;
        public boolean ismobilebind;
        public String userid;
        public String jid;
        public boolean userId;
        public boolean is_login;

        @Override
        public String toString() {
            // Includes only url, mobile, loginname, token and ismobilebind; userid, jid, userId
            // and is_login are left out.
            return "BindResult [url=" + url + ", mobile=" + mobile
                    + ", loginname=" + loginname + ", token=" + token
                    + ", ismobilebind=" + ismobilebind + "]";
        }

    }
}
