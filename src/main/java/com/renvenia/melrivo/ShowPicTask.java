/*
 * Sends an image URL to the page function showPic as a single-quoted script string.
 */
package com.renvenia.melrivo;

final class ShowPicTask implements Runnable {
    final    ResultActivity activity;
    final    String         imageUrl;

    ShowPicTask(ResultActivity resultactivity, String s) {
        activity = resultactivity;
        imageUrl = s;
    }

    @Override
    public final void run() {
        activity.sendJavascript((new StringBuilder("showPic('")).append(escapeJs(imageUrl)).append("');").toString());
    }

    private static String escapeJs(String s) {
        // A null URL becomes the text null through String.valueOf.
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
