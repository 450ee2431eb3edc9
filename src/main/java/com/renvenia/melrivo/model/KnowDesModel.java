/*
 * Response whose result holds one entry's id, name and detail text.
 */
package com.renvenia.melrivo.model;

/**
 * 知识点详情model.
 * 
 */
public class KnowDesModel extends BaseResponse {
    public class KnowDes {
        public int id;
        public String name;
        public String detail;
    }

    public KnowDes result;
}
