/*
 * Maps role codes to constants: 2 is Teacher and 0 is Student, and fromCode gives UNKWON for any
 * other code, for example 1.
 */
package com.renvenia.melrivo.data;

/**
 * 角色
 */
public enum UserRole
{
    UNKWON(-1), Teacher(2), Student(0);

    private UserRole(int c) {
        code = c;
    }

    public final int getCode() {
        return code;
    }

    public static UserRole fromCode(int code) {
        UserRole[] vs = values();
        for (UserRole v : vs) {
            if (v.code == code) {
                return v;
            }
        }
        return UNKWON;
    }

    private int code = -1;
}
