/*
 * Groups one reply Post with its Author and a boolean support flag.
 */
package com.renvenia.melrivo.model;

public class ReplyItem {
	public Post reply;
	public boolean support;
	public Author author;
}
