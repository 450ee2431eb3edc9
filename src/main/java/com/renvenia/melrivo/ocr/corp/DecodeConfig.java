/*
 * Pairs a BitmapFactory.Options with a cancel or allow flag from TaskState, starting as allow;
 * toString shows the flag as Cancel, Allow or ? for any other value, followed by the options.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.BitmapFactory;

/**
 * BitmapFactory.Options具体的状态配置类
 * 
 */
final class DecodeConfig {

    // Indicate that thread has execution state: allowed or canceled
    public int state = TaskState.STATE_ALLOW;

    // 解码时使用的选项
    public BitmapFactory.Options decodeOptions;

    private DecodeConfig() {
    }

    @Override
    public String toString() {
        String stateString;
        if (state == TaskState.STATE_CANCEL) {
            stateString = "Cancel";
        } else if (state == TaskState.STATE_ALLOW) {
            stateString = "Allow";
        } else {
            stateString = "?";
        }
        return "thread state = " + stateString + ", options = " + decodeOptions;
    }
}
