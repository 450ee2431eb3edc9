/*
 * Runnable that passes its stored status number to the page function; for example, status 2
 * becomes the script changeResultStatus(2);.
 */
package com.renvenia.melrivo;

final class ResultStatusTask implements Runnable {
    final    ResultActivity activity;
    final    int            status;

    ResultStatusTask(ResultActivity resultactivity, int i) {
        activity = resultactivity;
        status = i;
    }

    @Override
    public final void run() {
        activity.sendJavascript((new StringBuilder("changeResultStatus(")).append(status).append(");").toString());
    }
}
