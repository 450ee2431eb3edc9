/*
 * Declares nothing of its own; every field comes from BaseResponse.
 */
package com.renvenia.melrivo.model;

public class DelGroupModel extends BaseResponse {
}
