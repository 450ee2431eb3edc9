/*
 * Response wrapper whose result carries a login name, mobile number and url.
 */
package com.renvenia.melrivo.model;

public class ProfileModel extends BaseResponse {
    public Profile result = null;

    public class Profile {
        public String loginname;
        public String mobile;
        public String url;
    }
}
