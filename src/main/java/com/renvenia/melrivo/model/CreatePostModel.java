/*
 * Response with a status, a message and a result that holds topic_id as a string.
 */
package com.renvenia.melrivo.model;

public class CreatePostModel {
    public int status;
    public String msg;
    public NewPostResult result;

    public class NewPostResult {
        public String topic_id;
    }

}
