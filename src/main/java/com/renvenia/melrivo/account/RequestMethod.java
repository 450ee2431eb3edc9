/*
 * Method codes that RequestExecutor compares against; only POST changes its behavior.
 */
package com.renvenia.melrivo.account;

public final class RequestMethod {
    public static final int GET = 1;
    public static final int POST = 2;
}
