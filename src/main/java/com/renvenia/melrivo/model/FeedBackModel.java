package com.renvenia.melrivo.model;

/**
 * 反馈信息model.
 * 
 */
public class FeedBackModel extends BaseResponse {
}
