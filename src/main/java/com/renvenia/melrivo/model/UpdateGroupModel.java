package com.renvenia.melrivo.model;

/**
 * 好友分组更改返回结果
 */
public class UpdateGroupModel extends BaseResponse {

}
