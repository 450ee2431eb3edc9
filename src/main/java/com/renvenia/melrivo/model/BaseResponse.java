/*
 * Base for server replies: paresResponse parses a JSON string and copies only status and msg onto
 * this object. can_use defaults to 1 and is read and written through the is_fee accessors.
 */
package com.renvenia.melrivo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:基础返回实体
 */
public class BaseResponse {

    public int status;
    public String msg;

    /**
     * 是否可用
     */
    public int can_use = 1;

    public final static int TOKEN_FAIL = -103;
    /**
     * This has the same value as TOKEN_FAIL, so a status of -103 equals both.
     */
    public final static int CONFLICT = -103;

    public int getIs_fee() {
        return can_use;
    }

    public void setIs_fee(int isVip) {
        this.can_use = isVip;
    }

    public Object paresResponse(String response) throws JSONException {
        // Throws JSONException if the text is not a JSON object. optInt and optString yield 0 and
        // an empty string for missing keys, and the method returns this.
        JSONObject json = new JSONObject(response);
        // 执行状态
        status = json.optInt("status");
        // 返回描述
        msg = json.optString("msg");

        return this;
    }

}
