/*
 * Standalone reply with msg and status, whose result wraps a list of MsgContent comments.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 描述：从服务端获取到的帖子详情
 */
public class MsgSocialModel {
    public String msg;
    public int status;

    public class Messages {
        public ArrayList<MsgContent> messages;
    }

    public Messages result;
}
