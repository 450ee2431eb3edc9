package com.renvenia.melrivo.model;

/**
 * Describe:发送提问
 */
public class AskModel extends BaseResponse {
}
