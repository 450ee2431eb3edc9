package com.renvenia.melrivo.widget;

/**
 * Receives which ConfirmDialog2 button was pressed: confirm or cancel.
 */
public interface DialogCallback {

	public void onConfirm();

	public void onCancel();
	
}
