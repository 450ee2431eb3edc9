/*
 * Carries a push message's type, title, content and notify flag.
 */
package com.renvenia.melrivo.model;

public class PushMessageModel {
	public String type;
	public String title;
	public String content;
	public String notify;
	public boolean isNotify() {
		// Any notify value other than the string "0" counts as true, including null.
		if(!"0".equals(notify))
			return true;
		return false;
	}
}
