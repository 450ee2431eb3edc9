/*
 * Response type that adds no fields to what it inherits from BaseResponse.
 */
package com.renvenia.melrivo.model;

public class SubmitVerifyInfo  extends  BaseResponse {

}
