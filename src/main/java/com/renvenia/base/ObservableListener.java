/*
 * Callback that receives the activity's non-exit events from update.
 */
package com.renvenia.base;

import java.util.Observable;

public interface ObservableListener {
	 void onUpdate(Observable observable);
}
