/*
 * Upload response whose result carries the returned picture string.
 */
package com.renvenia.melrivo.model;

public class UploadPicModel extends BaseResponse{
	
	public PicResult result;
	
	
	public class PicResult {
		public String picture;
	}

}
