/*
 * Holds one reply: creation time, author id and mobile, and untyped content.
 */
package com.renvenia.melrivo.model;

public class PubReplyMode {
    public long create_at;
    public String author_id;
    public String author_mobile;
    public Object content;
}
