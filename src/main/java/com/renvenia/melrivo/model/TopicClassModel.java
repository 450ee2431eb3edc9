/*
 * Response with a status, a message and a result that holds two tag lists, toptags and tags.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class TopicClassModel {

	public class TopicClassResult {
		public ArrayList<TagModel> toptags;
		public ArrayList<TagModel> tags;
	}
	public int status;
	public String msg;
	public TopicClassResult result;
}
