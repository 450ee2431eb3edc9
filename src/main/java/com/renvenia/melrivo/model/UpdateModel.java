/*
 * Update response whose result holds the down_url and server_verion strings.
 */
package com.renvenia.melrivo.model;

public class UpdateModel extends BaseResponse{
	
	public UpdateInfo result;
	
	public class UpdateInfo {
		public String down_url;
		public String server_verion;
	}
}
