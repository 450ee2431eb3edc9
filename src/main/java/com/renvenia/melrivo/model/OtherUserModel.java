/*
 * Standalone reply with msg, status and one OtherUserInfo as its result.
 */
package com.renvenia.melrivo.model;

public class OtherUserModel {

    public String msg;
    public int status;

    public OtherUserInfo result;
}
