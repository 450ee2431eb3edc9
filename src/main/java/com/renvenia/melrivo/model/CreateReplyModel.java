/*
 * Response with a status, a message and a result that holds reply_id as a string.
 */
package com.renvenia.melrivo.model;

public class CreateReplyModel {
    public int status;
    public String msg;
    public NewReplyResult result;

    public class NewReplyResult {
        public String reply_id;
    }

}
