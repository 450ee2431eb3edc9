package com.renvenia.melrivo.account;

/**
 * Result of an API call: onSuccess gets the parsed model, onFailure the error (mostly a message String).
 */
public interface ResultCallback {
	void onSuccess(Object result);

	/**
	 * error is mostly a message String, but ImageAnswerHandler passes a Throwable. Check its type
	 * before use.
	 */
	void onFailure(Object error);
}
