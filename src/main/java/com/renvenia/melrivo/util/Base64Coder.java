/*
 * Abstract holder of a public byte buffer and write position, both unset until assigned.
 */
package com.renvenia.melrivo.util;

abstract class Base64Coder {

	public byte[] buffer;

	public int position;

	public Base64Coder() {
	}

}
