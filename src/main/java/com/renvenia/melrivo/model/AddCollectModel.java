package com.renvenia.melrivo.model;

/**
 * 添加问题收藏
 */
public class AddCollectModel extends BaseResponse {
    // 问题id
    public long question_id;
}
