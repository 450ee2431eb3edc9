/*
 * Response whose result holds one picture URL.
 */
package com.renvenia.melrivo.model;

/**
 * 验证码model.
 * 
 */
public class PicCodeModel extends BaseResponse {
    public class Pic {
        public String picture_url;
    }

    public Pic result;
}
