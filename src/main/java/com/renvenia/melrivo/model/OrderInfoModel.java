/*
 * Response whose result holds one reminder order: a time string, a number of remind days, an
 * integer fee type and the message text.
 */
package com.renvenia.melrivo.model;

/**
 * 订单model.
 * 
 */
public class OrderInfoModel extends BaseResponse {
    public class OrderInfo {
        // 提醒时间
        public String book_time;
        // 提醒天数
        public int remind_days;
        // fee_type	付费类型，1：闹钟订购，2：闹钟短信订购，3：年级订购, 4:免费
        public int fee_type;
        // 闹钟内容
        public String fee_msg;
    }

    public OrderInfo result;

}
