/*
 * Notification list reply: result gives total_num and the messages, each with an id, a type, an
 * is_read int flag, a title, content and a create_time string.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class NotifyMessageModel extends BaseResponse {

    public class NotifyMessageList {
        public int total_num;
        public ArrayList<NotifyMessage> messages;
    }

    public class NotifyMessage {
        public int message_id;
        public int message_type;
        public int is_read;
        public String title;
        public String content;
        public String create_time;
    }

    public NotifyMessageList result;
}
