/*
 * One page of topics and replies, together with an int total.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class TopicList {
	public ArrayList<PostItem> topics;
	public ArrayList<ReplyItem> replies;
	public int total;
}
