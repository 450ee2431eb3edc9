/*
 * Result of a like request; isSupport starts at 0 and post_id identifies the post.
 */
package com.renvenia.melrivo.model;

public class UpModel {
	// 点赞或者取消点赞请求返回的数据
	public int status;
	public String msg;
	public int isSupport = 0;
	public String post_id;
}
