/*
 * Reply carrying one PaperModel, plus its own success flag and message.
 */
package com.renvenia.melrivo.zujuan.model;

import com.renvenia.melrivo.model.BaseResponse;

public class PaperItemResult extends BaseResponse {
    public boolean success;
    public PaperModel result;
    public String message;
}
