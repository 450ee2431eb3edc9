/*
 * Called by CollectFilter after it has replaced the adapter's rows with new filter results and
 * refreshed the list.
 */
package com.renvenia.melrivo.adapter;

/**
 * 回调事件接口
 */
public interface OnFilterResultListener {
	void onFilterResult();
}
