/*
 * Standalone reply with msg and status, whose result holds a total and a list of messages, each
 * with a string _id, a type, image and link URLs, content and a long createtime.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class OpsMessageModel {

    public String msg;
    public int status;

    public class OpsMessageObj {

        public String _id;
        public int type;
        public String image_url;
        public String content;
        public String url;
        public long createtime;
    }

    public class OpsMessageResult {
        public ArrayList<OpsMessageObj> messages;
        public int total;
    }

    public OpsMessageResult result;
}
