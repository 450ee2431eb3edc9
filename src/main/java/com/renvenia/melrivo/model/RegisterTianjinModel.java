/*
 * Adds no fields and only gives BaseResponse a distinct type.
 */
package com.renvenia.melrivo.model;

public class RegisterTianjinModel  extends BaseResponse{
}
