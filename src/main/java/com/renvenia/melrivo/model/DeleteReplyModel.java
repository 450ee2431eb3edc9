/*
 * Flat response carrying status, msg and a topicId rather than a reply id.
 */
package com.renvenia.melrivo.model;

public class DeleteReplyModel {
    public int status;
    public String msg;
    public String topicId;
}
