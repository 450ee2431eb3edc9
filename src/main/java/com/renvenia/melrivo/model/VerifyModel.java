/*
 * Verification response whose result holds the certification status, the failure reason and the
 * identity fields. CERTIFY maps the int status codes to named states.
 */
package com.renvenia.melrivo.model;

public class VerifyModel extends BaseResponse{
	
	public VerifyInfo result;
	
	
	public static class VerifyInfo {

		public static enum CERTIFY {
			/* 从未认证时，应该给出一个特定的失败值 */
			CERTIFY_NEVER(-2),
			/* 认证中 */
			CERTIFY_IN(0), 
			/* 认证失败 */
			CERTIFY_FAIL(-1), 
			/* 认证通过 */
			CERTIFY_PASS(1);

			/**
			 * The -2 initializer is always overwritten, because every constant passes its code
			 * through the constructor.
			 */
			private int type = -2;

			private CERTIFY(int type) {
				this.type = type;
			}

			public final int getType() {
				return type;
			}

			/**
			 * Scans values() in order and returns the first match. An unknown code, such as 5,
			 * falls back to CERTIFY_NEVER rather than null.
			 */
			public static CERTIFY getType(int type) {
				for (CERTIFY certifyType : CERTIFY.values()) {
					if (certifyType.getType() == type) {
						return certifyType;
					}
				}
				return CERTIFY_NEVER;
			}

		}

		/** 认证状态 */
		public int certify_status = CERTIFY.CERTIFY_NEVER.getType();
		/** 认证失败时的理由 */
		public String reson;

		/** 身份证号码 */
		public String id_number;
		/** 真实姓名 */
		public String name;
		/** 教师证号码 */
		public String certificate_number;
		/** 教师证照片 */
		public String certificate_pic_path;		

	}
}
