// Stand-in for the Easemob IM SDK 2.x conversation (com.easemob.chat.EMConversation), which is not
// served: the messages exchanged with one user (or group), oldest first, and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String username;
    private final EMConversationType type;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

    public EMConversation(String username) {
        this(username, EMConversationType.Chat);
    }

    public EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public void addMessage(EMMessage message) {
        messages.add(message);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.isUnread()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.setUnread(false);
            }
        }
    }

    public void clear() {
        messages.clear();
    }
}
