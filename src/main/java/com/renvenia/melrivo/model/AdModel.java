/*
 * Ad response whose result holds a single picture URL in adv_pic_url.
 */
package com.renvenia.melrivo.model;

/**
 * 广告
 */
public class AdModel extends BaseResponse {
    public AdEnty result;

    public class AdEnty {
        public String adv_pic_url;
    }
}
