package com.renvenia.melrivo.model;

/**
 * 取消问题收藏
 */
public class CancelCollectModel extends BaseResponse {
    // 问题id
    public long question_id;
}
