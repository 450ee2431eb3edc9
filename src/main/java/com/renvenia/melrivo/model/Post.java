package com.renvenia.melrivo.model;

/**
 * 帖子.
 * 
 */
public class Post {
    // "_id": "xvxvxv88v9v9IPO000", //试卷id
    // "author_id": "", //老师id
    // "content": "可吃的叉烧", //文字内容
    // "create_at": "", //创建时间
    // "image_url": "http://localhost.com/ccc.jpg", //图片地址
    // "question_id": "464660", //该试卷所有题目id集合
    // "reply_count": 646, //评论条数
    // "sourcetype": "2", 2：作业快快
    // "support_count": 047, //被赞次数
    // "top_type": "0", 置顶类型
    // "tag_id": "1",
    // "imgUuid": "ABCD",
    // "type": "0", 类型
    // "reply_id": "",
    // "best_reply": "",
    // "isbest": "false",

    public String _id;
    public String author_id;
    // 手机号
    public String author_mobile;
    /**
     * createtime is numeric, while create_at holds the server's time as text.
     */
    public long createtime;
    public String create_at;
    public String content;
    public String image_url;
    public String question_id;
    public int reply_count;
    public int sourcetype;
    public int support_count;
    public int top_type;

    // 0：文字 1：语音 2：图片 3：帖子m或t（新版批改结构体中不使用，仅用于转换为原批改结构）
    public int type;
    public String reply_id;
    public String best_reply;
    public int tag_id;
    public String imgUuid;

    /**
     * isbest marks the post, while isbestReply marks a reply.
     */
    public boolean isbest;
    public boolean isbestReply;
}
