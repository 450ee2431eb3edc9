/*
 * Reply whose result is one EfdPaperModel, on top of BaseResponse.
 */
package com.renvenia.melrivo.zujuan.model;

import com.renvenia.melrivo.model.BaseResponse;

public class EfdPaperItemResult extends BaseResponse {
    public EfdPaperModel result;
}
