/*
 * Response wrapper whose result is a single EfdPaper.
 */
package com.renvenia.melrivo.model;

import com.renvenia.melrivo.zujuan.model.EfdPaper;

public class QuesCollectDetaialModel extends BaseResponse {
	
	public EfdPaper result;
}
