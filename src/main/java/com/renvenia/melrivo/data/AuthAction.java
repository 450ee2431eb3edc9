/*
 * Lists authentication actions, each with an integer code; UNKWON uses -1 and the others 1 through
 * 4.
 */
package com.renvenia.melrivo.data;

/**
 * 验证操作
 */
public enum AuthAction
{

    UNKWON(-1), LOGIN(2), REGISTR(1), FORGETPWD(3), MODIFYPWD(4);
    private int code = -1;

    private AuthAction(int c) {
        code = c;
    }

    /**
     * 获取 code
     * 
     * @return the code
     */
    public final int getCode() {
        return code;
    }

}
