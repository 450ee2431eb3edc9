/*
 * Reply holding only a status code and a message, without extending BaseResponse.
 */
package com.renvenia.melrivo.model;

/**
 * Describe:最佳回复
 */
public class BestReplyModel {

    public int status;
    public String msg;

}
