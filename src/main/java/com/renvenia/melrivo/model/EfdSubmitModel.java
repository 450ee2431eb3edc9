/*
 * Submit response whose result carries one int, rights, next to BaseResponse's fields.
 */
package com.renvenia.melrivo.model;

public class EfdSubmitModel extends BaseResponse {

    public SubmitResult result;

    public class SubmitResult {

        public int rights;
    }
}
