package com.renvenia.melrivo.model;

/**
 * 关系更新返回结果
 */
public class UpdateRelationModel extends BaseResponse {

}
