/*
 * Serializable record of one comment under a post, with private fields behind getter and setter
 * pairs. Several accessor names differ from the fields they touch: the TopicID pair uses topicid,
 * the NickName pair uses loginname, the ReplyTime pair uses replytime, and setType takes a
 * replyType argument. The user id is set through setUserId but read back through getJieTiUserId.
 */
package com.renvenia.melrivo.model;

import java.io.Serializable;

public class MsgContent implements Serializable {

    /**
     * Kept at 1 so serialized instances stay readable while the set of fields remains compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 评论所属的帖子ID
     */
    private String topicid;

    /**
     * 评论所属用户ID
     */
    private String userId;

    /**
     * 用户头像URL
     */
    private String profile_image_url;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 评论时间
     */
    private long replytime;

    /**
     * 用户昵称
     */
    private String loginname;

    /**
     * 评论类型
     */
    private int type;

    /**
     * 控件是否应该显示分隔行，0显示，1不显示
     */
    private String sort_order;

    /**
     * 评论状态，-1：评论失败-故意不显示，0：评论中-故意不显示，1：评论完成
     */
    private int status;

    public void setTopicID(String topicID) {
        topicid = topicID;
    }

    public String getTopicID() {
        return topicid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setReplyTime(long replyTime) {
        replytime = replyTime;
    }

    public long getReplyTime() {
        return replytime;
    }

    public void setNickName(String nickName) {
        loginname = nickName;
    }

    public String getNickName() {
        return loginname;
    }

    public void setType(int replyType) {
        type = replyType;
    }

    public int getType() {
        return type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The only getter for userId; the class has no getUserId.
     */
    public String getJieTiUserId() {
        return userId;
    }

    public void setProfileImageUrl(String profileImageURL) {
        profile_image_url = profileImageURL;
    }

    public String getProfileImageUrl() {
        return profile_image_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getSort_order() {
        return sort_order;
    }

    /**
     * For 调试
     */
    @Override
    public String toString() {
        // Omits userId, and prints replytime as its raw long number.
        return "MsgContent [topicID=" + topicid + ", avatarURL=" + profile_image_url + ", content=" + content
                + ", replyTime=" + replytime + ", nickName=" + loginname + ", replyType=" + type + ", sort_order="
                + sort_order + ", status=" + status + "]";
    }
}
