package com.renvenia.melrivo.widget;

/**
 * 确定取消提示框的点击事件监听类
 *
 * which 为 0 表示点击取消，为 1 表示点击确定
 */
public interface DialogClickListener {

	/**
	 * which is 0 for cancel and 1 for OK.
	 */
	public void onClick(ConfirmDialog dialog, int which);

}
