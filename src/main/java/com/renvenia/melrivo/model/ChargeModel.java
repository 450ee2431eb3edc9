/*
 * Mobile recharge reply with status, message and a query result made of result text, description
 * and mobile number.
 */
package com.renvenia.melrivo.model;

/**
 * 手机充值
 */
public class ChargeModel {
    public int status;
    public String msg;
    public MobileQueryBizResult MobileQueryBizResult;

    public class MobileQueryBizResult {
        public String result;
        public String desc;
        public String mobile;
    }
}
