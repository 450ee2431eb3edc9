package com.renvenia.melrivo.model;

/**
 * 添加图片
 */
public class AddImgModel extends BaseResponse {
}
