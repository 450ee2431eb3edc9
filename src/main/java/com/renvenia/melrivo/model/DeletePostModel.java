/*
 * Flat response with a status, a message and a topicId string, and no nested result object.
 */
package com.renvenia.melrivo.model;

public class DeletePostModel {

    public int status;
    public String msg;
    public String topicId;

}
