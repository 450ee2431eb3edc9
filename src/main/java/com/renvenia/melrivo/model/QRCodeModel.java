/*
 * Response wrapper whose result holds a single url_msg string.
 */
package com.renvenia.melrivo.model;

public class QRCodeModel extends BaseResponse {
    public Result result;

    public class Result {
        public String url_msg;
    }
}
