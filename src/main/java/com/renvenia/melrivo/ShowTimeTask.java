/*
 * Sends a time text to the page function showTime as a single-quoted script string.
 */
package com.renvenia.melrivo;

final class ShowTimeTask implements Runnable {
    final    ResultActivity activity;
    final    String         time;

    ShowTimeTask(ResultActivity resultactivity, String s) {
        activity = resultactivity;
        time = s;
    }

    @Override
    public final void run() {
        activity.sendJavascript((new StringBuilder("showTime('")).append(escapeJs(time)).append("');").toString());
    }

    private static String escapeJs(String s) {
        // A null time becomes the text null through String.valueOf.
        String value = String.valueOf(s);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
