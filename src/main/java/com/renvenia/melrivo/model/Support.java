/*
 * Holds a single string _id, read and written through the public field.
 */
package com.renvenia.melrivo.model;

public class Support {
	public String _id;
}
