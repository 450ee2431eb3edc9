package com.renvenia.melrivo.model;

public class ExternalUserInfo_Shaanxi extends ExternalUserInfo {
    /**
     * msg holds the response message.
     */
    public String msg;
}
