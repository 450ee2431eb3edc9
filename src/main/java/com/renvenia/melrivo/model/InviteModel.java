/*
 * Standalone reply holder with a message text and an integer status.
 */
package com.renvenia.melrivo.model;

/**
 * 马甲邀请免费预约模型.
 * 
 */
public class InviteModel {
    public String msg;
    public int status;
}
