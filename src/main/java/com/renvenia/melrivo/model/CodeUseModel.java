/*
 * Response with a status, a message and a result carrying a flag and an invite code string.
 */
package com.renvenia.melrivo.model;

public class CodeUseModel {
    public int status;
    public String msg;
    public code_result result;

    public class code_result {
        public boolean flag;
        public String invite_code;
    }
}
