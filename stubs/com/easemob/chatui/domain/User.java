// Stand-in for the Easemob chat demo's contact (com.easemob.chatui.domain.User; demo app code the
// app copied, absent from the tree): a chat user name, its display nick and unread count.
package com.easemob.chatui.domain;

public class User {
    private String username;
    private String nick;
    private int unreadMsgCount;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
