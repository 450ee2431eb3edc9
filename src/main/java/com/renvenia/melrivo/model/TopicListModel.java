/*
 * Topic list response carrying a status, a message, the list result and a refresh flag.
 */
package com.renvenia.melrivo.model;

/**
 * 圈子的列表数据结构
 * 
 */
public class TopicListModel {
	public int status;
	public String msg;
	// 数据列表
	public TopicList result;
	// 是否从服务器刷新的标志位
	public boolean isRefresh;
}
