/*
 * Null-or-empty string checks; whitespace counts as content, so a single space is not empty under
 * any of them.
 */
package com.renvenia.melrivo.util;

public final class StringUtils {
	public static boolean isEmpty(CharSequence charSequence)
	{
		return (charSequence == null) || (charSequence.length() == 0);
	}

	public static boolean isNotEmpty(String str) {
		return (str != null) && !str.equals("");
	}

	public static boolean isEmpty(String str) {
		return (str == null) || (str.equals(""));
	}
}
