/*
 * Two-outcome callback; every listener DialogRunnable attaches calls one of these.
 */
package com.renvenia.melrivo.util;

public abstract interface DialogCallback
{
	public abstract void onConfirm();

	public abstract void onCancel();
}
