/*
 * Log levels ordered by ordinal from NONE up to VERBOSE; LogUtil compares them with compareTo.
 */
package com.renvenia.melrivo.util;

public enum LogLevel {

    NONE,               // 最低，用户
    ERROR,              // 异常
    WARNING,
    INFO,               // 信息
    DEBUG,              // 调试
    VERBOSE;            // 最高，开发

    public static LogLevel defaultLevel = LogLevel.VERBOSE;

}
