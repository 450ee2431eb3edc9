/*
 * Groups one Post with its Author and a boolean support flag.
 */
package com.renvenia.melrivo.model;

public class PostItem {
	public Post topic;
	public Author author;
	public boolean support;
}
