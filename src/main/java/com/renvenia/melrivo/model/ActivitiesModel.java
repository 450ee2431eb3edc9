/*
 * Activity-list response: status and message come from BaseResponse, and result wraps a list of
 * activity entries, each with an id, name, brief, start date, picture, link, type and its own
 * status and message.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 活动列表
 */
public class ActivitiesModel extends BaseResponse {
    public ActivityResult result;

    public class ActivityResult {
        public ArrayList<ActivityEnty> activities;

        public ActivityResult()
        {
            // Starts as an empty list, so code using this constructor can add entries without a
            // null check.
            activities = new ArrayList<ActivityEnty>();
        }
    }

    public class ActivityEnty {
        /**
         * This status and the msg below belong to one entry and are separate from the status and
         * msg inherited by ActivitiesModel.
         */
        public int status;
        public String activity_brief;
        public String start_date;
        public int activity_id;
        public String activity_pic_url;
        public String activity_name;

        public String activity_url;

        public int type;
        public String msg;//错误类型

    }
}
