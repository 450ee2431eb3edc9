package com.renvenia.melrivo.account;

/**
 * Callback of a screen that sends requests itself; same results as ResultCallback.
 */
public interface RequestCallback extends ResultCallback {
}
