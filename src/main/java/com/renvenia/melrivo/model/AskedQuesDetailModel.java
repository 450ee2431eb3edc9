/*
 * Detail response for one asked question: ids, question head and html, feedback time, image and
 * picture fields, the replier's name and reply content, a script URL prefix, and a subject code.
 */
package com.renvenia.melrivo.model;

/**
 * 已提问答案详情
 */
public class AskedQuesDetailModel extends BaseResponse {

    public AskedQuesDetail result;

    // 答案详情集合
    public class AskedQuesDetail {
        public long question_id;
        public long efd_id;
        public String question_head;
        public String question_html;
        public String feedback_time;
        public String image_id;
        public String picture;

        public String image_path;
        public String user_name; // 用户名
        public String content; // 回复内容
        public String js_url_head;
        public int subject; // 学科

    }
}
