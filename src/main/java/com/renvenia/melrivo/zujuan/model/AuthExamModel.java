/*
 * Holds a reply with a success flag and an integer result.
 */
package com.renvenia.melrivo.zujuan.model;

public class AuthExamModel {

    /**
     * success : true
     * result : 0
     */

    public boolean success;
    public int result;

}
