/*
 * List response for asked questions; result.feedback_list holds entries with ids, time, head,
 * replier name, picture, day count, type and display time.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 已提问答案列表
 */
public class AskedQuesModel extends BaseResponse {

    public AskedQuesResult result;

    // 已提问题集合
    public class AskedQuesResult {
        /**
         * AskedQue is a non-static inner class, so each entry is bound to an AskedQuesModel
         * instance.
         */
        public ArrayList<AskedQue> feedback_list;
    }

    // 已提问题结构
    public class AskedQue {
        public long efd_id;
        public int feedback_id;
        public String feedback_time;
        public String question_head;
        public String user_name; // 用户名
        public String picture; // 回复图片
        public int day; // 解答所用时长
        public int type;
        public String showTime;// 列表中时间显示的字段

        public String image_path;

    }
}
