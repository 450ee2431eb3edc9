/*
 * Response wrapper whose result holds a salt_code string, empty until set.
 */
package com.renvenia.melrivo.model;

public class SaltMode extends BaseResponse{
	public SaltResult result;
	public class SaltResult{
		public String salt_code;
		public SaltResult() {
			salt_code = "";
		}
	}
}
